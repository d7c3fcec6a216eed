/*
 * Packs one video's detail view together with two reply lists and four counters for the response.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyhmedia.VideoReply;

import java.util.List;

public class GetVideoDetailResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private VideoDetailShowInfo videoDetail;
	private List<VideoReply> replies;
	/**
	 * A second reply list, kept apart from replies. Its accessors use the field's spelling, so
	 * bean-based tools expose it as likieReplies.
	 */
	private List<VideoReply> likieReplies;
	/**
	 * The totals are plain ints set on their own. Nothing here keeps replyTotalCnt equal to
	 * replies.size() or likeTotalCnt equal to likieReplies.size().
	 */
	private int replyTotalCnt;
	private int likeTotalCnt;
	private int voteTotalCnt;
	/**
	 * Reads as 0 when never set.
	 */
	private int userLeftVoteNum;

	public VideoDetailShowInfo getVideoDetail() {
		return videoDetail;
	}

	public void setVideoDetail(VideoDetailShowInfo videoDetail) {
		this.videoDetail = videoDetail;
	}

	public List<VideoReply> getReplies() {
		return replies;
	}

	public void setReplies(List<VideoReply> replies) {
		this.replies = replies;
	}

	public List<VideoReply> getLikieReplies() {
		return likieReplies;
	}

	public void setLikieReplies(List<VideoReply> likieReplies) {
		this.likieReplies = likieReplies;
	}

	public int getReplyTotalCnt() {
		return replyTotalCnt;
	}

	public void setReplyTotalCnt(int replyTotalCnt) {
		this.replyTotalCnt = replyTotalCnt;
	}

	public int getLikeTotalCnt() {
		return likeTotalCnt;
	}

	public void setLikeTotalCnt(int likeTotalCnt) {
		this.likeTotalCnt = likeTotalCnt;
	}

	public int getVoteTotalCnt() {
		return voteTotalCnt;
	}

	public void setVoteTotalCnt(int voteTotalCnt) {
		this.voteTotalCnt = voteTotalCnt;
	}

	public int getUserLeftVoteNum() {
		return userLeftVoteNum;
	}

	public void setUserLeftVoteNum(int userLeftVoteNum) {
		this.userLeftVoteNum = userLeftVoteNum;
	}

}
