/*
 * Pairs a title with a list of VideoDetail entries, the card type defined in this package. Both
 * fields start null, so a caller that reads the list before it is set must handle null.
 */
package com.i90.wyh.web.dto;

import java.util.List;

public class GetCollectionResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private String title;
	private List<VideoDetail> videoDetailList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<VideoDetail> getVideoDetailList() {
		return videoDetailList;
	}

	public void setVideoDetailList(List<VideoDetail> videoDetailList) {
		this.videoDetailList = videoDetailList;
	}
}
