/*
 * Wraps a list of VideoContent entries for a user profile in one object. The list is null until it
 * is set.
 */
package com.i90.wyh.web.dto;

import java.util.List;

public class UserProfileVideoData extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private List<VideoContent> videoContentList;

	public List<VideoContent> getVideoContentList() {
		return videoContentList;
	}

	public void setVideoContentList(List<VideoContent> videoContentList) {
		this.videoContentList = videoContentList;
	}

}
