/*
 * Logs one quick job search by a uid: the form string, education, salary id and several id lists
 * held as strings, each with a plain get/set pair.
 */
package com.i90.app.model.log;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.job.Education;

/**
 * 快捷搜索工作相关记录
 */
public class QuickSearchJobLog extends BaseModel {
	private static final long serialVersionUID = 1L;
	
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;
	
	//个人
	private int uid;
	
	private String form;
	
	/**
	 * Defaults to Education.unknow, so a log with no education choice reads unknow rather than
	 * null.
	 */
	private Education education =Education.unknow;
	
	//月薪要求
	private int salaryId;
	
	/**
	 * proIds, cityIds and disIds start as "" while jobCatIds and tagIds start null, so callers
	 * meet two different empty states among the id list fields.
	 */
	private String proIds ="";
	private String cityIds ="";
	private String disIds ="";
	private String jobCatIds;
	private String tagIds;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getForm() {
		return form;
	}
	public void setForm(String form) {
		this.form = form;
	}
	public Education getEducation() {
		return education;
	}
	public void setEducation(Education education) {
		this.education = education;
	}
	public int getSalaryId() {
		return salaryId;
	}
	public void setSalaryId(int salaryId) {
		this.salaryId = salaryId;
	}
	public String getProIds() {
		return proIds;
	}
	public void setProIds(String proIds) {
		this.proIds = proIds;
	}
	public String getCityIds() {
		return cityIds;
	}
	public void setCityIds(String cityIds) {
		this.cityIds = cityIds;
	}
	public String getDisIds() {
		return disIds;
	}
	public void setDisIds(String disIds) {
		this.disIds = disIds;
	}
	public String getJobCatIds() {
		return jobCatIds;
	}
	public void setJobCatIds(String jobCatIds) {
		this.jobCatIds = jobCatIds;
	}
	public String getTagIds() {
		return tagIds;
	}
	public void setTagIds(String tagIds) {
		this.tagIds = tagIds;
	}
	
}
