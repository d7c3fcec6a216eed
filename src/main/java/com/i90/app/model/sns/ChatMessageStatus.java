/*
 * Enumerates chat message states, with unknow first at ordinal 0.
 */
package com.i90.app.model.sns;

public enum ChatMessageStatus {
	unknow,
	notCheck,
	checked, 			
	checkFail,
	userDeleted 	/* 用户删除*/;
}
