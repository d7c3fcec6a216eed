/*
 * Returns only a nickname string, matching the nickname field of BindWxForm.
 */
package com.i90.wyh.web.dto;

public class UserWXBindData extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private String nickname;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
