package com.i90.app.model.wyh.trade;

/**
 * 首页JOB显示类型
 * 
 * 
 */
public enum JobShowType {

	/**
	 * UNKNOW holds ordinal 0, before COMMON and EXCELLENT.
	 */
	UNKNOW,

	/** 普通 */
	COMMON,

	/** 极好 */
	EXCELLENT;
}
