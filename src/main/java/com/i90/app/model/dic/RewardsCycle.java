package com.i90.app.model.dic;

/**
 * 排名结算周期
 */
public enum RewardsCycle {
	/**未知*/
	UNKNOW,
	/**月*/
	MONTH,
	/**年*/
	YEAR;
}
