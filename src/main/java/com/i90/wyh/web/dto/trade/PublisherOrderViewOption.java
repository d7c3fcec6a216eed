package com.i90.wyh.web.dto.trade;

/**
 * Renaming breaks values stored by name; reordering changes ordinal().
 */
public enum PublisherOrderViewOption {
	ALL,//全部视图选项
	WAIT_CHOOSE,//待选视图选项
	WAIT_CONFIRMED,//待认证
	WAIT_PAID//待支付
}
