/*
 * Combines a long gold amount with a list of ShopItem entries; gold reads 0 and itemList null
 * until they are set.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.item.ShopItem;

import java.util.List;

public class GetRechargeResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long gold;
	private List<ShopItem> itemList;

	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public List<ShopItem> getItemList() {
		return itemList;
	}

	public void setItemList(List<ShopItem> itemList) {
		this.itemList = itemList;
	}
}
