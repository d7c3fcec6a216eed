/*
 * Result bean holding a WyhJobInfo and an isAdd flag, which is false by default.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.trade.WyhJobInfo;

public class AddOrEditJobResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private WyhJobInfo jobInfo;
	
	/**
	 * The accessors are isAdd() and setAdd, so JavaBeans tooling names this property add, not
	 * isAdd.
	 */
	private boolean isAdd;

	public WyhJobInfo getJobInfo() {
		return jobInfo;
	}

	public void setJobInfo(WyhJobInfo jobInfo) {
		this.jobInfo = jobInfo;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

}
