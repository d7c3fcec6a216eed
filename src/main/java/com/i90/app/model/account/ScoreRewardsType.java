package com.i90.app.model.account;

/**
 * @Description 积分赠送的类型
 */
public enum ScoreRewardsType {
	/**
	 * No unknown constant, so a null value is the only unset state.
	 */
	score,
	rand, // 随机赠送积分
	sign, // 签到赠送
	inviteInstall; // 应用安装邀请赠送
}
