/*
 * Data model recording an invite link between uid and taruid, the install log entry it came from,
 * and a user type. All accessors are plain getters and setters with no validation.
 */
package com.i90.app.model.account.promotion;

import com.i90.app.model.BaseModel;
import com.i90.app.model.account.UserType;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

public class UserInviteInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Uses the APP_AUTO strategy, unlike the DB_AUTO id on UserInviteIncome.
	 */
	@JdbcId(strategy = IdGenerationType.APP_AUTO)
	private long id;

	private int uid;

	private int taruid;

	/** 哪次JobInstall记录 */
	private long installLogId;

	/**
	 * Has no default value, so getUtype returns null until setUtype is called.
	 */
	private UserType utype;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getTaruid() {
		return taruid;
	}

	public void setTaruid(int taruid) {
		this.taruid = taruid;
	}

	public long getInstallLogId() {
		return installLogId;
	}

	public void setInstallLogId(long installLogId) {
		this.installLogId = installLogId;
	}

	public UserType getUtype() {
		return utype;
	}

	public void setUtype(UserType utype) {
		this.utype = utype;
	}

}
