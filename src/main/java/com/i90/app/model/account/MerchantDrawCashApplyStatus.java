package com.i90.app.model.account;

/**
 * 提币申请状态
 */
public enum MerchantDrawCashApplyStatus {
	unknow, applied, // 申请中
	received, // 已收到款
	invalid; // 申请未通过
}
