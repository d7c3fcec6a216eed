/*
 * Gathers a user's display data: id and names, industry and job category as resolved names rather
 * than ids, social counts, a concern flag, a WorkUnionRole and skill tags as VideoTag entries.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.union.WorkUnionRole;
import com.i90.app.model.wyhmedia.VideoTag;

import java.util.List;

/**
 * A user as lists and live rooms show one.
 */
public class WyhUserBaseShowInfo extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long id;
	private String nickname;
	private String headIconUrl;
	private String tel;
	/**
	 * industryName and jobCatName are strings, whereas UserSubmitDetailInfo submits industryId and
	 * jobCatId, so turning ids into names happens outside this class.
	 */
	private String industryName;
	private String jobCatName;
	/**
	 * A free String rather than an enum, so its allowed values are not fixed here.
	 */
	private String liveType;
	/**
	 * energy, concernCnt and fansCnt are ints that read 0 until set; nothing here keeps concernCnt
	 * or fansCnt in step with the concern flag.
	 */
	private int energy;
	private int concernCnt;
	private int fansCnt;
	private boolean concern;
	/**
	 * Null until set, so a user who has no WorkUnionRole filled in reads null here.
	 */
	private WorkUnionRole role;
	/**
	 * Reuses VideoTag, the same type that VideoDetail and WorkUnionForm use for their tag lists.
	 */
	private List<VideoTag> skillTags;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadIconUrl() {
		return headIconUrl;
	}

	public void setHeadIconUrl(String headIconUrl) {
		this.headIconUrl = headIconUrl;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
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

	public String getLiveType() {
		return liveType;
	}

	public void setLiveType(String liveType) {
		this.liveType = liveType;
	}

	public int getEnergy() {
		return energy;
	}

	public void setEnergy(int energy) {
		this.energy = energy;
	}

	public int getConcernCnt() {
		return concernCnt;
	}

	public void setConcernCnt(int concernCnt) {
		this.concernCnt = concernCnt;
	}

	public int getFansCnt() {
		return fansCnt;
	}

	public void setFansCnt(int fansCnt) {
		this.fansCnt = fansCnt;
	}

	public boolean isConcern() {
		return concern;
	}

	public void setConcern(boolean concern) {
		this.concern = concern;
	}

	public WorkUnionRole getRole() {
		return role;
	}

	public void setRole(WorkUnionRole role) {
		this.role = role;
	}

	public List<VideoTag> getSkillTags() {
		return skillTags;
	}

	public void setSkillTags(List<VideoTag> skillTags) {
		this.skillTags = skillTags;
	}
}
