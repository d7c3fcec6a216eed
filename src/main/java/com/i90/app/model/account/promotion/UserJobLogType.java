/*
 * Job log type constants, with UNKNOW declared first at ordinal zero.
 */
package com.i90.app.model.account.promotion;

/**
 * 行为轨迹类型
 */
public enum UserJobLogType {
	UNKNOW, ENTRY, LEAVE
}
