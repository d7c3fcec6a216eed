/*
 * Enumerates the targets of a manager chat message: one target, a uid list, or ALL.
 */
package com.i90.app.model.sns;

public enum ManagerChatMessageTargetType {
	Single,//只有一个targetId
	Multiple,//带一个uidList
	ALL,
	;
}
