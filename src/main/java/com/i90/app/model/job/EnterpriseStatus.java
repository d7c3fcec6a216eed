package com.i90.app.model.job;

/**
 * 企业状态类型
 * 
 * Titles: 企业用户状态(UCOM)
 */
public enum EnterpriseStatus {
	
	/** 未知*/
	UNKNOW, 
	/** 启用*/
	OPEN, 
	/** 停用*/
	STOP
	
}
