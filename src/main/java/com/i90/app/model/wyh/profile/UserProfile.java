package com.i90.app.model.wyh.profile;

import com.i90.app.model.BaseModel;

/**
 * Declares only a serialVersionUID; everything else is inherited from BaseModel.
 */
public class UserProfile extends BaseModel {

	private static final long serialVersionUID = 1L;
}
