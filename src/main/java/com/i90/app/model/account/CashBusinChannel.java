package com.i90.app.model.account;

/**
 * 获得业务渠道
 */
public enum CashBusinChannel {
	/**
	 * No deserializer fallback is attached, so UNKNOW is set only explicitly.
	 */
	UNKNOW,
	USER_APPLYCASH,//个人提现
	USER_BUY_GOLD;// 个人购买金币
}
