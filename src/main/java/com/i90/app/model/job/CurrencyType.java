package com.i90.app.model.job;

/**
 * 货币类型
 */
public enum CurrencyType {
	/**人民币*/
	RMB,
	/**美元*/
	DOLLAR
}
