/*
 * Apply status constants for invite income, with UNKNOW declared first.
 */
package com.i90.app.model.account.promotion;

/**
 * 邀请收入领取申请状态
 */
public enum UserInviteIncomeApplyStatus {

	UNKNOW, NOTPAID, PAID, PROTEST, ACCEPT

}
