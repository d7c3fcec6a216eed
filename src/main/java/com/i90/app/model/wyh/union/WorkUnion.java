/*
 * Holds one work union record. Its stored columns are the applicant uid, chairman uid, logo path,
 * name, industry id, description and review status. Fields marked @JdbcTransient hold data that
 * callers attach for display: industry name, tag list, logo URL, and the chairman's user, profile
 * and ID-card data. A new instance starts with empty strings rather than null for text columns and
 * with status CK_IN. Its int id matches the int workUnionId carried by WorkUnionMember,
 * WorkUnionPhoto, WorkUnionAlbum, WorkUnionApply and WorkUnionTagRel.
 */
package com.i90.app.model.wyh.union;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.wyh.UserIdCardInfo;
import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyh.profile.UserProfile;
import com.i90.app.model.wyhmedia.VideoTag;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class WorkUnion extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is an int while most ids in this package are long, so every workUnionId field that
	 * refers to it is also an int.
	 */
	@JdbcId(strategy = IdGenerationType.APP_AUTO)
	private int id;
    //创建工会申请人id
	private long uid;
	//会长uid
	private long chairmanUid;
	//工会logo
	private String logoPath = "";
	//工会名称
	private String name = "";
	//工会行业id
	private int wnIndustryId;
	//工会行业名称
	@JdbcTransient
	private String wnIndustryName;
	// 简介
	private String descr = "";
	//默认待审核
	@JsonIgnore
	private WorkUnionStatus status = WorkUnionStatus.CK_IN;
	
	
	@JdbcTransient
	private List<VideoTag> tagList;
	
	@JdbcTransient
	@JsonIgnore
	private transient String logoHttpUrl;
	
	@JdbcTransient
	@JsonIgnore
	private transient WyhUser chairmanUser;
	
	@JdbcTransient
	@JsonIgnore
	private transient UserProfile chairmanUserProfile;
	
	@JdbcTransient
	@JsonIgnore
	private transient UserIdCardInfo chairmanCardInfo;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public long getChairmanUid() {
		return chairmanUid;
	}
	public void setChairmanUid(long chairmanUid) {
		this.chairmanUid = chairmanUid;
	}
	public String getLogoPath() {
		return logoPath;
	}
	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getWnIndustryId() {
		return wnIndustryId;
	}
	public void setWnIndustryId(int wnIndustryId) {
		this.wnIndustryId = wnIndustryId;
	}
	public String getWnIndustryName() {
		return wnIndustryName;
	}
	public void setWnIndustryName(String wnIndustryName) {
		this.wnIndustryName = wnIndustryName;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public WorkUnionStatus getStatus() {
		return status;
	}
	public void setStatus(WorkUnionStatus status) {
		this.status = status;
	}
	public List<VideoTag> getTagList() {
		return tagList;
	}
	public void setTagList(List<VideoTag> tagList) {
		this.tagList = tagList;
	}
	public String getLogoHttpUrl() {
		return logoHttpUrl;
	}
	public void setLogoHttpUrl(String logoHttpUrl) {
		this.logoHttpUrl = logoHttpUrl;
	}
	public WyhUser getChairmanUser() {
		return chairmanUser;
	}
	public void setChairmanUser(WyhUser chairmanUser) {
		this.chairmanUser = chairmanUser;
	}
	public UserProfile getChairmanUserProfile() {
		return chairmanUserProfile;
	}
	public void setChairmanUserProfile(UserProfile chairmanUserProfile) {
		this.chairmanUserProfile = chairmanUserProfile;
	}
	public UserIdCardInfo getChairmanCardInfo() {
		return chairmanCardInfo;
	}
	public void setChairmanCardInfo(UserIdCardInfo chairmanCardInfo) {
		this.chairmanCardInfo = chairmanCardInfo;
	}
	
}
