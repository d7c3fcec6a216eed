/*
 * Holds six independent strings. Each stays null until its setter runs, and none is checked here,
 * so which combination a screen must supply is decided by the code that reads them.
 */
package com.i90.wyh.web.dto;

/**
 * What the sign-in and sign-up screens send; pwd is the MD5 of the password where the screen hashes it.
 */
public class UserSubmitInfo extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private String tel;
	/**
	 * Stored exactly as received; this class neither hashes nor compares it.
	 */
	private String pwd;
	private String smsCode;
	private String inviteCode;
	/**
	 * nickName uses a capital N here, as in VideoDetail, while WyhUserBaseShowInfo and
	 * VideoDetailShowInfo spell it nickname.
	 */
	private String nickName;
	private String headIconUrl;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadIconUrl() {
		return headIconUrl;
	}

	public void setHeadIconUrl(String headIconUrl) {
		this.headIconUrl = headIconUrl;
	}
}
