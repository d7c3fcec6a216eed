/*
 * Extends WyhUserBaseInfo with a user's type and host level, balances of cash, energy and gold,
 * invite data, registration device and location, login details, and work and industry fields.
 * Field declarations are mixed in among the accessors, so look fields up by name, not by position.
 * Most strings start as "" and enums as a named constant. Only tel, headIconHttpUrl, loginTime,
 * account, industryName and jobCatName start null. JsonIgnore keeps the registration device, IP,
 * login, account and other marked fields out of JSON.
 */
package com.i90.app.model.wyh;

import com.i90.app.model.Gender;
import com.i90.app.model.account.Account;
import com.i90.app.model.account.UserPlatformType;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.wyh.profile.Realauth;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.valvodex.common.model.DeviceOS;

public class WyhUser extends WyhUserBaseInfo {
	private static final long serialVersionUID = 1L;

	/**
	 * type and liveType are independent. type starts as COMMON and liveType as UNKNOW, and nothing
	 * in this class keeps them consistent.
	 */
	private WyhUserType type = WyhUserType.COMMON;

	private LiveHostType liveType = LiveHostType.UNKNOW;

	/**
	 * A flag held as a byte. This class only stores it and gives its values no meaning.
	 */
	private byte isTest;

	/**
	 * Starts as Realauth.none, so getRealauth never returns null unless a null is set.
	 */
	private Realauth realauth = Realauth.none;

	/**
	 * 余额
	 */
	private float cash;

	/**
	 * 手机号
	 */
	private String tel;

	/**
	 * 账号信息
	 */
	@JdbcTransient
	@JsonIgnore
	private Account account;

	/**
	 * 头像地址
	 */
	@JdbcTransient
	@JsonIgnore
	private transient String headIconHttpUrl;

	/**
	 * 邀请码
	 */
	private String inviteCode = "";

	/**
	 * Marked JdbcTransient but not JsonIgnore, so unlike account it is written into JSON.
	 */
	@JdbcTransient
	private String token = "";

	/**
	 * Defaults to UserPlatformType.app.
	 */
	private UserPlatformType platform = UserPlatformType.app;

	/**
	 * 用户渠道
	 */
	private String channel = "";

	/**
	 * 上次上线ip
	 */
	@JsonIgnore
	private String lastIp = "";

	/**
	 * 客户注册设备码
	 */
	@JsonIgnore
	private String regDk = "";

	/**
	 * 客户注册sim
	 */
	@JsonIgnore
	private String regSimkey = "";

	/**
	 * 注册的OS
	 */
	private DeviceOS regOS = DeviceOS.other;

	/**
	 * 注册版本号
	 */
	@JsonIgnore
	private int regVerCode;

	/**
	 * 上次登陆时间
	 */
	@JsonIgnore
	private Date loginTime;

	/**
	 * 邀请用户uid
	 */
	private long inviteUid;

	/**
	 * Marked Java transient, JdbcTransient and JsonIgnore, so it reads 0 after standard
	 * deserialization unless it is set again.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient int inviteCnt;

	/**
	 * 注册地点
	 */
	private String regLocation = "";

	/**
	 * 注册经度
	 */
	private String regLng = "";

	/**
	 * 注册纬度
	 */
	private String regLat = "";

	/**
	 * 用户能量值
	 */
	private long energy;

	/**
	 * 用户接受能量总值
	 */
	private long totalEnergy;

	/**
	 * 向别人送能量总值
	 */
	private long totalSendEnergy;

	/**
	 * 用户金币值
	 */
	private long gold;

	/**
	 * 用户金币总值
	 */
	private long totalGold;

	/**
	 * 所在群组id
	 */
	private int workUnionId;

	/**
	 * Marked only JdbcTransient, so it still appears in JSON. It is separate from the byte field
	 * hasProfile declared further down.
	 */
	@JdbcTransient
	private boolean profileCompleted;

	public boolean isProfileCompleted() {
		return profileCompleted;
	}

	public void setProfileCompleted(boolean profileCompleted) {
		this.profileCompleted = profileCompleted;
	}

	public LiveHostType getLiveType() {
		return liveType;
	}

	public void setLiveType(LiveHostType liveType) {
		this.liveType = liveType;
	}

	/**
	 * realname is declared further down among the profile fields, with "" as its default.
	 */
	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public long getEnergy() {
		return energy;
	}

	public void setEnergy(long energy) {
		this.energy = energy;
	}

	public long getTotalEnergy() {
		return totalEnergy;
	}

	public void setTotalEnergy(long totalEnergy) {
		this.totalEnergy = totalEnergy;
	}

