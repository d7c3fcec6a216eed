/*
 * Result bean holding a work union id as an int and an apply id as a long, both zero until set.
 */
package com.i90.wyh.web.dto;

public class ApplyWorkUnionResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private int workUnionId;
	
	private long applyId;

	public int getWorkUnionId() {
		return workUnionId;
	}

	public void setWorkUnionId(int workUnionId) {
		this.workUnionId = workUnionId;
	}

	public long getApplyId() {
		return applyId;
	}

	public void setApplyId(long applyId) {
		this.applyId = applyId;
	}

}
