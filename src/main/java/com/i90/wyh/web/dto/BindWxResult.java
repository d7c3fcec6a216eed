/*
 * Result bean wrapping a single UserWXBindData, which is null until setWxBindData is called.
 */
package com.i90.wyh.web.dto;

public class BindWxResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private UserWXBindData wxBindData;

	public UserWXBindData getWxBindData() {
		return wxBindData;
	}

	public void setWxBindData(UserWXBindData wxBindData) {
		this.wxBindData = wxBindData;
	}

}
