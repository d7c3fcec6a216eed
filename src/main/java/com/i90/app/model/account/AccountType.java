package com.i90.app.model.account;

/**
 * @Description 用户类型
 */
public enum AccountType {
	/**
	 * No lenient deserializer is attached, so UNKNOW is not an automatic fallback here.
	 */
	UNKNOW, // 未知
	USER,  // 用户
	AGENT,   // 经纪人
	ENTERPRISE; // 企业
}
