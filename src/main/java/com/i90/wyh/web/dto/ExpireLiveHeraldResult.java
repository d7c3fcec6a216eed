/*
 * Returns a single int live herald id, which stays 0 until the setter is called.
 */
package com.i90.wyh.web.dto;

public class ExpireLiveHeraldResult extends BaseDTO {
	private static final long serialVersionUID = 1L;

	private int liveHeraldId;

	public int getLiveHeraldId() {
		return liveHeraldId;
	}

	public void setLiveHeraldId(int liveHeraldId) {
		this.liveHeraldId = liveHeraldId;
	}

}
