package com.i90.app.model.wyh.live;

import com.i90.app.model.BaseModel;

/**
 * Adds nothing to BaseModel except its own serialVersionUID constant.
 */
public class LiveStreamRecordInfo extends BaseModel {

	private static final long serialVersionUID = 1L;
}
