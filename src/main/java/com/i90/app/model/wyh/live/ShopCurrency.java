/*
 * Currency constants for shop prices, with UNKNOW first at ordinal 0.
 */
package com.i90.app.model.wyh.live;

public enum ShopCurrency {
	
	UNKNOW,
	
	/**金币*/
	GOLD,
	/**人民币*/
	RMB;
	

}
