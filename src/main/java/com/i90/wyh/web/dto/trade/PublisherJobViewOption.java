package com.i90.wyh.web.dto.trade;

/**
 * Renaming breaks values stored by name; reordering changes ordinal().
 */
public enum PublisherJobViewOption {

	ALL,//全部视图选项
	WAIT_HANDLE//待处理

}
