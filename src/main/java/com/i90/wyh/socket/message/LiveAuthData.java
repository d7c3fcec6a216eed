/*
 * Extends BaseMessage with a user id and a live token string, but unlike the other request and
 * response messages here it has no MessageEntity annotation.
 */
package com.i90.wyh.socket.message;

public class LiveAuthData extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private long uid;
	private String liveToken;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getLiveToken() {
		return liveToken;
	}

	public void setLiveToken(String liveToken) {
		this.liveToken = liveToken;
	}
}
