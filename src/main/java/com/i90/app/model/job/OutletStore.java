package com.i90.app.model.job;

/**
 * 招聘店铺
 */
public enum OutletStore {
	/** 正常招聘通程序 */
	app,
	/** 濮阳 */
	puyang,
	/**
	 * Adding or reordering constants changes the ordinal of every later constant.
	 */
	fanxian,
	/** 南乐人员 */
	nanle,
	xiping,
	/** 客服人员 */
	kefu;
}
