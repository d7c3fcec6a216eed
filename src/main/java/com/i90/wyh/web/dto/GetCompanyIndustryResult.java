/*
 * Wraps the list of CompanyIndustry dictionary entries. The setter keeps the caller's list
 * reference as is, so later changes to that list show through getCompanyIndustryList.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.dic.CompanyIndustry;

import java.util.List;

public class GetCompanyIndustryResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private List<CompanyIndustry> companyIndustryList;

	public List<CompanyIndustry> getCompanyIndustryList() {
		return companyIndustryList;
	}

	public void setCompanyIndustryList(List<CompanyIndustry> companyIndustryList) {
		this.companyIndustryList = companyIndustryList;
	}
}
