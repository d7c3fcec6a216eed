/*
 * Combines a nested GetUserIdCardInfoResult with a Realauth record, so one response carries both.
 * Either part stays null if its setter is never called.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.profile.Realauth;

public class GetIdCardInfoResult extends BaseDTO {
	private static final long serialVersionUID = 1L;

	private GetUserIdCardInfoResult idCardResult;

	private Realauth realauth;

	public GetUserIdCardInfoResult getIdCardResult() {
		return idCardResult;
	}

	public void setIdCardResult(GetUserIdCardInfoResult idCardResult) {
		this.idCardResult = idCardResult;
	}

	public Realauth getRealauth() {
		return realauth;
	}

	public void setRealauth(Realauth realauth) {
		this.realauth = realauth;
	}

}
