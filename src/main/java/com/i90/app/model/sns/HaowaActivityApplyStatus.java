package com.i90.app.model.sns;

/**
 * UNKNOW is first with ordinal 0; names are upper case.
 */
public enum HaowaActivityApplyStatus {
	UNKNOW,
	APPLY, /* 报名 */
	JOIN, /* 参与 */
	DONTJOIN, /* 不参与 */
	;
}
