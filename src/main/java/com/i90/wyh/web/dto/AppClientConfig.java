/*
 * Client configuration bean that holds server and web URLs, an agent host and port, OSSConfig
 * storage settings, contact details, gold, energy and cash settings, message templates, share
 * contents and general fields. Several fields carry defaults that stay in effect until a setter
 * replaces them, and the maps are stored by reference as passed.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.ShareContentInfo;

import java.util.Collections;
import java.util.Map;

public class AppClientConfig extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private String etag;

	private OSSConfig ossConfig;

	private String appServUrl;

	private String agentHost;

	/**
	 * Reads 0 until set; it only makes sense together with agentHost, which starts null.
	 */
	private int agentPort;

	/**
	 * This is the default contact number, returned unless setContactTel replaces it.
	 */
	private String contactTel = "4000000000";

	/**
	 * Starts as an empty string rather than null, so the getter returns a non-null value unless a
	 * caller sets null.
	 */
	private String csqq = "";

	private String ck;

	private String sk;

	private String appWebUrl;

	/**
	 * translate 9 gold to 1 energy
	 */
	private int gold2Energy = 9;

	/**
	 * It has no initializer and reads 0 until set, unlike gold2Energy, which starts at 9.
	 */
	private int cash2gold;

	/**
	 * 申请提现说明
	 */
	private String applyCashDescr = "";

	/**
	 * 是否关闭提现
	 */
	private boolean closeCash = true;

	/**
	 * webUrls, msgTemplates and shareContentMap start null, and each setter keeps the caller's map
	 * itself rather than a copy, so later edits to that map show through the getters.
	 */
	private Map<String, String> webUrls;

	private Map<String, String> msgTemplates;

	private Map<String, ShareContentInfo> shareContentMap;

	/**
	 * 通用字段信息.
	 */
	private Map<String, String> generalFieldInfo = Collections.emptyMap();

	/**
	 * 导航图类型。
	 */
	private int naviIndex;

	public int getNaviIndex() {
		return naviIndex;
	}

	public void setNaviIndex(int naviIndex) {
		this.naviIndex = naviIndex;
	}

	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public OSSConfig getOssConfig() {
		return ossConfig;
	}

	public void setOssConfig(OSSConfig ossConfig) {
		this.ossConfig = ossConfig;
	}

	public String getAppServUrl() {
		return appServUrl;
	}

	public void setAppServUrl(String appServUrl) {
		this.appServUrl = appServUrl;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getCsqq() {
		return csqq;
	}

	public void setCsqq(String csqq) {
		this.csqq = csqq;
	}

	public String getCk() {
		return ck;
	}

	public void setCk(String ck) {
		this.ck = ck;
	}

	public String getAppWebUrl() {
		return appWebUrl;
	}

	public void setAppWebUrl(String appWebUrl) {
		this.appWebUrl = appWebUrl;
	}

	public String getSk() {
		return sk;
	}

	public void setSk(String sk) {
		this.sk = sk;
	}

	/**
	 * Returns 9 unless setGold2Energy replaced it; nothing here checks the value, so zero or
	 * negative values pass through.
	 */
	public int getGold2Energy() {
		return gold2Energy;
	}

	public void setGold2Energy(int gold2Energy) {
		this.gold2Energy = gold2Energy;
	}

	public int getCash2gold() {
		return cash2gold;
	}

	public void setCash2gold(int cash2gold) {
		this.cash2gold = cash2gold;
	}

	public String getApplyCashDescr() {
		return applyCashDescr;
	}

	public void setApplyCashDescr(String applyCashDescr) {
		this.applyCashDescr = applyCashDescr;
	}

	public Map<String, String> getWebUrls() {
		return webUrls;
	}

	public void setWebUrls(Map<String, String> webUrls) {
		this.webUrls = webUrls;
	}

	public Map<String, String> getMsgTemplates() {
		return msgTemplates;
	}

	public void setMsgTemplates(Map<String, String> msgTemplates) {
		this.msgTemplates = msgTemplates;
	}

	public String getAgentHost() {
		return agentHost;
	}

	public void setAgentHost(String agentHost) {
		this.agentHost = agentHost;
	}

	public int getAgentPort() {
		return agentPort;
	}

	public void setAgentPort(int agentPort) {
		this.agentPort = agentPort;
	}

	/**
	 * closeCash starts true, so this returns true unless setCloseCash(false) has been called.
	 */
	public boolean isCloseCash() {
		return closeCash;
	}

	public void setCloseCash(boolean closeCash) {
		this.closeCash = closeCash;
	}

	public Map<String, ShareContentInfo> getShareContentMap() {
		return shareContentMap;
	}

	public void setShareContentMap(Map<String, ShareContentInfo> shareContentMap) {
		this.shareContentMap = shareContentMap;
	}

	/**
	 * Returns Collections.emptyMap() until set; that map throws UnsupportedOperationException on
	 * put, so add entries by passing a new map to setGeneralFieldInfo.
	 */
	public Map<String, String> getGeneralFieldInfo() {
		return generalFieldInfo;
	}

	public void setGeneralFieldInfo(Map<String, String> generalFieldInfo) {
		this.generalFieldInfo = generalFieldInfo;
	}
}
