/*
 * Minimal video reference holding a long id and a cover path; VideoReply embeds it as its video
 * field.
 */
package com.i90.app.model.wyhmedia;

import com.i90.app.model.BaseModel;

public class SimpleVideoInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String coverPath;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}
}
