package com.i90.app.model.job;

/**
 * SettlementPolicy defaults to unknow. cash holds the unit price.
 */
public enum SettlementType {
	unknow,
	free, // 免费的
	charge,// 点击收费
	pay, // 付费

}
