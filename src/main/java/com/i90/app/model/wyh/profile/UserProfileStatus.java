package com.i90.app.model.wyh.profile;

/**
 * 用户资料状态
 * 
 * 
 */
public enum UserProfileStatus {

	/**
	 * UNKNOW sits at ordinal 0, ahead of the review states.
	 */
	UNKNOW,
	UN_CK,      // 未审核
	CK_SUC,     // 审核通过
	CK_FAIL;    // 审核不通过
}
