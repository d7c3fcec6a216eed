package com.i90.app.model.account;

/**
 * No deserializer here, and unknow is simply the first constant, ordinal 0.
 */
public enum UserScoreExchangeApplyStatus {
	unknow,
	applied,//申请
	received,//已领取
	invalid;//无效
}
