/*
 * Carries a single name string on top of BaseModel; it stays null until setName is called.
 */
package com.i90.app.model.job;

import com.i90.app.model.BaseModel;

public class JobTag extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
