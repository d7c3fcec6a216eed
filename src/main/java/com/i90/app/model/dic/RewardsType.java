package com.i90.app.model.dic;

/**
 * 排名奖励物品类型
 */
public enum RewardsType {
	/**未知*/
	UNKNOW,
	/**积分*/
	SCORE,
	/**道具*/
	ITEM;
}
