/*
 * Declares only a serialVersionUID; everything else is inherited from BaseModel.
 */
package com.i90.app.model.manager;

import com.i90.app.model.BaseModel;

public class Channel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
