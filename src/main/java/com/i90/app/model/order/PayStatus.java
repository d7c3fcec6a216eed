package com.i90.app.model.order;

public enum PayStatus {
	/**
	 * Payment starts here, so NOTPAY must be set explicitly on each payment.
	 */
	UNKONW,
	/**
	 * 待付款，默认待付款
	 */
	NOTPAY,
	/**
	 * 付款完成
	 */
	PAID,
	/**
	 * 取消付款
	 */
	CANCEL,
	/**
	 * 查询交易号错误
	 */
	QUERY_ERROR;

}
