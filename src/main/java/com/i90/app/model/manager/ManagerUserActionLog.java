/*
 * Logs one action by an admin uid: log level, action id, request URI and IP, the id of the data
 * acted on, request parameters, extra args and the result. The muser and actionDictionary fields,
 * marked @JdbcTransient, carry the related ManagerUser and ManagerActionDictionary objects beside
 * the stored fields, and only their setters fill them.
 */
package com.i90.app.model.manager;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

public class ManagerUserActionLog extends BaseModel{
	private static final long serialVersionUID = 1L;
	
	@JdbcId(strategy= IdGenerationType.DB_AUTO)
	private long id;
	
	//管理员uid
	private int                    			      muid;
	//日志等级
	private int                                   logLevel;
	//动作ID（前端接口定义）
	private int                                   actionId;
	//动作路径
	private String                                requestUri="";
	//请求IP
	private String 								  ip="";
	//所操作的数据ID
	private long                                  dataId;
	//执行的CGI参数
	private String                                requestParams;
	//操作的其他参数
	private String                                logArgs;
	//处理结果
	private String                                result;
	//对应的管理员对象
	@JdbcTransient
	private ManagerUser 						  muser;
	//对应的文字描述
	@JdbcTransient
	private ManagerActionDictionary               actionDictionary;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getMuid() {
		return muid;
	}

	public void setMuid(int muid) {
		this.muid = muid;
	}

	public int getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	/**
	 * requestUri and ip start as "" while requestParams, logArgs and result start null, so the
	 * string fields differ in their empty state.
	 */
	public String getRequestUri() {
		return requestUri;
	}

	public void setRequestUri(String requestUri) {
		this.requestUri = requestUri;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public String getRequestParams() {
		return requestParams;
	}

	public void setRequestParams(String requestParams) {
		this.requestParams = requestParams;
	}

	public String getLogArgs() {
		return logArgs;
	}

	public void setLogArgs(String logArgs) {
		this.logArgs = logArgs;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * muser starts null, and nothing in this class derives it from muid, so the caller must set it
	 * to match.
	 */
	public ManagerUser getMuser() {
		return muser;
	}

	public void setMuser(ManagerUser muser) {
		this.muser = muser;
	}

	/**
	 * actionDictionary likewise starts null and is not derived from actionId here.
	 */
	public ManagerActionDictionary getActionDictionary() {
		return actionDictionary;
	}

	public void setActionDictionary(ManagerActionDictionary actionDictionary) {
		this.actionDictionary = actionDictionary;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

}
