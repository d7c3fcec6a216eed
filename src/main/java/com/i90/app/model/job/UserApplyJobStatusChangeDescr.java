/*
 * A status-change note: the target UserApplyStatus, a common status, message text, an allowCustom
 * flag, and a string of the statuses it applies to.
 */
package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.CommonStatus;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

/**
 * 更改状态是附加的可选描述.
 * 
 */
public class UserApplyJobStatusChangeDescr extends BaseModel {
	private static final long serialVersionUID = 1L;

	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private int id;
	/**
	 * 修改的目标状态
	 */
	private UserApplyStatus applystatus = UserApplyStatus.unprocessed;

	/**
	 * Starts OPEN, with msg and applystatuses empty and allowCustom 0.
	 */
	private CommonStatus status = CommonStatus.OPEN;
	/**
	 * 描述
	 */
	private String msg = "";
	/**
	 * 是否允许自定义描述
	 */
	private int allowCustom = 0;
	/**
	 * 适用于哪那些状态的描述.
	 */
	private String applystatuses = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public UserApplyStatus getApplystatus() {
		return applystatus;
	}

	public void setApplystatus(UserApplyStatus applystatus) {
		this.applystatus = applystatus;
	}

	public CommonStatus getStatus() {
		return status;
	}

	public void setStatus(CommonStatus status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * allowCustom is an int rather than a boolean, and nothing here limits it to 0 or 1.
	 */
	public int getAllowCustom() {
		return allowCustom;
	}

	public void setAllowCustom(int allowCustom) {
		this.allowCustom = allowCustom;
	}

	public String getApplystatuses() {
		return applystatuses;
	}

	public void setApplystatuses(String applystatuses) {
		this.applystatuses = applystatuses;
	}

}
