/*
 * Empty result type that adds no fields beyond those of BaseDTO.
 */
package com.i90.wyh.web.dto;

/**
 * 发布业务项目返回结果
 */
public class IssueBusinessProjectResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

}
