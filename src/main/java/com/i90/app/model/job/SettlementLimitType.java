package com.i90.app.model.job;

/**
 * SettlementPolicy defaults to unknow, with limitNum zero.
 */
public enum SettlementLimitType {
	unknow,
	month,
	day,
	hour

}
