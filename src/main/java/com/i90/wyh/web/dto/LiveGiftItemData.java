package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.item.ShopItem;

/**
 * A gift on sale and how many of it the user owns.
 */
public class LiveGiftItemData extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private ShopItem item;
	private Integer giftCnt;

	public ShopItem getItem() {
		return item;
	}

	public void setItem(ShopItem item) {
		this.item = item;
	}

	public Integer getGiftCnt() {
		return giftCnt;
	}

	public void setGiftCnt(Integer giftCnt) {
		this.giftCnt = giftCnt;
	}
}
