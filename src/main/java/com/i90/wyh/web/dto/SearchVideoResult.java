/*
 * Returns a video search result: the keyword that was searched and the list of matching video
 * contents.
 */
package com.i90.wyh.web.dto;

import java.util.List;

public class SearchVideoResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private String keyWord;

	/**
	 * Stays null until setVideoContentList is called.
	 */
	private List<VideoContent> videoContentList;

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public List<VideoContent> getVideoContentList() {
		return videoContentList;
	}

	public void setVideoContentList(List<VideoContent> videoContentList) {
		this.videoContentList = videoContentList;
	}

}
