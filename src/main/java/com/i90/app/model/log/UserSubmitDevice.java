/*
 * Adds an id and an int submitDate to the fields inherited from DeviceData, with plain accessors.
 */
package com.i90.app.model.log;

import com.i90.app.model.DeviceData;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

public class UserSubmitDevice extends DeviceData {
	private static final long serialVersionUID = 1L;
	
	@JdbcId(strategy = IdGenerationType.APP_MANUAL)
	private long id;
	
	private int submitDate;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	public int getSubmitDate() {
		return submitDate;
	}

	public void setSubmitDate(int submitDate) {
		this.submitDate = submitDate;
	}
	
}
