package com.i90.app.model.wyh;

/**
 * Ordinals follow declaration order with UNKNOW at 0; inserting constants shifts later ones.
 */
public enum LiveHostType {
	UNKNOW,
	COMMON,

	AUTH, //认证主播

	SIGN,//签约主播
}
