/*
 * Holds a list of RewardVideo entries. The list is stored by reference and stays null until
 * setRewardVideoList is called.
 */
package com.i90.wyh.web.dto;

import java.util.List;

/**
 * 获取赏金视频列表结果类
 *
 */
public class GetRewardVideoResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	/*
	 * 赏金视频列表集合
	 */
	private List<RewardVideo> rewardVideoList;

	public List<RewardVideo> getRewardVideoList() {
		return rewardVideoList;
	}

	public void setRewardVideoList(List<RewardVideo> rewardVideoList) {
		this.rewardVideoList = rewardVideoList;
	}


}
