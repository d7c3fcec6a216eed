/*
 * Data model that links an apply id to an item data id, and can also hold a UserHaowaItem object
 * attached through its getter and setter pair.
 */
package com.i90.app.model.account.item;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import org.codehaus.jackson.annotate.JsonIgnore;

public class UserHaowaItemApplyDetail extends BaseModel {

	private static final long serialVersionUID = 1L;

	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;

	private long applyId;

	private long itemDataId;

	@JdbcTransient
	@JsonIgnore
	private transient UserHaowaItem UserHaowaItem;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getItemDataId() {
		return itemDataId;
	}

	public long getApplyId() {
		return applyId;
	}

	public void setApplyId(long applyId) {
		this.applyId = applyId;
	}

	public void setItemDataId(long itemDataId) {
		this.itemDataId = itemDataId;
	}

	public UserHaowaItem getUserHaowaItem() {
		return UserHaowaItem;
	}

	public void setUserHaowaItem(UserHaowaItem userHaowaItem) {
		UserHaowaItem = userHaowaItem;
	}

}
