/*
 * Pairs a user id with that user's vote count. Both are primitives that read 0 until set.
 */
package com.i90.wyh.web.dto;

public class UserCountInfo extends BaseDTO {

	private static final long serialVersionUID = 1L;
	
	private long uid;
	private int voteNum;
	
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public int getVoteNum() {
		return voteNum;
	}
	public void setVoteNum(int voteNum) {
		this.voteNum = voteNum;
	}
	
}
