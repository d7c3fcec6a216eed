package com.i90.app.model;

/**
 * No lenient deserializer is attached, so UNKNOW is set only explicitly.
 */
public enum CommonStatus {
	UNKNOW,	
	OPEN,//开启
	CLOSED;//关闭
}
