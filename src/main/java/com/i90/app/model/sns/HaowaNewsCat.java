/*
 * Model type with no fields of its own besides its serialVersionUID.
 */
package com.i90.app.model.sns;

import com.i90.app.model.BaseModel;

public class HaowaNewsCat extends BaseModel {

	private static final long serialVersionUID = 1L;
}
