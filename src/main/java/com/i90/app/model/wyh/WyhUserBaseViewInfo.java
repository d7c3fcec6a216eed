/*
 * Flattened user view combining identity (id, nickname, head icon), personal details (real name,
 * tel, gender), a Realauth value and the names of an industry and a job category. BusinessProject,
 * WyhJobInfo and VideoReply embed it to show the user attached to their content. Each accessor
 * reads or writes one field, with no checks and no derived values.
 */
package com.i90.app.model.wyh;

import com.i90.app.model.BaseModel;
import com.i90.app.model.Gender;
import com.i90.app.model.wyh.profile.Realauth;

public class WyhUserBaseViewInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so an unset id reads as 0 rather than null.
	 */
	private long id;
	private String nickname;
	private String headIconUrl;
	private String realName;
	private String tel;
	private Gender gender;
	/**
	 * Realauth is a separate profile type held by reference; it is null until setRealauth is
	 * called.
	 */
	private Realauth realauth;
	/**
	 * The industry and job category are stored as display strings, so showing them needs no
	 * further lookup from this class.
	 */
	private String industryName;
	private String jobCatName;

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

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public Realauth getRealauth() {
		return realauth;
	}

	public void setRealauth(Realauth realauth) {
		this.realauth = realauth;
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
}
