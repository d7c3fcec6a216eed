/*
 * Photo record made of a long id and the path of its picture, both set directly.
 */
package com.i90.app.model.wyh.profile;

import com.i90.app.model.BaseModel;

public class UserPhoto extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so it reads 0 until set.
	 */
	private long id;
	private String picPath;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
}
