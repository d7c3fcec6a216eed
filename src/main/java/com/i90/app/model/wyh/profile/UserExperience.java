/*
 * One work experience entry: the company name, the industry as both an int id and a display name,
 * a job grade, a description, and start and end dates.
 */
package com.i90.app.model.wyh.profile;

import com.i90.app.model.BaseModel;

import java.util.Date;

public class UserExperience extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String comName;
	/**
	 * comIndustryId and comIndustryName are set separately and nothing keeps them consistent; the
	 * id reads 0 until set.
	 */
	private int comIndustryId;
	private String comIndustryName;
	private String jobGrade;
	private String descr;
	/**
	 * The Date objects are stored and returned as given, with no copy and no check that startDate
	 * comes before endDate.
	 */
	private Date startDate;
	private Date endDate;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public int getComIndustryId() {
		return comIndustryId;
	}

	public void setComIndustryId(int comIndustryId) {
		this.comIndustryId = comIndustryId;
	}

	public String getComIndustryName() {
		return comIndustryName;
	}

	public void setComIndustryName(String comIndustryName) {
		this.comIndustryName = comIndustryName;
	}

	public String getJobGrade() {
		return jobGrade;
	}

	public void setJobGrade(String jobGrade) {
		this.jobGrade = jobGrade;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
