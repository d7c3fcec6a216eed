/*
 * Holds the device details a client reports: device key, OS and its version, network operator,
 * name, app version code and SIM info, as a BaseModel with plain getters and setters only.
 */
package com.i90.app.model;

import org.valvodex.common.model.DeviceOS;
import org.valvodex.common.model.NetOperator;

public class DeviceData extends BaseModel{

	private static final long serialVersionUID = 1L;

	// Mac 平台为uuid，ios为idfa
	private String dkey = "";

	// 操作系统版本
	private String osVer = "";

	/**
	 * Starts as null until set, unlike the string fields, which start as empty strings; os below
	 * behaves the same way, so callers should check both.
	 */
	private NetOperator oper;

	private String name = "";
	
	/**
	 * Stays 0 when the client never sets it.
	 */
	private int verCode;
	
	private String simInf = "";
	
	private DeviceOS os;

	public DeviceOS getOs() {
		return os;
	}

	public void setOs(DeviceOS os) {
		this.os = os;
	}

	public String getOsVer() {
		return osVer;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public NetOperator getOper() {
		return oper;
	}

	public void setOper(NetOperator oper) {
		this.oper = oper;
	}

	public String getSimInf() {
		return simInf;
	}

	public void setSimInf(String simInf) {
		this.simInf = simInf;
	}

	public String getDkey() {
		return dkey;
	}

	public void setDkey(String dkey) {
		this.dkey = dkey;
	}

	public int getVerCode() {
		return verCode;
	}

	public void setVerCode(int verCode) {
		this.verCode = verCode;
	}
}
