/*
 * Bundles identity-related profile data: the ID card result, phone number, portrait photo data and
 * auth info, each set and read through plain accessors.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.profile.Realauth;

public class GetUserProfileResult1 extends BaseDTO {
	private static final long serialVersionUID = 1L;
	/**
	 * All four fields are null until set, and the getters give no fallback value.
	 */
	private GetUserIdCardInfoResult idCardResult;// 二代身份证
	private String tel;// 手机
	private UserProfilePhotoData portraitPotoData;// 肖像照
	private Realauth realauth;// 认证信息

	public GetUserIdCardInfoResult getIdCardResult() {
		return idCardResult;
	}

	public void setIdCardResult(GetUserIdCardInfoResult idCardResult) {
		this.idCardResult = idCardResult;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public Realauth getRealauth() {
		return realauth;
	}

	public void setRealauth(Realauth realauth) {
		this.realauth = realauth;
	}

	public UserProfilePhotoData getPortraitPotoData() {
		return portraitPotoData;
	}

	public void setPortraitPotoData(UserProfilePhotoData portraitPotoData) {
		this.portraitPotoData = portraitPotoData;
	}

}
