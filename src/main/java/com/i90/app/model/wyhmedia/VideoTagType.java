package com.i90.app.model.wyhmedia;

/**
 * 视频标签类型
 *
 */
public enum VideoTagType {

	/**
	 * APP and ADMIN are the only tag sources.
	 */
	APP,	//APP
	ADMIN,	//管理后台
}
