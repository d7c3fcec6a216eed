/*
 * Wraps one VideoDetailShowInfo for the response. The getter returns null until setVideoShowInfo
 * is called.
 */
package com.i90.wyh.web.dto;

public class GetVideoInfoByCmdKeyResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private VideoDetailShowInfo videoShowInfo;// 视频基本内容

	public VideoDetailShowInfo getVideoShowInfo() {
		return videoShowInfo;
	}

	public void setVideoShowInfo(VideoDetailShowInfo videoShowInfo) {
		this.videoShowInfo = videoShowInfo;
	}

}
