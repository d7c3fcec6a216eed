/*
 * A serializable bean with plain accessors for share texts, links, a content type and an int ttl;
 * nothing is validated, so unset strings stay null and ttl stays 0.
 */
package com.i90.app.model;

import java.io.Serializable;

/**
 * One share scene: title and descr are String.format templates.
 */
public class ShareContentInfo implements Serializable {

	/**
	 * A fixed version keeps serialized instances readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String descr;
	private String url;
	private String picUrl;
	private String defaultPicUrl;
	private WyhShareContentType contentType;
	private int ttl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getDefaultPicUrl() {
		return defaultPicUrl;
	}

	public void setDefaultPicUrl(String defaultPicUrl) {
		this.defaultPicUrl = defaultPicUrl;
	}

	public WyhShareContentType getContentType() {
		return contentType;
	}

	public void setContentType(WyhShareContentType contentType) {
		this.contentType = contentType;
	}

	public int getTtl() {
		return ttl;
	}

	public void setTtl(int ttl) {
		this.ttl = ttl;
	}
}
