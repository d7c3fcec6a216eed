/*
 * Lists template kinds, with unknow first so its ordinal is 0.
 */
package com.i90.app.model.dic;

/**
 * 模板类型
 */
public enum TemplateType {
	unknow, salary, insurance, facility, jobDescr
}
