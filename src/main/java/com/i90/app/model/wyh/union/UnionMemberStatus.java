/*
 * Membership state for WorkUnionMember, which starts NORMAL; UNKNOW holds ordinal 0.
 */
package com.i90.app.model.wyh.union;

public enum UnionMemberStatus {
    UNKNOW,
    NORMAL,//正常
	REMOVED;//已移除
}
