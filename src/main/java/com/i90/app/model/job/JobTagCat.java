package com.i90.app.model.job;

/**
 * 职位标签类别
 */
public enum JobTagCat {

	/** 未知 */
	unknow,

	/** 福利 */
	welfare

}
