/*
 * Holds one stat report for a region id and app id, with current session, online alias and group
 * counts plus the report time, as a plain bean of get/set pairs with no logic between them.
 */
package com.i90.app.model.live;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

import java.util.Date;

/**
 * 各地区用户统计信息
 */
public class AgentStatInfo extends BaseModel{
	
	private static final long serialVersionUID = 1L;
	
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private int id;
	//地区id
	private String agentid;
	//所属业务
	private int appid;
	//当前会话数
	private int sessionCnt;
	//在线别名数
	private int aliasCnt;
	//组数量
	private int groupCnt;
	//上报时间
	private Date reportTm;
	
	/**
	 * Sets agentid to an empty string so a fresh object returns "" rather than null from
	 * getAgentid; the counts start at 0 and reportTm at null.
	 */
	public AgentStatInfo(){
		this.agentid = "";
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAgentid() {
		return agentid;
	}
	public void setAgentid(String agentid) {
		this.agentid = agentid;
	}
	public int getAppid() {
		return appid;
	}
	public void setAppid(int appid) {
		this.appid = appid;
	}
	public int getSessionCnt() {
		return sessionCnt;
	}
	public void setSessionCnt(int sessionCnt) {
		this.sessionCnt = sessionCnt;
	}
	public int getAliasCnt() {
		return aliasCnt;
	}
	public void setAliasCnt(int aliasCnt) {
		this.aliasCnt = aliasCnt;
	}
	public int getGroupCnt() {
		return groupCnt;
	}
	public void setGroupCnt(int groupCnt) {
		this.groupCnt = groupCnt;
	}
	public Date getReportTm() {
		return reportTm;
	}
	public void setReportTm(Date reportTm) {
		this.reportTm = reportTm;
	}
}
