/*
 * Carries a gender and two dictionary ids for industry and job category, submitted as user
 * details.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.Gender;

public class UserSubmitDetailInfo extends BaseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts at Gender.unknow, so a form that never sets gender still reads a non-null value; the
	 * two ids instead default to 0.
	 */
	private Gender gender = Gender.unknow;
	private int industryId;
	private int jobCatId;

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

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
}
