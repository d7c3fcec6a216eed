package com.i90.app.model.manager;

import com.i90.app.model.job.Education;

import java.util.Date;

public class UserQueryPara {

	/**
	 * id, homeDistrictId, workYearsStart, workYearsEnd, curJobCatId and expSalaryId are ints, so
	 * an unset filter reads 0, the same as a set value of 0.
	 */
	private int id;
	private String tel;
	/**
	 * Uses the fully qualified account UserType because this package has its own UserType enum
	 * with the same simple name.
	 */
	private com.i90.app.model.account.UserType type;
	/**
	 * channel starts as "" while tel starts null, so the two string filters have different empty
	 * states.
	 */
	private String channel="";
	/**
	 * Age and height are Start/End pairs, and both ends start at 0. Nothing here checks that start
	 * is at most end, so ageStart 30 with ageEnd 20 stays as given.
	 */
	private int ageStart = 0;
	private int ageEnd = 0;
	private int heightStart = 0;
	private int heightEnd = 0;
	private int homeDistrictId;
	private Education education;
	private int workYearsStart;
	private int workYearsEnd;
	private int curJobCatId;
	private int expSalaryId;
	/**
	 * expJobCat, hasApplyJob, hasCollectionJob, hasJoinActivity and onPost are Integer, so null is
	 * a third state beside any number, unlike the int filters.
	 */
	private Integer expJobCat;
	private Integer hasApplyJob;
	/**
	 * activeTmStart and activeTmEnd start null, and the setters keep the caller's Date reference,
	 * so later changes to that Date show through here.
	 */
	private Date activeTmStart;
	private Date activeTmEnd;
	private Integer hasCollectionJob;
	private Integer hasJoinActivity;
	private Integer onPost;
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public com.i90.app.model.account.UserType getType() {
		return type;
	}

	public void setType(com.i90.app.model.account.UserType type) {
		this.type = type;
	}
	
	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public int getAgeStart() {
		return ageStart;
	}

	public void setAgeStart(int ageStart) {
		this.ageStart = ageStart;
	}

	public int getAgeEnd() {
		return ageEnd;
	}

	public void setAgeEnd(int ageEnd) {
		this.ageEnd = ageEnd;
	}

	public int getHomeDistrictId() {
		return homeDistrictId;
	}

	public void setHomeDistrictId(int homeDistrictId) {
		this.homeDistrictId = homeDistrictId;
	}

	public int getHeightStart() {
		return heightStart;
	}

	public void setHeightStart(int heightStart) {
		this.heightStart = heightStart;
	}

	public int getHeightEnd() {
		return heightEnd;
	}

	public void setHeightEnd(int heightEnd) {
		this.heightEnd = heightEnd;
	}

	public Education getEducation() {
		return education;
	}

	public void setEducation(Education education) {
		this.education = education;
	}

	public int getWorkYearsStart() {
		return workYearsStart;
	}

	public void setWorkYearsStart(int workYearsStart) {
		this.workYearsStart = workYearsStart;
	}

	public int getWorkYearsEnd() {
		return workYearsEnd;
	}

	public void setWorkYearsEnd(int workYearsEnd) {
		this.workYearsEnd = workYearsEnd;
	}

	public int getCurJobCatId() {
		return curJobCatId;
	}

	public void setCurJobCatId(int curJobCatId) {
		this.curJobCatId = curJobCatId;
	}

	public int getExpSalaryId() {
		return expSalaryId;
	}

	public void setExpSalaryId(int expSalaryId) {
		this.expSalaryId = expSalaryId;
	}

	public Integer getExpJobCat() {
		return expJobCat;
	}

	public void setExpJobCat(Integer expJobCat) {
		this.expJobCat = expJobCat;
	}

	public Integer getHasApplyJob() {
		return hasApplyJob;
	}

	public void setHasApplyJob(Integer hasApplyJob) {
		this.hasApplyJob = hasApplyJob;
	}

	public Date getActiveTmStart() {
		return activeTmStart;
	}

	public void setActiveTmStart(Date activeTmStart) {
		this.activeTmStart = activeTmStart;
	}

	public Date getActiveTmEnd() {
		return activeTmEnd;
	}

	public void setActiveTmEnd(Date activeTmEnd) {
		this.activeTmEnd = activeTmEnd;
	}


	public Integer getHasCollectionJob() {
		return hasCollectionJob;
	}

	public void setHasCollectionJob(Integer hasCollectionJob) {
		this.hasCollectionJob = hasCollectionJob;
	}

	public Integer getHasJoinActivity() {
		return hasJoinActivity;
	}

	public void setHasJoinActivity(Integer hasJoinActivity) {
		this.hasJoinActivity = hasJoinActivity;
	}

	public Integer getOnPost() {
		return onPost;
	}

	public void setOnPost(Integer onPost) {
		this.onPost = onPost;
	}

	


}
