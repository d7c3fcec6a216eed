/*
 * Holds a vote ranking as a list of users plus a Long-keyed map of per-user UserCountInfo.
 */
package com.i90.wyh.web.dto;

import java.util.List;
import java.util.Map;

/**
 * @Description 视频投票排行榜结果
 */
public class GetVideoVoteRankResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

    private List<WyhUserBaseShowInfo> wyhUserList;// 用户信息列表

	/**
	 * Keys are Long, so a get with an int argument autoboxes to Integer and finds no entry. Pass a
	 * long.
	 */
	private Map<Long, UserCountInfo>   userStateMap;// 用户状态Map

    public List<WyhUserBaseShowInfo> getWyhUserList() {
		return wyhUserList;
	}

	public void setWyhUserList(List<WyhUserBaseShowInfo> wyhUserList) {
		this.wyhUserList = wyhUserList;
	}

	public Map<Long, UserCountInfo> getUserStateMap() {
		return userStateMap;
	}

	public void setUserStateMap(Map<Long, UserCountInfo> userStateMap) {
		this.userStateMap = userStateMap;
	}
}
