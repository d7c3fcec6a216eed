/*
 * Records one entry in an order's status history: a text and the time of the change.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.wyh.web.dto.BaseDTO;

import java.util.Date;

public class JobOrderLogData extends BaseDTO {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty string, so the getter returns null only if null was passed to the setter.
	 */
	private String orderLogTxt = ""; //订单状态
	private Date orderLogTm; //订单状态修改时间

	public String getOrderLogTxt() {
		return orderLogTxt;
	}

	public void setOrderLogTxt(String orderLogTxt) {
		this.orderLogTxt = orderLogTxt;
	}

	public Date getOrderLogTm() {
		return orderLogTm;
	}

	public void setOrderLogTm(Date orderLogTm) {
		this.orderLogTm = orderLogTm;
	}
}
