/*
 * Message registered under its MessageEntity id that carries a play URL string and an online
 * count.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_S2CLiveRoomStartMsg)
public class S2CLiveRoomStartMsg extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private String playUrl;
	/**
	 * An int count that is 0 until set.
	 */
	private int onlineCnt;

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public int getOnlineCnt() {
		return onlineCnt;
	}

	public void setOnlineCnt(int onlineCnt) {
		this.onlineCnt = onlineCnt;
	}
}
