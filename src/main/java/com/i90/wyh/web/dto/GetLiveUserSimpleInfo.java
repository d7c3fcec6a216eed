/*
 * Wraps a single WyhUserBaseShowInfo under the short name uinfo; it is null until set.
 */
package com.i90.wyh.web.dto;

public class GetLiveUserSimpleInfo extends BaseDTO {
	private static final long serialVersionUID = 1L;

	private WyhUserBaseShowInfo uinfo;

	public WyhUserBaseShowInfo getUinfo() {
		return uinfo;
	}

	public void setUinfo(WyhUserBaseShowInfo uinfo) {
		this.uinfo = uinfo;
	}

}
