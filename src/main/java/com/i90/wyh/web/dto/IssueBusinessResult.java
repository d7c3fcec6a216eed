/*
 * Returns the job record created when a business item is issued, wrapped as a single field.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.trade.WyhJobInfo;

/**
 * 发布一个业务返回结果
 */
public class IssueBusinessResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until setBusinessInfo is called.
	 */
	private WyhJobInfo businessInfo;

	public WyhJobInfo getBusinessInfo() {
		return businessInfo;
	}

	public void setBusinessInfo(WyhJobInfo businessInfo) {
		this.businessInfo = businessInfo;
	}
	

}
