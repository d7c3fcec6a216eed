/*
 * Input form carrying only the URL of the photo of the user holding an identity card.
 */
package com.i90.wyh.web.dto;

public class UserIdCardForm extends BaseDTO {

	private static final long serialVersionUID = 1L;

	// 用户手持身份证照片路径
	private String userHoldIdCardUrl;

	public String getUserHoldIdCardUrl() {
		return userHoldIdCardUrl;
	}

	public void setUserHoldIdCardUrl(String userHoldIdCardUrl) {
		this.userHoldIdCardUrl = userHoldIdCardUrl;
	}
	
}