	public long getTotalSendEnergy() {
		return totalSendEnergy;
	}

	public void setTotalSendEnergy(long totalSendEnergy) {
		this.totalSendEnergy = totalSendEnergy;
	}

	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public long getTotalGold() {
		return totalGold;
	}

	public void setTotalGold(long totalGold) {
		this.totalGold = totalGold;
	}

	public int getWorkUnionId() {
		return workUnionId;
	}

	public void setWorkUnionId(int workUnionId) {
		this.workUnionId = workUnionId;
	}

	public Realauth getRealauth() {
		return realauth;
	}

	public void setRealauth(Realauth realauth) {
		this.realauth = realauth;
	}

	/**
	 * 真实姓名
	 */
	private String realname = "";

	/**
	 * 是否有个人资料
	 */
	private byte hasProfile;

	/**
	 * industryId and jobCatId are plain ints. The matching industryName and jobCatName are
	 * JdbcTransient and stay null until set.
	 */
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

	private int industryId;

	private int jobCatId;

	@JdbcTransient
	private String industryName;

	@JdbcTransient
	private String jobCatName;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * Defaults to "".
	 */
	private String company = "";

	public WyhUserStatus getStatus() {
		return status;
	}

	public void setStatus(WyhUserStatus status) {
		this.status = status;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public UserPlatformType getPlatform() {
		return platform;
	}

	public void setPlatform(UserPlatformType platform) {
		this.platform = platform;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * Starts as WyhUserStatus.normal. The gender field below starts as Gender.unknow.
	 */
	private WyhUserStatus status = WyhUserStatus.normal;

	private Gender gender = Gender.unknow;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * 最近登陆的ip
	 * 
	 * @return
	 */
	public String getLastIp() {
		// Returns "" rather than null until set, because lastIp starts empty.
		return lastIp;
	}

	/**
	 * 最近登陆的ip
	 */
	public void setLastIp(String lastIp) {
		this.lastIp = lastIp;
	}

	public String getRegDk() {
		return regDk;
	}

	public void setRegDk(String regDk) {
		this.regDk = regDk;
	}

	public String getRegSimkey() {
		return regSimkey;
	}

	public void setRegSimkey(String regSimkey) {
		this.regSimkey = regSimkey;
	}

	public DeviceOS getRegOS() {
		return regOS;
	}

	public void setRegOS(DeviceOS regOS) {
		this.regOS = regOS;
	}

	public int getRegVerCode() {
		return regVerCode;
	}

	public void setRegVerCode(int regVerCode) {
		this.regVerCode = regVerCode;
	}

	/**
	 * loginTime has no default, so this returns null until set.
	 */
	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public long getInviteUid() {
		return inviteUid;
	}

	public void setInviteUid(long inviteUid) {
		this.inviteUid = inviteUid;
	}

	public String getRegLocation() {
		return regLocation;
	}

	public void setRegLocation(String regLocation) {
		this.regLocation = regLocation;
	}

	public String getRegLng() {
		return regLng;
	}

	public void setRegLng(String regLng) {
		this.regLng = regLng;
	}

	public String getRegLat() {
		return regLat;
	}

	public void setRegLat(String regLat) {
		this.regLat = regLat;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * account is JdbcTransient and JsonIgnore but not Java transient, so unlike headIconHttpUrl it
	 * is kept by standard Java serialization.
	 */
	public Account getAccount() {
		return account;
	}

	public void setAccount(Account account) {
		this.account = account;
	}

	/**
	 * Reads 0 after deserialization because inviteCnt is Java transient.
	 */
	public int getInviteCnt() {
		return inviteCnt;
	}

	public void setInviteCnt(int inviteCnt) {
		this.inviteCnt = inviteCnt;
	}

	public byte getIsTest() {
		return isTest;
	}

	public void setIsTest(byte isTest) {
		this.isTest = isTest;
	}

	public WyhUserType getType() {
		return type;
	}

	public void setType(WyhUserType type) {
		this.type = type;
	}

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
		this.cash = cash;
	}

	/**
	 * headIconHttpUrl is Java transient too, so it is null after deserialization until set again.
	 */
	public String getHeadIconHttpUrl() {
		return headIconHttpUrl;
	}

	public void setHeadIconHttpUrl(String headIconHttpUrl) {
		this.headIconHttpUrl = headIconHttpUrl;
	}

	/**
	 * hasProfile is a byte with no JdbcTransient mark. It is separate from the boolean
	 * profileCompleted.
	 */
	public byte getHasProfile() {
		return hasProfile;
	}

	public void setHasProfile(byte hasProfile) {
		this.hasProfile = hasProfile;
	}
}
