package com.i90.app.model.job;

/**
 * 认证类型
 */
public enum EnterpriseCertificationType {

	/** 未知 */
	unknow,

	/** 独立认证(第三方) */
	thirdparty,

	/** 共用认证 */
	common

}
