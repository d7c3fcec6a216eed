package com.i90.app.model.wyh;

/**
 * UNKNOW is at ordinal 0, GIFT at 1 and CHARGE at 2; inserting constants shifts them.
 */
public enum WyhGoldChannel {
	UNKNOW,
	GIFT, //收到礼物增长
	CHARGE, //充值
	;
}
