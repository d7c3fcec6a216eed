/*
 * Result bean for a version check that carries the target version name and code, a download URL,
 * an AppVerionUpdateType, a description and a version creation time; it holds values only.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.AppVerionUpdateType;

import java.util.Date;

public class AppVersionCheckResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private String up2Ver;

	/**
	 * Reads 0 until set; the setters do not keep this int code in step with the up2Ver string.
	 */
	private int up2VerCode;

	private String downloadUrl;

	/**
	 * Null until set, so readers must handle a missing update type.
	 */
	private AppVerionUpdateType updateType;

	private String descr;
	
	/**
	 * The Date is stored by reference as passed, so changes to that object show through the
	 * getter.
	 */
	private Date verCtime;

	public String getUp2Ver() {
		return up2Ver;
	}

	public void setUp2Ver(String up2Ver) {
		this.up2Ver = up2Ver;
	}

	public int getUp2VerCode() {
		return up2VerCode;
	}

	public void setUp2VerCode(int up2VerCode) {
		this.up2VerCode = up2VerCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public AppVerionUpdateType getUpdateType() {
		return updateType;
	}

	public void setUpdateType(AppVerionUpdateType updateType) {
		this.updateType = updateType;
	}

	public Date getVerCtime() {
		return verCtime;
	}

	public void setVerCtime(Date verCtime) {
		this.verCtime = verCtime;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

}
