/*
 * Holds the outcome of reading an identity card image: the extracted card details, which side of
 * the card was read, and the image URL. Each of these fields is set and read independently.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.IdCardSide;
import com.i90.app.model.wyh.UserIdCardInfo;

public class IdCardOcrResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private UserIdCardInfo userIdCardInfo;
	
	private IdCardSide side;
	
	private String idCardUrl;

	public IdCardSide getSide() {
		return side;
	}

	public void setSide(IdCardSide side) {
		this.side = side;
	}

	public UserIdCardInfo getUserIdCardInfo() {
		return userIdCardInfo;
	}

	public void setUserIdCardInfo(UserIdCardInfo userIdCardInfo) {
		this.userIdCardInfo = userIdCardInfo;
	}

	public String getIdCardUrl() {
		return idCardUrl;
	}

	public void setIdCardUrl(String idCardUrl) {
		this.idCardUrl = idCardUrl;
	}
	
	
}
