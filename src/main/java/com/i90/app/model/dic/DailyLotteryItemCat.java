package com.i90.app.model.dic;

/**
 * 每日彩金道具类型
 */
public enum DailyLotteryItemCat {
	/**
	 * Placeholder for an unset category; only ITEM and SCORE name real kinds.
	 */
	UNKNOW,
	/**普通道具*/
	ITEM,
	/**积分*/
	SCORE;
}
