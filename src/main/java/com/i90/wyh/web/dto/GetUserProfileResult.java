/*
 * Gathers what is shown on one user's profile into one object: uid, industry and job category, the
 * profile record, age, skill tags, two photo sets, auth info and experience data. Each field is
 * filled on its own through its setter. No field depends on another, and no setter checks or
 * copies its argument.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.dic.JobCat;
import com.i90.app.model.wyh.profile.Realauth;
import com.i90.app.model.wyh.profile.UserProfile;
import com.i90.app.model.wyhmedia.VideoTag;

import java.util.List;

public class GetUserProfileResult extends BaseDTO {
	private static final long serialVersionUID = 1L;
	private long uid;
	/**
	 * Industry and job category share the JobCat type, so swapping the two setters gives no
	 * compile error.
	 */
	private JobCat industry; // 行业
	private JobCat jobCat; // 职业
	private UserProfile userProfile; // 档案
	/**
	 * Held as a plain int. If never set it reads as 0, which a client cannot tell apart from a
	 * real age of 0.
	 */
	private int userAge; // 年龄
	/**
	 * The list reference is kept as given, so later changes to the caller's list show through
	 * getSkillTagList.
	 */
	private List<VideoTag> skillTagList; // 主题标签
	private UserProfilePhotoData portraitPotoData;// 肖像照
	private UserProfilePhotoData achievePotoData;// 作品集/证书
	private Realauth realauth;// 认证信息
	private UserExperienceData experienceData;// 经历信息

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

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

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}

	public int getUserAge() {
		return userAge;
	}

	public void setUserAge(int userAge) {
		this.userAge = userAge;
	}

	public List<VideoTag> getSkillTagList() {
		return skillTagList;
	}

	public void setSkillTagList(List<VideoTag> skillTagList) {
		this.skillTagList = skillTagList;
	}

	public UserProfilePhotoData getPortraitPotoData() {
		return portraitPotoData;
	}

	public void setPortraitPotoData(UserProfilePhotoData portraitPotoData) {
		this.portraitPotoData = portraitPotoData;
	}

	public UserProfilePhotoData getAchievePotoData() {
		return achievePotoData;
	}

	public void setAchievePotoData(UserProfilePhotoData achievePotoData) {
		this.achievePotoData = achievePotoData;
	}

	public Realauth getRealauth() {
		return realauth;
	}

	public void setRealauth(Realauth realauth) {
		this.realauth = realauth;
	}

	public UserExperienceData getExperienceData() {
		return experienceData;
	}

	public void setExperienceData(UserExperienceData experienceData) {
		this.experienceData = experienceData;
	}
}
