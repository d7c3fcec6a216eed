package com.i90.app.model.wyh.union;

import com.i90.app.model.BaseModel;

/**
 * Model type with no fields of its own besides its serialVersionUID.
 */
public class UnionPrivilege extends BaseModel {

	private static final long serialVersionUID = 1L;
}
