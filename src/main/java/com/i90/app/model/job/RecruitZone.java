/*
 * Holds one recruit zone entry: a category, an optional linked job, display text such as title,
 * picture key and page URL, a location given by city and country ids, and three enums for open
 * state, show mode and activation. All state sits in plain fields behind getters and setters, and
 * nothing here checks values or keeps fields in step. A new instance starts closed and disabled,
 * shows nativeJobInfo, and sits in the RECRUIT category with catId 1. Several fields are kept out
 * of Jackson JSON output by @JsonIgnore.
 */
package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JSONField;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import java.util.List;

import javax.annotation.Resource;

import org.codehaus.jackson.annotate.JsonIgnore;

public class RecruitZone extends BaseModel {
	private static final long serialVersionUID = 1L;

	/**
	 * A new instance has id 0 until setId assigns a value.
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private int id;

	/**
	 * 招贤纳士
	 */
	public static final int CAT_ID_RECRUIT = 1;

	/**
	 * 岗位图签收集
	 */
	public static final int CAT_ID_JOBGROUP = 2;

	/**
	 * 系统推荐岗位
	 */
	public static final int CAT_ID_RECOMMENDJOB = 3;

	/**
	 * 运营推荐岗位
	 */
	public static final int CAT_ID_AGENT_RECOMJOB = 4;

	/**
	 * The category is stored twice, as the cat enum and as the catId int. setCat and setCatId each
	 * change only their own field, so the two agree only if callers set both.
	 */
	private RecruitZoneCat cat = RecruitZoneCat.RECRUIT;

	/**
	 * Takes the CAT_ID_ constants 1 to 4 declared above; the default 1 carries the same label as
	 * the RECRUIT default of cat.
	 */
	private int catId = CAT_ID_RECRUIT;

	/**
	 * Defaults to 0; it is a long, like jobId in UserApplyJobLog and UserApplyJobProcess.
	 */
	private long jobId = 0l;

	/**
	 * name and descr are left out of Jackson output, while title is serialized.
	 */
	@JsonIgnore
	private String name;

	private String title;

	/**
	 * 权重
	 */
	private int topOrder = 0;

	@JsonIgnore
	private String descr = "";

	/**
	 * 招聘主图key <net image key>
	 */
	private String picKey = "";

	/**
	 * picPath is skipped by Java serialization and ignored by Jackson; unlike picKey, it has no
	 * default and stays null until set.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient String picPath;

	private int cityId;

	private int countryId;

	/**
	 * cityName and countryName are hidden from JSON, so JSON clients see only the numeric cityId
	 * and countryId.
	 */
	@JdbcTransient
	@JsonIgnore
	private String cityName;

	@JdbcTransient
	@JsonIgnore
	private String countryName;

	@JSONField
	@JsonIgnore
	private List<Integer> ctagList;

	@JsonIgnore
	private String queryStatement = "";

	private String pageUrl = "";

	@JdbcTransient
	private EnterpriseSimpleInfo enterprise;

	/**
	 * jobRecruitzoneCat, jobCollectionTagList and jobInfo are all dropped by Java serialization
	 * and by Jackson.
	 */
	@Resource
	@JsonIgnore
	private transient JobRecruitzoneCat jobRecruitzoneCat;

	@JdbcTransient
	@JsonIgnore
	private transient List<JobCollectionTag> jobCollectionTagList;

	@JdbcTransient
	@JsonIgnore
	private transient JobInfo jobInfo;

	/**
	 * status is hidden from JSON, while showType and activationStatus below are serialized.
	 */
	@JsonIgnore
	private RecruitZoneStatus status = RecruitZoneStatus.closed;

	private RecruitZoneShowType showType = RecruitZoneShowType.nativeJobInfo;

	private RecruitZoneActivationStatus activationStatus = RecruitZoneActivationStatus.disabled;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public RecruitZoneCat getCat() {
		return cat;
	}

	public void setCat(RecruitZoneCat cat) {
		this.cat = cat;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTopOrder() {
		return topOrder;
	}

	public void setTopOrder(int topOrder) {
		this.topOrder = topOrder;
	}

	public String getPicKey() {
		return picKey;
	}

	public void setPicKey(String picKey) {
		this.picKey = picKey;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public JobInfo getJobInfo() {
		return jobInfo;
	}

	public void setJobInfo(JobInfo jobInfo) {
		this.jobInfo = jobInfo;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public List<Integer> getCtagList() {
		return ctagList;
	}

	public void setCtagList(List<Integer> ctagList) {
		this.ctagList = ctagList;
	}

	public String getQueryStatement() {
		return queryStatement;
	}

	public void setQueryStatement(String queryStatement) {
		this.queryStatement = queryStatement;
	}

	public RecruitZoneStatus getStatus() {
		return status;
	}

	public void setStatus(RecruitZoneStatus status) {
		this.status = status;
	}

	public RecruitZoneShowType getShowType() {
		return showType;
	}

	public void setShowType(RecruitZoneShowType showType) {
		this.showType = showType;
	}

	public RecruitZoneActivationStatus getActivationStatus() {
		return activationStatus;
	}

	public void setActivationStatus(
			RecruitZoneActivationStatus activationStatus) {
		this.activationStatus = activationStatus;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public EnterpriseSimpleInfo getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(EnterpriseSimpleInfo enterprise) {
		this.enterprise = enterprise;
	}

	public JobRecruitzoneCat getJobRecruitzoneCat() {
		return jobRecruitzoneCat;
	}

	public void setJobRecruitzoneCat(JobRecruitzoneCat jobRecruitzoneCat) {
		this.jobRecruitzoneCat = jobRecruitzoneCat;
	}

	public List<JobCollectionTag> getJobCollectionTagList() {
		return jobCollectionTagList;
	}

	public void setJobCollectionTagList(
			List<JobCollectionTag> jobCollectionTagList) {
		this.jobCollectionTagList = jobCollectionTagList;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

}
