/*
 * Names the video a complaint refers to by its long id, which is 0 if never set.
 */
package com.i90.wyh.web.dto;

public class ComplainInfo extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long videoId;

	public long getVideoId() {
		return videoId;
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}
}
