/*
 * Apply status constants, with UNKNOW declared first; they carry no behaviour.
 */
package com.i90.app.model.account.item;

/**
 * 好哇币提现申请状态
 */
public enum UserHaowaItemApplyStatus {
	UNKNOW, APPLY, PAID, REJECT, CONFORM
}
