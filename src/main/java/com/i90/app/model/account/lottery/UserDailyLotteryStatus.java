/*
 * Lottery status constants, with UNKNOW declared first at ordinal zero.
 */
package com.i90.app.model.account.lottery;

/**
 * 每日抽奖状态
 */
public enum UserDailyLotteryStatus {
	UNKNOW, WAIT, RECEIVED, ABORTED
}
