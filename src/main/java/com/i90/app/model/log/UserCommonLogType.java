/*
 * Types a common user log entry, with UNKNOW first at ordinal 0.
 */
package com.i90.app.model.log;

public enum UserCommonLogType {
	UNKNOW,
	INVITE_REWARD// 邀请注册会员得奖励
}
