/*
 * A recursive node holding an int id, a name and a list of children of the same type; the list is
 * null until set, so code walking the tree must check for null as well as for an empty list.
 */
package com.i90.app.model.dic;

import com.i90.app.model.BaseModel;

import java.util.List;

public class CompanyIndustry extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private List<CompanyIndustry> childCompanyIndustrys;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CompanyIndustry> getChildCompanyIndustrys() {
		return childCompanyIndustrys;
	}

	public void setChildCompanyIndustrys(List<CompanyIndustry> childCompanyIndustrys) {
		this.childCompanyIndustrys = childCompanyIndustrys;
	}
}
