/*
 * Declares two argument-free lookups, one for job categories and one for the industry categories
 * of companies.
 */
package com.i90.wyh.web.handler.api;

import com.i90.wyh.web.dto.GetCompanyIndustryResult;
import com.i90.wyh.web.dto.GetJobCatResult;

import org.valvodex.common.RPCInterface;

@RPCInterface
public interface JobHandler {
	/**
	 * 获取职业分类
	 * @return
	 */
	GetJobCatResult getJobCat();

	/**
	 * 获取公司所属行业分类
	 * @return
	 */
	GetCompanyIndustryResult getCompanyIndustrys();
}
