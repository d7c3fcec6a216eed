/*
 * Mutable holder of one cookie's attributes, with a getter and setter per field and no checks:
 * unset strings and the expiry date stay null, the version stays 0 and secure stays false.
 */
package com.i90.app.framework.rpc.client;

import java.util.Date;

/**
 * A cookie as a CookieStorer keeps it.
 */
public class CookieData {

	/**
	 * Name and value are stored as given, with no encoding or validation.
	 */
	private String name;
	private String value;
	private String cookieComment;
	private String cookieDomain;
	/**
	 * Stored as given; nothing here compares it with the current time.
	 */
	private Date cookieExpiryDate;
	private String cookiePath;
	private int cookieVersion;
	private boolean secure;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCookieComment() {
		return cookieComment;
	}

	public void setCookieComment(String cookieComment) {
		this.cookieComment = cookieComment;
	}

	public String getCookieDomain() {
		return cookieDomain;
	}

	public void setCookieDomain(String cookieDomain) {
		this.cookieDomain = cookieDomain;
	}

	public Date getCookieExpiryDate() {
		return cookieExpiryDate;
	}

	public void setCookieExpiryDate(Date cookieExpiryDate) {
		this.cookieExpiryDate = cookieExpiryDate;
	}

	public String getCookiePath() {
		return cookiePath;
	}

	public void setCookiePath(String cookiePath) {
		this.cookiePath = cookiePath;
	}

	public int getCookieVersion() {
		return cookieVersion;
	}

	public void setCookieVersion(int cookieVersion) {
		this.cookieVersion = cookieVersion;
	}

	public boolean isSecure() {
		return secure;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}
}
