/*
 * Describes a user's work situation. It holds resolved JobCat objects for industry and job
 * category, their plain numeric ids, city and district ids, and skill tags. Object and id fields
 * are set separately, so nothing here keeps industry consistent with industryId or jobCat with
 * jobCatId.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.dic.JobCat;
import com.i90.app.model.wyhmedia.VideoTag;

import java.util.List;

public class UserWorkSituation extends BaseDTO{

	private static final long serialVersionUID = 1L;

	/**
	 * 行业对象
	 */
	private JobCat industry;
	
	/**
	 * 工种对象
	 */
	private JobCat jobCat;

	/**
	 * 现居市ID
	 */
	private int liveCityId;

	/**
	 * 特长标签列表
	 */
	private List<VideoTag> skillTagList;

	/**
	 * 用户行业Id
	 */
	private int industryId;
	/**
	 * 用户工种Id
	 */
	private int jobCatId;
	/**
	 *  根据用户定位地址获取最合适的区域。
	 */
	private int districtId;
	
	/**
	 * The industry is typed JobCat, the same type used for the job category itself.
	 */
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

	/**
	 * The district id reads 0 until it is set.
	 */
	public int getDistrictId() {
		return districtId;
	}

	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}
	
}
