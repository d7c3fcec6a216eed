/*
 * Role entry made of an int id and a name, both set directly with no checks.
 */
package com.i90.app.model.wyh.union;

import com.i90.app.model.BaseModel;

public class WorkUnionRole extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
