package com.i90.app.model.job;

/**
 * 流程状态
 */
public enum ProcessStatus {

	/** 未知 */
	unknow,

	/** 入职进行中 */
	NORMAL,

	/** 暂停(针对入职) */
	PAUSE,

	/** 关闭(针对离职) */
	CLOSE;

}
