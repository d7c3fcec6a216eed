package com.i90.app.model.wyh;

/**
 * UNKNOW sits at ordinal 0 and APPLY, the default in WyhUserApplyCashLog, at 1.
 */
public enum WyhUserApplyCashStatus {
	UNKNOW,
	APPLY, //申请提现
	CONFORM, //已通过
	PAID, //已打款
	REJECT //审核拒绝
}
