/*
 * Adds nothing to BaseModel except its own serialVersionUID constant.
 */
package com.i90.app.model.log;

import com.i90.app.model.BaseModel;

public class BaseUserInput extends BaseModel {

	private static final long serialVersionUID = 1L;
}
