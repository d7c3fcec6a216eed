/*
 * Adds nothing to BaseModel except its own serialVersionUID constant.
 */
package com.i90.app.model.job;

import com.i90.app.model.BaseModel;

public class EnterprisePic extends BaseModel {

	private static final long serialVersionUID = 1L;
}
