package com.i90.app.model.manager.privilege;

/**
 * 
 *         TODO 窗口打开类型
 */
public enum MenuTargetType {
	
	/**
	 * This is a placeholder first value, and reordering the constants shifts every later ordinal.
	 */
	unknow,
	/**默认打开方式*/
	navTab,
	/**对话框窗口打开*/
	dialog;
}
