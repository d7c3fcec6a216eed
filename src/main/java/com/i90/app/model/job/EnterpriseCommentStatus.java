package com.i90.app.model.job;

/**
 * 点评审核状态
 */
public enum EnterpriseCommentStatus {
	/** 未知 */
	unknow,
	/** 未审核 */
	notCheck,
	/** 已审核*/
	checked,
	/** 不通过*/
	checkFail,
	/** 用户删除*/
	userDeleted
}
