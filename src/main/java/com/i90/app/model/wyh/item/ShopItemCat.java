/*
 * Kinds of shop item: gifts and two charge kinds, plus UNKNOW.
 */
package com.i90.app.model.wyh.item;

public enum ShopItemCat {
	UNKNOW,
	GIFT,
	CHARGE_ANDROID,
	CHARGE_IAP,
}
