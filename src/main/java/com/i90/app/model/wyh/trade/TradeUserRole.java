/*
 * Trade sides PUBLISHER and JOBBER; WyhJobOrderStatus keys operations by these.
 */
package com.i90.app.model.wyh.trade;

public enum TradeUserRole {
	
	UNKNOW,
	
	/**发布人*/
	PUBLISHER,
	/**应聘人*/
	JOBBER
}
