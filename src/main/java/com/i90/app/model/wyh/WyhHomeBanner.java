/*
 * Model type whose only own member is its serialVersionUID constant.
 */
package com.i90.app.model.wyh;

import com.i90.app.model.BaseModel;

public class WyhHomeBanner extends BaseModel {

	private static final long serialVersionUID = 1L;
}
