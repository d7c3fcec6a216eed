/*
 * Result bean holding a live herald id and a concernCnt count, both ints and zero until set; the
 * count is stored here, never computed.
 */
package com.i90.wyh.web.dto;

public class CancelConcernLiveHeraldResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private int liveHeraldId;

	private int concernCnt;

	public int getLiveHeraldId() {
		return liveHeraldId;
	}

	public void setLiveHeraldId(int liveHeraldId) {
		this.liveHeraldId = liveHeraldId;
	}

	public int getConcernCnt() {
		return concernCnt;
	}

	public void setConcernCnt(int concernCnt) {
		this.concernCnt = concernCnt;
	}

}
