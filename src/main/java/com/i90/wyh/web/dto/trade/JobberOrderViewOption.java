package com.i90.wyh.web.dto.trade;

/**
 * Renaming breaks values stored by name; reordering changes ordinal().
 */
public enum JobberOrderViewOption {
	ALL,//全部视图选项
	WAIT_CONFIRMED,//待认证视图选项
	CONFIRMED//已认证
}
