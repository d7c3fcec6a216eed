/*
 * Project states CREATE and CLOSED, with UNKNOW first at ordinal 0.
 */
package com.i90.app.model.wyh.trade;

public enum BusinessProjectStatus {

	UNKNOW,

	/**
	 * 创建状态
	 */
	CREATE,

	/**
	 * 关闭状态
	 */
	CLOSED

}
