/*
 * Carries the basic profile of one user, mixing free text, the Gender and UserProfileStatus enums,
 * a Date and two ints. The setters store values without checks, so the class enforces no rule
 * between fields.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.Gender;
import com.i90.app.model.wyh.profile.UserProfileStatus;

import java.util.Date;

public class ProfileBaseInfo extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private String realname;
	private Gender gender;
	/**
	 * userAge is stored apart from birthday, so nothing here derives one from the other; a set
	 * birthday with userAge left at 0 passes through unchanged.
	 */
	private int userAge;
	/**
	 * java.util.Date is mutable, and the getter returns the stored object, so a caller that
	 * changes the returned Date changes this profile too.
	 */
	private Date birthday;
	/**
	 * Reads 0 when unset, which cannot be told apart from an explicit 0.
	 */
	private int nativeCityId;
	private String nation;
	private String tel;
	/**
	 * telKey travels alongside tel as a separate string; nothing here links the two.
	 */
	private String telKey;
	private String descr;
	private UserProfileStatus status;

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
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

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public int getNativeCityId() {
		return nativeCityId;
	}

	public void setNativeCityId(int nativeCityId) {
		this.nativeCityId = nativeCityId;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTelKey() {
		return telKey;
	}

	public void setTelKey(String telKey) {
		this.telKey = telKey;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public UserProfileStatus getStatus() {
		return status;
	}

	public void setStatus(UserProfileStatus status) {
		this.status = status;
	}
}
