/*
 * Form holding four strings (accessToken, openid, unionid and nickname) used for binding. Each
 * stays null until its setter runs, and nothing here checks presence or format. UserWXBindData
 * returns the nickname field in the same form.
 */
package com.i90.wyh.web.dto;

public class BindWxForm extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private String accessToken;
	private String openid;
	private String unionid;
	private String nickname;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getUnionid() {
		return unionid;
	}

	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
