/*
 * Returns a list of VideoReply items, the same shape as GetVideoReplyResult. The list is null, not
 * empty, until setVideoReplyList is called.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyhmedia.VideoReply;

import java.util.List;

public class GetAboutmeForumReplyResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private List<VideoReply> videoReplyList;

	public List<VideoReply> getVideoReplyList() {
		return videoReplyList;
	}

	public void setVideoReplyList(List<VideoReply> videoReplyList) {
		this.videoReplyList = videoReplyList;
	}
}
