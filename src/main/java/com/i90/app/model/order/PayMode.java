package com.i90.app.model.order;

/**
 * 
 *         TODO:支付模式
 */
public enum  PayMode {
	/**
	 * Default for Payment.payMode until a real mode is set.
	 */
	UNKNOW,
	/**
	 * App支付
	 */
	APP,
	/**
	 * 网页支付
	 */
	WEB,
	/**
	 * 银行卡支付
	 */
	CARD,
	/**
	 * 扫描支付
	 */
	Scan;
	
}
