package com.i90.app.model.wyh;

import com.i90.app.model.BaseModel;

/**
 * The part of a user that others may see: id, nickname and head icon.
 */
public class WyhUserBaseInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String nickname;
	private String headIconUrl;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadIconUrl() {
		return headIconUrl;
	}

	public void setHeadIconUrl(String headIconUrl) {
		this.headIconUrl = headIconUrl;
	}
}
