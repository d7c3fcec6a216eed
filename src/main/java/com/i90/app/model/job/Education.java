package com.i90.app.model.job;

/**
 * Title: 学历限制(UCOM)
 */
public enum Education {
	/** 未知 */
	unknow,

	/** 初中 */
	junior,

	/** 高中 */
	senior,

	/** 中专 */
	technical,

	/** 大专 */
	juniorCollege,

	/** 本科 */
	bachelor,

	/** 不限 */
	unlimit,

	/** 硕士 */
	master,

	/** 博士 */
	doctor
}
