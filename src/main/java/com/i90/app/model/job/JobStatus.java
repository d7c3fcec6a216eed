package com.i90.app.model.job;

/**
 * 职位招聘状态
 */

public enum JobStatus {

	/** 空 */
	NULL, NORMAL,
	/** 暂停 */
	STOP,
	/** 关闭 */
	CLOSED
}
