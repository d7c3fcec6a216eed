/*
 * Reports the state after a vote: how many votes the current user has left and the video's new
 * total. Both are longs that read 0 until set.
 */
package com.i90.wyh.web.dto;

/**
 * 完成投票结果
 */
public class VoteActivityVideoResult extends BaseDTO {
	
	private static final long serialVersionUID = 1L;
	// 当前用户剩下多少票。
	private long currUserLeftVoteNum;
	// 当前视频的总共多少票。
	private long currVideoTotalVoteNum;
	public long getCurrUserLeftVoteNum() {
		return currUserLeftVoteNum;
	}
	public void setCurrUserLeftVoteNum(long currUserLeftVoteNum) {
		this.currUserLeftVoteNum = currUserLeftVoteNum;
	}
	public long getCurrVideoTotalVoteNum() {
		return currVideoTotalVoteNum;
	}
	public void setCurrVideoTotalVoteNum(long currVideoTotalVoteNum) {
		this.currVideoTotalVoteNum = currVideoTotalVoteNum;
	}
	
}
