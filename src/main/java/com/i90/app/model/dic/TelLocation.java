/*
 * Holds one row that maps a phone-number prefix to its location, operator and city code. The id is
 * marked DB_AUTO. Every other field is a String with no default, so any field left unset reads as
 * null.
 */
package com.i90.app.model.dic;

import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

import java.io.Serializable;

/**
 * 电话区号所在地的数据表
 */
public class TelLocation implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Java's default of 0 stays here until setId is called.
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	// 区号前缀
	private String telPrefix;

	// 区号所在地
	private String address;

	// 运营商
	private String opername;

	// 城市编号 13: 北京市
	private String citycode;

	public String getTelPrefix() {
		return telPrefix;
	}

	public void setTelPrefix(String telPrefix) {
		this.telPrefix = telPrefix;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOpername() {
		return opername;
	}

	public void setOpername(String opername) {
		this.opername = opername;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

}
