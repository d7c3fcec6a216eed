/*
 * Input form for updating a user's profile with an industry id, a job category id, a current city
 * id and a list of skill tags.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyhmedia.VideoTag;

import java.util.List;

public class UserProfileForm2 extends BaseDTO {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 行业ID
	 */
	private int industryId;

	/**
	 * 工种ID
	 */
	private int jobCatId;

	/**
	 * 现居市ID
	 */
	private int liveCityId;
	
	/**
	 * 特长标签列表。
	 */
	private List<VideoTag> tagList;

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

	public int getLiveCityId() {
		return liveCityId;
	}

	public void setLiveCityId(int liveCityId) {
		this.liveCityId = liveCityId;
	}

	/**
	 * The tag list is returned as stored, without copying, so changes made through the returned
	 * list affect this form.
	 */
	public List<VideoTag> getTagList() {
		return tagList;
	}

	public void setTagList(List<VideoTag> tagList) {
		this.tagList = tagList;
	}
	
}
