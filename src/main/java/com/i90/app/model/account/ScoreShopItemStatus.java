/*
 * Item states unknow, open and closed, used by the status field of ScoreShopItem.
 */
package com.i90.app.model.account;

public enum ScoreShopItemStatus {
	unknow,open,closed;
}
