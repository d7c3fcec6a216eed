/*
 * Constants for daily counter kinds, with UNKNOW declared first at ordinal zero.
 */
package com.i90.app.model.account.counter;

public enum DailyCounterType {
	UNKNOW, DCASH_LOTTERY
}
