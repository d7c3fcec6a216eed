/*
 * Holds the per-user detail row keyed by uid: employment links (epId, jobId, entryTime), work
 * years, head and photo auth states, point and charm counters, activity times, contact, domicile,
 * skill and last-city fields, and coordinates. JsonIgnore hides several counters and record times
 * from JSON output. Fields marked both JdbcTransient and transient (photoCount, activeDate,
 * useinfo) are also dropped from Java serialization. Callers have to fill those fields themselves.
 * The class has no logic beyond getters and setters.
 */
package com.i90.app.model.account;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

public class UserDetail extends BaseModel{
	/**
	 * A public constant with the value 6. No code in this class reads it, so whatever relies on it
	 * lives elsewhere.
	 */
	public static final int INIT_POINT=6;
	private static final long serialVersionUID = 1L;
	/**
	 * uid is the key under the APP_MANUAL strategy. This class never assigns it, so it stays 0
	 * until setUid is called.
	 */
	@JdbcId(strategy=IdGenerationType.APP_MANUAL)
	private int uid;
	private int epId;
	private long jobId;
	private Date entryTime;
	/**
	 * expRebateTime and workYearsRecTime are kept out of JSON, while the related entryTime and
	 * workYears stay visible.
	 */
	@JsonIgnore
	private Date expRebateTime;
	private int workYears;
	@JsonIgnore
	private Date workYearsRecTime;
	
	/**
	 * Both auth states start at no, so a fresh row never has a null auth state unless a setter
	 * passes null.
	 */
	private HeadIconAuthState headAuth=HeadIconAuthState.no;
	private PhotoAuthState photoAuth=PhotoAuthState.no;
	private int pointCount;
	private int pointSum;
	/**
	 * point is a float that this class never derives from pointCount or pointSum. It is marked
	 * JdbcTransient and is not JsonIgnore, so it appears in JSON only after a caller sets it
	 * through setPoint.
	 */
	@JdbcTransient
	private float point;
	private int charm;
	private int lastCharmTm;
	private int activeTm;
	private int onPost;
	private int onHwJob;
	/**
	 * applyJobCnt, storeJobCnt and applyActiCnt are kept out of JSON. They are not JdbcTransient,
	 * so they stay part of the row.
	 */
	@JsonIgnore
	private int applyJobCnt;
	@JsonIgnore
	private int storeJobCnt;
	/**
	 * photoCount is not stored through JDBC, is not sent as JSON and is skipped by Java
	 * serialization. After any of those paths it reads as 0.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient int photoCount;
	
	@JsonIgnore
	private int applyActiCnt;
	/**
	 * activeDate sits beside the int activeTm but is neither stored nor serialized, so after
	 * loading it is null until a caller sets it.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient Date activeDate;
	//紧急联系人手机
	private String telUrgent="";
	//户籍地址
	private String domicileAddress="";
	
	private int nationid;
	
	private String skillEtc="";
	
	private String lastCityName="";
	
	private int lastCityId;
	 
	/**
	 * lng and lat are kept as strings that default to empty, so no numeric parsing or range check
	 * happens here.
	 */
	private String lng="";
	 
	private String lat="";
	
	/**
	 * useinfo holds the linked User object. It never reaches JDBC, JSON or Java serialization, so
	 * it must be set again after loading or deserializing.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient User useinfo;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getPointCount() {
		return pointCount;
	}

	public void setPointCount(int pointCount) {
		this.pointCount = pointCount;
	}

	public int getPointSum() {
		return pointSum;
	}

	public void setPointSum(int pointSum) {
		this.pointSum = pointSum;
	}

	public float getPoint() {
		return point;
	}

	public void setPoint(float point) {
		this.point = point;
	}

	public int getCharm() {
		return charm;
	}

	public void setCharm(int charm) {
		this.charm = charm;
	}

	public int getLastCharmTm() {
		return lastCharmTm;
	}

	public void setLastCharmTm(int lastCharmTm) {
		this.lastCharmTm = lastCharmTm;
	}

	public HeadIconAuthState getHeadAuth() {
		return headAuth;
	}

	public void setHeadAuth(HeadIconAuthState headAuth) {
		this.headAuth = headAuth;
	}

	public PhotoAuthState getPhotoAuth() {
		return photoAuth;
	}

	public void setPhotoAuth(PhotoAuthState photoAuth) {
		this.photoAuth = photoAuth;
	}

	public int getActiveTm() {
		return activeTm;
	}

	public void setActiveTm(int activeTm) {
		this.activeTm = activeTm;
	}

	public User getUseinfo() {
		return useinfo;
	}

	public void setUseinfo(User useinfo) {
		this.useinfo = useinfo;
	}

	public int getPhotoCount() {
		return photoCount;
	}

	public void setPhotoCount(int photoCount) {
		this.photoCount = photoCount;
	}

	public int getApplyJobCnt() {
		return applyJobCnt;
	}

	public void setApplyJobCnt(int applyJobCnt) {
		this.applyJobCnt = applyJobCnt;
	}

	public int getStoreJobCnt() {
		return storeJobCnt;
	}

	public void setStoreJobCnt(int storeJobCnt) {
		this.storeJobCnt = storeJobCnt;
	}

	public int getApplyActiCnt() {
		return applyActiCnt;
	}

	public void setApplyActiCnt(int applyActiCnt) {
		this.applyActiCnt = applyActiCnt;
	}

	public int getEpId() {
		return epId;
	}

	public void setEpId(int epId) {
		this.epId = epId;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public Date getEntryTime() {
		return entryTime;
	}

	public void setEntryTime(Date entryTime) {
		this.entryTime = entryTime;
	}

	public Date getExpRebateTime() {
		return expRebateTime;
	}

	public void setExpRebateTime(Date expRebateTime) {
		this.expRebateTime = expRebateTime;
	}

	public int getWorkYears() {
		return workYears;
	}

	public void setWorkYears(int workYears) {
		this.workYears = workYears;
	}

	public Date getWorkYearsRecTime() {
		return workYearsRecTime;
	}

	public void setWorkYearsRecTime(Date workYearsRecTime) {
		this.workYearsRecTime = workYearsRecTime;
	}

	public int getOnPost() {
		return onPost;
	}

	public void setOnPost(int onPost) {
		this.onPost = onPost;
	}

	public int getOnHwJob() {
		return onHwJob;
	}

	public void setOnHwJob(int onHwJob) {
		this.onHwJob = onHwJob;
	}

	public Date getActiveDate() {
		return activeDate;
	}

	public void setActiveDate(Date activeDate) {
		this.activeDate = activeDate;
	}

	public String getTelUrgent() {
		return telUrgent;
	}

	public void setTelUrgent(String telUrgent) {
		this.telUrgent = telUrgent;
	}

	public String getDomicileAddress() {
		return domicileAddress;
	}

	public void setDomicileAddress(String domicileAddress) {
		this.domicileAddress = domicileAddress;
	}

	public int getNationid() {
		return nationid;
	}

	public void setNationid(int nationid) {
		this.nationid = nationid;
	}

	public String getSkillEtc() {
		return skillEtc;
	}

	public void setSkillEtc(String skillEtc) {
		this.skillEtc = skillEtc;
	}

	public int getLastCityId() {
		return lastCityId;
	}

	public void setLastCityId(int lastCityId) {
		this.lastCityId = lastCityId;
	}

	public String getLastCityName() {
		return lastCityName;
	}

	public void setLastCityName(String lastCityName) {
		this.lastCityName = lastCityName;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
 
	
}
