/*
 * Returns the URL of the photo of the user holding an identity card after the card information is
 * submitted.
 */
package com.i90.wyh.web.dto;

public class SubmitUserIdCardInfoResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private String userHoldIdCardUrl;

	public String getUserHoldIdCardUrl() {
		return userHoldIdCardUrl;
	}

	public void setUserHoldIdCardUrl(String userHoldIdCardUrl) {
		this.userHoldIdCardUrl = userHoldIdCardUrl;
	}
	

	
}
