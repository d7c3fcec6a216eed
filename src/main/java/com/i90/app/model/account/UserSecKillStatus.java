package com.i90.app.model.account;

/**
 * unknow is ordinal 0, and hit is the default in UserSecKillLog.
 */
public enum UserSecKillStatus {
	unknow,
	hit,//命中
	received,//已领取
	invalid;//无效
}
