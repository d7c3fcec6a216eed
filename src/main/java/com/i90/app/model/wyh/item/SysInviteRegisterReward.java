/*
 * Serializable reward bundle holding a list of entries, each with an int id, a count and a
 * ShopItem reference.
 */
package com.i90.app.model.wyh.item;

import java.io.Serializable;
import java.util.List;

public class SysInviteRegisterReward implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until setItems runs; the setter keeps the caller's list rather than copying it.
	 */
	private List<SysRewardItem> items;
	
	public List<SysRewardItem> getItems() {
		return items;
	}

	public void setItems(List<SysRewardItem> items) {
		this.items = items;
	}


	/**
	 * Static nested, so entries serialize without holding an outer instance.
	 */
	public static final class SysRewardItem implements Serializable {

		private static final long serialVersionUID = 1L;
		
		private int id;
		
		private int num;
		
		private ShopItem shopItem;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public ShopItem getShopItem() {
			return shopItem;
		}

		public void setShopItem(ShopItem shopItem) {
			this.shopItem = shopItem;
		}
	}
}
