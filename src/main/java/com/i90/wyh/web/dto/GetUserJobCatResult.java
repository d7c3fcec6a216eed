/*
 * Carries a user's industry and job category as a pair of int ids with matching display names,
 * read and written through plain getters and setters that do no checks.
 */
package com.i90.wyh.web.dto;

public class GetUserJobCatResult extends BaseDTO {
	
	private static final long serialVersionUID = 1L;
	/**
	 * The ids read as 0 and the names as null until their setters are called. Nothing ties an id
	 * to its name, so callers must set both together.
	 */
	private int industryId;
	private int jobCatId;
	private String industryName;
	private String jobCatName;
	public int getIndustryId() {
		return industryId;
	}
	public void setIndustryId(int industryId) {
		this.industryId = industryId;
	}
	public int getJobCatId() {
		return jobCatId;
	}
	public void setJobCatId(int jobCatId) {
		this.jobCatId = jobCatId;
	}
	public String getIndustryName() {
		return industryName;
	}
	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}
	public String getJobCatName() {
		return jobCatName;
	}
	public void setJobCatName(String jobCatName) {
		this.jobCatName = jobCatName;
	}
	
}
