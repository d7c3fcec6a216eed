/*
 * Identifies a rejected work-union application by the applicant's user id and the work union's id.
 * Both read 0 when unset.
 */
package com.i90.wyh.web.dto;

public class RejectWorkUnionApplyResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long uid;

	private int workUnionId;

	public int getWorkUnionId() {
		return workUnionId;
	}

	public void setWorkUnionId(int workUnionId) {
		this.workUnionId = workUnionId;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
