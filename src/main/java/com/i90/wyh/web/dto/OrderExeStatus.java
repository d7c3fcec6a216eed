package com.i90.wyh.web.dto;

/**
 * 表示一个订单执行的结果状态。
 */
public enum OrderExeStatus {
	/**
	 * 执行成功
	 */
	SUC,
	/**
	 * 订单已完成了，无需操作。
	 */
	ORDER_FIN,
	/**
	 * 订单未支付
	 */
	NOT_PAID,
	/**
	 * 执行出现意外错误
	 */
	ERROR,
	/**
	 * 失败。比如：余额不足
	 */
	FAIL,
}
