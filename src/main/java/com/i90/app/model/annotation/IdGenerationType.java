package com.i90.app.model.annotation;

/**
 * id生成策略
 */
public enum IdGenerationType {
	/*** 客户端根据规则自动生成 */
	APP_AUTO, 
	/*** 数据库自动生成,如主键自增长*/
	DB_AUTO, 
	/*** 应用层根据规则手动生成*/
	APP_MANUAL;
}
