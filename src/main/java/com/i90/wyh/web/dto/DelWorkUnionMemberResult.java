/*
 * Result bean pairing an int work union id with a long user id, both zero until set; no checks run
 * on either.
 */
package com.i90.wyh.web.dto;

public class DelWorkUnionMemberResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private int workUnionId;
	
	private long uid;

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
