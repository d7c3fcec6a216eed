/*
 * Returns a list of VideoContent together with an int size.
 */
package com.i90.wyh.web.dto;

import java.util.List;

public class GetVideoResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private List<VideoContent> videoContentList;
	/**
	 * Set apart from the list, so it need not equal videoContentList.size(). An unset value reads
	 * as 0.
	 */
	private int size;

	public List<VideoContent> getVideoContentList() {
		return videoContentList;
	}

	public void setVideoContentList(List<VideoContent> videoContentList) {
		this.videoContentList = videoContentList;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
