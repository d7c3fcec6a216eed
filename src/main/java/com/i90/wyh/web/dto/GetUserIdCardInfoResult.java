/*
 * Holds a UserIdCardInfo record plus two URL strings, idCardUrl and holdIdCardUrl.
 * GetIdCardInfoResult nests this class. Neither URL field has a default, so both are null until
 * set.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.UserIdCardInfo;

public class GetUserIdCardInfoResult extends BaseDTO {
    private static final long serialVersionUID = 1L;
    private UserIdCardInfo userIdCardInfo;
    private String idCardUrl;
    private String holdIdCardUrl;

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

	public String getHoldIdCardUrl() {
		return holdIdCardUrl;
	}

	public void setHoldIdCardUrl(String holdIdCardUrl) {
		this.holdIdCardUrl = holdIdCardUrl;
	}
    

}
