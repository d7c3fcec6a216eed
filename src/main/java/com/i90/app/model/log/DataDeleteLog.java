/*
 * Records one deletion: the kind of content from DataDeleteLogType, the uid that acted, the uid
 * that owned the content and the id of the deleted data, each behind a plain get/set pair.
 */
package com.i90.app.model.log;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

public class DataDeleteLog extends BaseModel {

	private static final long serialVersionUID = 1L;

	@JdbcId(strategy= IdGenerationType.DB_AUTO)
	private long id;
	
	/**
	 * Starts null, not unknow, so readers must handle a missing type.
	 */
	private DataDeleteLogType type;
	
	private int  actionUid;
	
	private int contentUid;
	
	private long dataId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getActionUid() {
		return actionUid;
	}

	public void setActionUid(int actionUid) {
		this.actionUid = actionUid;
	}

	public int getContentUid() {
		return contentUid;
	}

	public void setContentUid(int contentUid) {
		this.contentUid = contentUid;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public DataDeleteLogType getType() {
		return type;
	}

	public void setType(DataDeleteLogType type) {
		this.type = type;
	}
	
	
}
