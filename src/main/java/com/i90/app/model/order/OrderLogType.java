package com.i90.app.model.order;

/**
 * 
 *         TODO: 订单操作类型
 */
public enum OrderLogType {
	/**
	 * 未知类型
	 */
	UNKNOW,
	/**
	 * 苹果交易查询错误
	 */
	IAP_QUERY_ERROR,
	/**
	 * 微信交易查询错误
	 */
	WX_QUERY_ERROR,
	/**
	 * 流程顺序
	 */
	NORMAL;
}
