/*
 * A BaseModel subtype that adds no fields and inherits only ctime.
 */
package com.i90.app.model.account;

import com.i90.app.model.BaseModel;

public class SecKillItem extends BaseModel {

	private static final long serialVersionUID = 1L;
}
