/*
 * Result bean pairing a user id with a float applyCash amount and a UserPayAccount; values are
 * stored as given, with no check on sign or range.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.UserPayAccount;

public class ApplyCashResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private UserPayAccount payAccount;

	/**
	 * A float, so decimal amounts such as 0.1 have no exact binary form.
	 */
	private float applyCash;

	private long uid;
	
	public long getUid() {
		return uid;
	}

	public  void setUid(long uid) {
		this.uid = uid;
	}

	public float getApplyCash() {
		return applyCash;
	}

	public void setApplyCash(float applyCash) {
		this.applyCash = applyCash;
	}

	public UserPayAccount getPayAccount() {
		return payAccount;
	}

	public void setPayAccount(UserPayAccount payAccount) {
		this.payAccount = payAccount;
	}
}
