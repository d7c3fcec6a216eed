/*
 * Holds a client device's description as a mutable bean: OS type and version, system name,
 * carrier, SIM details and an identifying key. Each field has a plain getter and setter, with no
 * checks on what is set.
 */
package org.valvodex.common.model;

public class DeviceInfo {

	/**
	 * Has no default, so getOs returns null until setOs is called; the other fields start as empty
	 * strings or NetOperator.unknow.
	 */
	private DeviceOS os;
	private String key = "";
	private String osVer = "";
	private String name = "";
	private NetOperator oper = NetOperator.unknow;
	private String simInf = "";

	/**
	 * 操作系统类型 
	 * 
	 * @return
	 */
	public DeviceOS getOs() {
		return os;
	}

	public void setOs(DeviceOS os) {
		this.os = os;
	}

	/**
	 * 操作系统版本，格式和语义根据不同的OS类型不同
	 * 对于android，格式是4.0.3
	 * @return
	 */
	public String getOsVer() {
		return osVer;
	}

	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}

	/**
	 * 操作系统名称，格式语义根据os的类型而不同
	 * @return
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 手机号的运营商
	 * 
	 * @return
	 */
	public NetOperator getOper() {
		return oper;
	}

	public void setOper(NetOperator oper) {
		this.oper = oper;
	}

	/**
	 * sim卡的唯一信息，不同的终端类型有可能格式不同
	 * @return
	 */
	public String getSimInf() {
		return simInf;
	}

	public void setSimInf(String simInf) {
		this.simInf = simInf;
	}

	/**
	 * 唯一来标志终端设备的key
	 * @return
	 */
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
