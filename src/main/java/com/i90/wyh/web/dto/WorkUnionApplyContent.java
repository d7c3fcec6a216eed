/*
 * One entry in a list of work-union applications: the application id, and the applicant's id,
 * profile id, city and base view info. It also holds the application channel and time, and the id
 * and view info of the inviting user. Fields are set independently, so uid and userInfo, or aUid
 * and aUserInfo, are not kept in step here.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.union.ApplyChannel;

import java.util.Date;

/**
 * 工会申请查询列表内容实体
 */
public class WorkUnionApplyContent extends BaseDTO {

	private static final long serialVersionUID = 1L;
	
	private long applyId;
	
	private long uid;
	
	private WyhUserBaseViewInfo userInfo;
	
	private int liveCityId;
	
	/**
	 * 默认主动申请
	 */
	private ApplyChannel channel=ApplyChannel.active;

	/**
	 * 直邀者id
	 */
	private long aUid;
	/**
	 *	直邀者 
	 */
	private WyhUserBaseViewInfo aUserInfo;
	
	/**
	 * 申请时间
	 */
	private Date applyTm;
	
	/**
	 * 用户资料id
	 */
	private long userProfileId;

	public long getApplyId() {
		return applyId;
	}

	public void setApplyId(long applyId) {
		this.applyId = applyId;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public WyhUserBaseViewInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(WyhUserBaseViewInfo userInfo) {
		this.userInfo = userInfo;
	}

	public int getLiveCityId() {
		return liveCityId;
	}

	public void setLiveCityId(int liveCityId) {
		this.liveCityId = liveCityId;
	}

	public ApplyChannel getChannel() {
		return channel;
	}

	public void setChannel(ApplyChannel channel) {
		this.channel = channel;
	}

	/**
	 * The accessors keep the field name aUid as written, which gives getaUid and setaUid.
	 */
	public long getaUid() {
		return aUid;
	}

	public void setaUid(long aUid) {
		this.aUid = aUid;
	}

	public WyhUserBaseViewInfo getaUserInfo() {
		return aUserInfo;
	}

	public void setaUserInfo(WyhUserBaseViewInfo aUserInfo) {
		this.aUserInfo = aUserInfo;
	}

	/**
	 * The application time is held by reference as a mutable Date, so changes to the returned
	 * object change this entry.
	 */
	public Date getApplyTm() {
		return applyTm;
	}

	public void setApplyTm(Date applyTm) {
		this.applyTm = applyTm;
	}

	public long getUserProfileId() {
		return userProfileId;
	}

	public void setUserProfileId(long userProfileId) {
		this.userProfileId = userProfileId;
	}
	
}
