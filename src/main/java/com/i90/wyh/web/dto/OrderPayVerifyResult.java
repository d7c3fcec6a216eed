/*
 * Carries the result of verifying an order payment: the resulting status, the payment channel
 * used, and the result code and message reported by the third-party payment side.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.order.PayChannel;
import com.i90.app.model.order.PayStatus;

/**
 * 表示订单模拟支付的结果
 */
public class OrderPayVerifyResult extends BaseDTO {
	private static final long serialVersionUID = 1L;
	
	private PayStatus payStatus;
	/**
	 * The third-party code and message are kept as raw strings and are passed along without
	 * interpretation.
	 */
	private String thirdResultCode;
	private String thirdMsg;
	private PayChannel payChannel;
	
	public PayStatus getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(PayStatus payStatus) {
		this.payStatus = payStatus;
	}
	public String getThirdResultCode() {
		return thirdResultCode;
	}
	public void setThirdResultCode(String thirdResultCode) {
		this.thirdResultCode = thirdResultCode;
	}
	public String getThirdMsg() {
		return thirdMsg;
	}
	public void setThirdMsg(String thirdMsg) {
		this.thirdMsg = thirdMsg;
	}
	public PayChannel getPayChannel() {
		return payChannel;
	}
	public void setPayChannel(PayChannel payChannel) {
		this.payChannel = payChannel;
	}
	
}
