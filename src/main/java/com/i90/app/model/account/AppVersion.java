/*
 * Describes one released app version for an OS and channel: version string and code, update kind,
 * status, download URL, description and an iOS minimum version. The extended download URLs, the
 * three sized two-dimension strings and the Channel object are marked JdbcTransient and are also
 * Java transient, so they are filled in memory and dropped from Java serialization. The app
 * description is marked JdbcTransient only. The class holds data only and contains no version
 * comparison logic.
 */
package com.i90.app.model.account;

import com.i90.app.model.AppVerionUpdateType;
import com.i90.app.model.BaseModel;
import com.i90.app.model.CommonStatus;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.manager.Channel;

import org.valvodex.common.model.DeviceOS;

public class AppVersion extends BaseModel {

	private static final long serialVersionUID = 1L;

	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private int id;

	private int appId = 1; // 表示app， 1 表示 101个

	// 专属渠道ID
	private int channelid;

	private DeviceOS os;

	// 软件描述
	@JdbcTransient
	private String appdescr;

	private AppVerionUpdateType updateType;

	private CommonStatus status;

	private String ver;

	/**
	 * Numeric code kept alongside the display string ver. Only this value orders numerically: 120
	 * is greater than 119, while the string "1.10" sorts before "1.9".
	 */
	private int verCode;

	private String downloadUrl = ""; // 下载地址 完整的http url

	private String descr = "";

	// ios最小版本号限制， android 不用 默认为0 表示没限制
	private int meetMinVerCode;

	// 下载地址增强版
	@JdbcTransient
	private transient String downloadHttpUrl;

	/**
	 * Three sized variants, 300, 500 and 800, are held as separate strings; nothing here fills
	 * them, so they stay null until set.
	 */
	@JdbcTransient
	private transient String twoDimension300;

	@JdbcTransient
	private transient String twoDimension500;

	@JdbcTransient
	private transient String twoDimension800;

	@JdbcTransient
	private transient String downloadChannelHttpUrl;

	/**
	 * Channel object held beside the numeric channelid; the two are not kept in step here, so
	 * setting one leaves the other unchanged.
	 */
	@JdbcTransient
	private transient Channel channel;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppdescr() {
		return appdescr;
	}

	public void setAppdescr(String appdescr) {
		this.appdescr = appdescr;
	}

	public int getChannelid() {
		return channelid;
	}

	public void setChannelid(int channelid) {
		this.channelid = channelid;
	}

	public DeviceOS getOs() {
		return os;
	}

	public void setOs(DeviceOS os) {
		this.os = os;
	}

	public AppVerionUpdateType getUpdateType() {
		return updateType;
	}

	public void setUpdateType(AppVerionUpdateType updateType) {
		this.updateType = updateType;
	}

	public CommonStatus getStatus() {
		return status;
	}

	public void setStatus(CommonStatus status) {
		this.status = status;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * A value of 0 means no limit, as the field note says; any positive value is returned as
	 * stored, with no check against verCode.
	 */
	public int getMeetMinVerCode() {
		return meetMinVerCode;
	}

	public void setMeetMinVerCode(int meetMinVerCode) {
		this.meetMinVerCode = meetMinVerCode;
	}

	public String getDownloadHttpUrl() {
		return downloadHttpUrl;
	}

	public void setDownloadHttpUrl(String downloadHttpUrl) {
		this.downloadHttpUrl = downloadHttpUrl;
	}

	public String getTwoDimension300() {
		return twoDimension300;
	}

	public void setTwoDimension300(String twoDimension300) {
		this.twoDimension300 = twoDimension300;
	}

	public String getTwoDimension500() {
		return twoDimension500;
	}

	public void setTwoDimension500(String twoDimension500) {
		this.twoDimension500 = twoDimension500;
	}

	public String getTwoDimension800() {
		return twoDimension800;
	}

	public void setTwoDimension800(String twoDimension800) {
		this.twoDimension800 = twoDimension800;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public String getDownloadChannelHttpUrl() {
		return downloadChannelHttpUrl;
	}

	public void setDownloadChannelHttpUrl(String downloadChannelHttpUrl) {
		this.downloadChannelHttpUrl = downloadChannelHttpUrl;
	}

}
