/*
 * Holds a list of VideoTag entries in the same shape as GetVideoTagResult, though it sits in the
 * handler api package beside the handler interfaces.
 */
package com.i90.wyh.web.handler.api;

import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.BaseDTO;

import java.util.List;

public class GetActivityTagResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private List<VideoTag> videoTagList;

	public List<VideoTag> getVideoTagList() {
		return videoTagList;
	}

	public void setVideoTagList(List<VideoTag> videoTagList) {
		this.videoTagList = videoTagList;
	}
}
