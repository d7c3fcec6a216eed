/*
 * Logs one install that came through an invite: the new user, the inviter and the code, the score
 * granted, the app version, device details and the invite kind. The user and phone-location
 * objects are marked JdbcTransient and JsonIgnore as well as transient, so they are not written
 * out with the log and have to be set separately.
 */
package com.i90.app.model.account;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.dic.TelLocation;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.valvodex.common.model.DeviceOS;

public class InviteUserInstallLog extends BaseModel {

	private static final long serialVersionUID = 1L;

	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;

	private int uid; // 安装用户

	private int inviteUid; // 邀请用户

	private String inviteCode; // 邀请码
	
	/**
	 * Float, so fractional rewards can be stored; stays 0 when no score is given.
	 */
	private float score; //赠送积分

	private int verCode;

	/**
	 * The device and SIM keys start as empty strings and os starts as DeviceOS.other, so a log
	 * built without them holds no null in these three fields.
	 */
	private String deviceKey = "";

	private String simkey = "";

	private DeviceOS os = DeviceOS.other;
	
	/**
	 * 什么类型邀请
	 */
	private InviteInstallType inviteType;
	
	
	@JdbcTransient
	@JsonIgnore
	private transient User userinfo;
	
	@JdbcTransient
	@JsonIgnore
	private transient TelLocation telLocation;
	

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getInviteUid() {
		return inviteUid;
	}

	public void setInviteUid(int inviteUid) {
		this.inviteUid = inviteUid;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public String getDeviceKey() {
		return deviceKey;
	}

	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}

	public String getSimkey() {
		return simkey;
	}

	public void setSimkey(String simkey) {
		this.simkey = simkey;
	}

	public DeviceOS getOs() {
		return os;
	}

	public void setOs(DeviceOS os) {
		this.os = os;
	}

	public InviteInstallType getInviteType() {
		return inviteType;
	}

	public void setInviteType(InviteInstallType inviteType) {
		this.inviteType = inviteType;
	}

	public User getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(User userinfo) {
		this.userinfo = userinfo;
	}

	public TelLocation getTelLocation() {
		return telLocation;
	}

	public void setTelLocation(TelLocation telLocation) {
		this.telLocation = telLocation;
	}

}
