/*
 * Item status constants, with UNKNOW declared first at ordinal zero.
 */
package com.i90.app.model.account.item;

/**
 * 用户好哇币的状态
 */
public enum UserHaowaItemStatus {

	UNKNOW, NORMAL, CASH_APPLY, CASH_PAID, CASH_DEL, CLOSED

}
