/*
 * Project with a name, a description, a sumReqNum count, and the publisher's WyhUserBaseViewInfo
 * embedded directly, all held in plain fields.
 */
package com.i90.app.model.wyh.trade;

import com.i90.app.model.BaseModel;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;

public class BusinessProject extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String name;
	private String descr;
	/**
	 * An int count that is 0 until set; no bound is enforced on it.
	 */
	private int sumReqNum;
	/**
	 * Holds the view info reference exactly as given; it is null until setPubUinfo is called.
	 */
	private WyhUserBaseViewInfo pubUinfo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public int getSumReqNum() {
		return sumReqNum;
	}

	public void setSumReqNum(int sumReqNum) {
		this.sumReqNum = sumReqNum;
	}

	public WyhUserBaseViewInfo getPubUinfo() {
		return pubUinfo;
	}

	public void setPubUinfo(WyhUserBaseViewInfo pubUinfo) {
		this.pubUinfo = pubUinfo;
	}
}
