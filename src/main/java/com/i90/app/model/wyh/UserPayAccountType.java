/*
 * Payout account kinds, with ordinals 0 to 2 noted inline. UNKNOW is 0.
 */
package com.i90.app.model.wyh;

public enum UserPayAccountType {
	UNKNOW/* 0 */, ZFB/* 1 */, WX/* 2 */;
}
