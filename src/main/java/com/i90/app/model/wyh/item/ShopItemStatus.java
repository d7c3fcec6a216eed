/*
 * Open or closed state of a shop item, with UNKNOW first.
 */
package com.i90.app.model.wyh.item;

public enum ShopItemStatus {
	UNKNOW,
	OPEN,
	CLOSED
}
