/*
 * Names the reward kinds a RewardActivity holds, with unknow as its default.
 */
package com.i90.app.model.wyhmedia;

/**
 * 活动奖励类型
 *
 */
public enum ActivityRewardType {

	unknow,cash,gift
	
}
