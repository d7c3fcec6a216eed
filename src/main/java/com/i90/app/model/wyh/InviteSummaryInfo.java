/*
 * A plain holder that pairs a uid with its invite count and an optional WyhUser, and carries no
 * persistence annotations.
 */
package com.i90.app.model.wyh;

public class InviteSummaryInfo {

	private int uid;
	private int inviteNum;
	private WyhUser user;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getInviteNum() {
		return inviteNum;
	}

	public void setInviteNum(int inviteNum) {
		this.inviteNum = inviteNum;
	}

	public WyhUser getUser() {
		return user;
	}

	public void setUser(WyhUser user) {
		this.user = user;
	}

}
