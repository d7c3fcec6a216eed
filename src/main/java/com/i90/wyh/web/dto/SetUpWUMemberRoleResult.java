/*
 * Identifies the member whose role was set by user id, together with the work union id. Both read
 * 0 until set.
 */
package com.i90.wyh.web.dto;

public class SetUpWUMemberRoleResult extends BaseDTO {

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
