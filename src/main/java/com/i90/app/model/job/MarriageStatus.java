package com.i90.app.model.job;

/**
 * 招聘婚姻状况
 */
public enum MarriageStatus {

	/** 未知 */
	unknow,
	/** 已婚 */
	yes,
	/** 未婚 */
	no,
	/** 不限 */
	unlimited;

}
