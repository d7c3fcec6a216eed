package com.i90.app.model.account;

/**
 * NULL is a real constant and the default in UserApplyJobLog, not Java null.
 */
public enum WorkStatus {
	NULL,
	EMPLOYMENT,//就职
	UNEMPLOYMENT,//待业
	PARTTIMEJOB;//兼职
}
