/*
 * Declares only a serialVersionUID; all other members come from BaseModel.
 */
package com.i90.app.model.sns;

import com.i90.app.model.BaseModel;

public class AbstractSNSContent extends BaseModel {

	private static final long serialVersionUID = 1L;
}
