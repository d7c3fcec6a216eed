/*
 * Enumerates system chat message kinds, with UNKNOW first at ordinal 0.
 */
package com.i90.app.model.sns;

public enum ChatSysMsgType {
	UNKNOW,
	SecKill,
	Score,
	Activity	/* 活动小号 */,
	;
}
