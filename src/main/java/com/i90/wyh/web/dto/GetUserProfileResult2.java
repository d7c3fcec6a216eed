/*
 * Carries the career side of a profile: industry and job category, the city of residence as an id,
 * skill tags and experience data.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.dic.JobCat;
import com.i90.app.model.wyhmedia.VideoTag;

import java.util.List;

public class GetUserProfileResult2 extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private JobCat industry; // 行业
	private JobCat jobCat; // 职业
	/**
	 * Only the city id is held, not a name. An unset id reads as 0.
	 */
	private int liveCityId;// 现居地
	/**
	 * The setter keeps the caller's list reference rather than a copy, so the caller and this
	 * object share one list.
	 */
	private List<VideoTag> skillTagList; // 主题标签
	private UserExperienceData experienceData;// 经历信息

	public JobCat getIndustry() {
		return industry;
	}

	public void setIndustry(JobCat industry) {
		this.industry = industry;
	}

	public JobCat getJobCat() {
		return jobCat;
	}

	public void setJobCat(JobCat jobCat) {
		this.jobCat = jobCat;
	}

	public int getLiveCityId() {
		return liveCityId;
	}

	public void setLiveCityId(int liveCityId) {
		this.liveCityId = liveCityId;
	}

	public List<VideoTag> getSkillTagList() {
		return skillTagList;
	}

	public void setSkillTagList(List<VideoTag> skillTagList) {
		this.skillTagList = skillTagList;
	}

	public UserExperienceData getExperienceData() {
		return experienceData;
	}

	public void setExperienceData(UserExperienceData experienceData) {
		this.experienceData = experienceData;
	}

}
