/*
 * Form carrying a single tel string, which stays null until setTel is called.
 */
package com.i90.wyh.web.dto;

public class UserProfileForm1 extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private String tel;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
