/*
 * One education entry of a user profile: school name, specialty, an Education level, a start and
 * an end Date, and free text in otherReward.
 */
package com.i90.app.model.wyh.profile;

import com.i90.app.model.BaseModel;
import com.i90.app.model.job.Education;

import java.util.Date;

public class UserEducationExp extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String schoolName;
	private String specialty;
	private Education education;
	/**
	 * Date is mutable, and the accessors store and return the same object, so a caller that
	 * changes a returned Date also changes this entry.
	 */
	private Date startTm;
	/**
	 * No ordering between startTm and endTm is checked here, and either one may be null.
	 */
	private Date endTm;
	private String otherReward;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public Education getEducation() {
		return education;
	}

	public void setEducation(Education education) {
		this.education = education;
	}

	public Date getStartTm() {
		return startTm;
	}

	public void setStartTm(Date startTm) {
		this.startTm = startTm;
	}

	public Date getEndTm() {
		return endTm;
	}

	public void setEndTm(Date endTm) {
		this.endTm = endTm;
	}

	public String getOtherReward() {
		return otherReward;
	}

	public void setOtherReward(String otherReward) {
		this.otherReward = otherReward;
	}
}
