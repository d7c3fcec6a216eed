/*
 * Form bean with a title, a roomLogo string and a liveheraldId; all three are stored as given.
 */
package com.i90.wyh.web.dto;

public class CreateLiveRoomForm extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private String title;

	private String roomLogo;

	/**
	 * Reads 0 when the caller leaves it unset, since int fields default to zero.
	 */
	private int liveheraldId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRoomLogo() {
		return roomLogo;
	}

	public void setRoomLogo(String roomLogo) {
		this.roomLogo = roomLogo;
	}

	public int getLiveheraldId() {
		return liveheraldId;
	}

	public void setLiveheraldId(int liveheraldId) {
		this.liveheraldId = liveheraldId;
	}

}
