/*
 * Holds a name, a number string, a Gender and an age for one user, each set and read through plain
 * accessors with no checks or derived values.
 */
package com.i90.app.model.wyh;

import com.i90.app.model.BaseModel;
import com.i90.app.model.Gender;

public class UserIdCardInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Kept as a String, so leading zeros or letters in the number are preserved as given.
	 */
	private String num;
	private Gender gender;
	/**
	 * A primitive, so it reads 0 until set; nothing here rejects negative ages.
	 */
	private int userAge;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public int getUserAge() {
		return userAge;
	}

	public void setUserAge(int userAge) {
		this.userAge = userAge;
	}
}
