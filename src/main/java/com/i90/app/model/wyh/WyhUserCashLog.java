/*
 * Record of one cash entry: a sequence number string, an amount, a message, and the
 * WyhUserApplyCashStatus and description of a cash application. It is a plain holder in which
 * every accessor reads or writes one field without validation.
 */
package com.i90.app.model.wyh;

import com.i90.app.model.BaseModel;

public class WyhUserCashLog extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String seqNum;
	/**
	 * Held as a float that defaults to 0; no sign or range is enforced here.
	 */
	private float cash;
	private String message;
	/**
	 * An enum reference that is null until set, like the description string after it.
	 */
	private WyhUserApplyCashStatus applyCashStatus;
	private String applyCashDescr;

	public String getSeqNum() {
		return seqNum;
	}

	public void setSeqNum(String seqNum) {
		this.seqNum = seqNum;
	}

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
		this.cash = cash;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public WyhUserApplyCashStatus getApplyCashStatus() {
		return applyCashStatus;
	}

	public void setApplyCashStatus(WyhUserApplyCashStatus applyCashStatus) {
		this.applyCashStatus = applyCashStatus;
	}

	public String getApplyCashDescr() {
		return applyCashDescr;
	}

	public void setApplyCashDescr(String applyCashDescr) {
		this.applyCashDescr = applyCashDescr;
	}
}
