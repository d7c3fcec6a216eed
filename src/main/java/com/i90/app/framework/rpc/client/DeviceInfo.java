/*
 * Holds the device description that JSONRPClient.setDeviceInfo writes as JSON, Base64-encodes and
 * sends in the device header.
 */
package com.i90.app.framework.rpc.client;

public class DeviceInfo {
	/**
	 * Jackson serialises each getter-backed property, so any property added here also appears in
	 * that header.
	 */
	private DeviceOS os;
	private String osVer;
	private String name;
	private NetOperator oper;
	private String simInf;
	private String key;
	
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
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
	

}
