/*
 * Enumerates post and reply states; ForumMessage and ForumReply both start at notCheck.
 */
package com.i90.app.model.sns;

public enum ForumStatus {
	unknow,
	notCheck,
	checked, 			/* 审核通过可见 */
	checkFail,
	userDeleted 		/* 用户删除*/,
	hostUserDeleted		/* 会主用户删除 */
	;
}
