/*
 * Pairs the per-type gift map with a long leftGold balance. Both are set separately, and the map
 * reference is stored without copying.
 */
package com.i90.wyh.web.dto;

import java.util.Map;

public class GetUserGiftStatResult extends BaseDTO {
	private static final long serialVersionUID = 1L;

	/**
	 * key 礼物类型 value 数量
	 */
	private Map<Integer, Integer> userGiftMap;

	private long leftGold;

	public Map<Integer, Integer> getUserGiftMap() {
		return userGiftMap;
	}

	public void setUserGiftMap(Map<Integer, Integer> userGiftMap) {
		this.userGiftMap = userGiftMap;
	}

	public long getLeftGold() {
		return leftGold;
	}

	public void setLeftGold(long leftGold) {
		this.leftGold = leftGold;
	}

}
