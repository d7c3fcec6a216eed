/*
 * Records one install credited to an invitation: the installing uid, the inviter's uid and code,
 * and the installer's device key, SIM key, OS and client version. The id uses the DB_AUTO
 * strategy. uInfo, giveGoldNum and invitee are marked JdbcTransient. Only the last two are also
 * hidden from JSON.
 */
package com.i90.app.model.wyh;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.valvodex.common.model.DeviceOS;

public class InviteWyhUserInstallLog extends BaseModel {
	private static final long serialVersionUID = 1L;
	/**
	 * 数据库自增主键
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;

	/**
	 * 安装用户的uid
	 */
	private long uid;
	/**
	 * 用户信息
	 */
	@JdbcTransient
	private WyhUserBaseViewInfo uInfo;

	/**
	 * 邀请者的uid
	 */
	private long inviteUid;
	/**
	 * 邀请码
	 */
	private String inviteCode;
	/**
	 * 邀请时，对方（被安装者）安装记录的设备码
	 */
	private String deviceKey = "";

	/**
	 * 邀请时，对方（被安装者）安装记录的设备sim
	 */
	private String simkey = "";

	/**
	 * 邀请时， 对方（被安装者）安装记录的os
	 */
	private DeviceOS os = DeviceOS.other;

	/**
	 * Marked Java transient as well as JdbcTransient and JsonIgnore, so it is absent from JSON
	 * output and from standard Java serialization. It stays 0 unless set.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient long giveGoldNum;

	/**
	 * Has the same exclusions as giveGoldNum and is null until setInvitee is called. By contrast,
	 * uInfo is not JsonIgnore and still appears in JSON.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient WyhUser invitee;

	/**
	 * 客户端版本号
	 */
	private int verCode;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * Accessor names follow the field name uInfo as written.
	 */
	public WyhUserBaseViewInfo getuInfo() {
		return uInfo;
	}

	public void setuInfo(WyhUserBaseViewInfo uInfo) {
		this.uInfo = uInfo;
	}

	public long getInviteUid() {
		return inviteUid;
	}

	public void setInviteUid(long inviteUid) {
		this.inviteUid = inviteUid;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	/**
	 * deviceKey, simkey and os start as "" and DeviceOS.other, so unset values are non-null. These
	 * setters store a null as given, replacing the default.
	 */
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

	public WyhUser getInvitee() {
		return invitee;
	}

	public void setInvitee(WyhUser invitee) {
		this.invitee = invitee;
	}

	public long getGiveGoldNum() {
		return giveGoldNum;
	}

	public void setGiveGoldNum(long giveGoldNum) {
		this.giveGoldNum = giveGoldNum;
	}

}
