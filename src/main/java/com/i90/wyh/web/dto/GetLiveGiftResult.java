/*
 * Pairs a list of LiveGiftItemData gifts with a long gold amount. The two are set separately, and
 * nothing here relates them.
 */
package com.i90.wyh.web.dto;

import java.util.List;

public class GetLiveGiftResult extends BaseDTO {
	private static final long serialVersionUID = 1L;

	private List<LiveGiftItemData> gifts;

	private long gold;

	public List<LiveGiftItemData> getGifts() {
		return gifts;
	}

	public void setGifts(List<LiveGiftItemData> gifts) {
		this.gifts = gifts;
	}

	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

}
