package com.i90.app.model.dic;

/**
 * 从事行业分类
 */
public enum JobDomainType {
	/** 未知 */
	unknow,

	/** 制造 */
	manufacture,

	/** 日资 */
	japanese,

	/** 商业、服务业、个体运营 */
	service
}
