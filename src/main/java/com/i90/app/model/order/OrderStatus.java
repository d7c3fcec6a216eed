package com.i90.app.model.order;

public enum OrderStatus {
	/**
	 * This is a placeholder value, and OrderInfo starts every new order at NOTPAY rather than
	 * here.
	 */
	UNKONW,
	/**
	 * 待付款
	 */
	NOTPAY,
	/**
	 * 终结状态
	 * 关闭订单：未付款情况下，删除秘宝(微信订单可以不做处理)
	 */
	CANCEL,
	
	/**
	 * 状态，付款完成
	 * 付款完成:提醒家政
	 */
	PAID,
	/**
	 * 结算：平台代理商获取添加服务费，家政扣除10%
	 */
	FINISH,
	
	/**
	 * 申请退款，
	 * 通知家政服务退款
	 */
	APPLY_REFUND,
	/**
	 * 退款中，
	 * 没有添加【先行赔付】的占时不变
	 */
	REFUNDING,
	/**
	 * 终结状态：退款完成，通知用户，平台，客服
	 * 需要【先行赔付】代理商的服务费，家政员不扣除服费
	 */
	REFUNDED,
	/**
	 * 终结状态：退款关闭（作废），通知用户、平台、订单处理人员
	 */
	CLOSE;

}
