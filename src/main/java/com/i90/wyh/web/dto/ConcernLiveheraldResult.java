/*
 * Result bean with liveheraldId and concernCnt, both ints; its id property is spelled
 * liveheraldId, unlike liveHeraldId in CancelConcernLiveHeraldResult, so the bean property names
 * differ between the two.
 */
package com.i90.wyh.web.dto;

public class ConcernLiveheraldResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private int liveheraldId;

	private int concernCnt;

	public int getLiveheraldId() {
		return liveheraldId;
	}

	public void setLiveheraldId(int liveheraldId) {
		this.liveheraldId = liveheraldId;
	}

	public int getConcernCnt() {
		return concernCnt;
	}

	public void setConcernCnt(int concernCnt) {
		this.concernCnt = concernCnt;
	}

}
