/*
 * Adds nothing to BaseModel except fixing its own serialVersionUID.
 */
package com.i90.app.model.manager.privilege;

import com.i90.app.model.BaseModel;

public class Role extends BaseModel {

	private static final long serialVersionUID = 1L;
}
