/*
 * Item kinds UNKNOW, GOLD and GIFT. The explicit private constructor takes no arguments and does
 * nothing.
 */
package com.i90.app.model.wyh;

public enum WyhItemType {
	UNKNOW(),
	GOLD(),
	GIFT(),;

	private WyhItemType() {
	}

}
