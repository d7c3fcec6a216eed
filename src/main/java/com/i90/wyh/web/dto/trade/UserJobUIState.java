/*
 * Describes a job's action button: whether applying is allowed and the label to show. The label
 * defaults to an empty string, and canApply defaults to false.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.wyh.web.dto.BaseDTO;

public class UserJobUIState extends BaseDTO {
	private static final long serialVersionUID = 1L;
	private boolean canApply;
	private String stateText = "";

	public boolean isCanApply() {
		return canApply;
	}

	public void setCanApply(boolean canApply) {
		this.canApply = canApply;
	}

	public String getStateText() {
		return stateText;
	}

	public void setStateText(String stateText) {
		this.stateText = stateText;
	}
}
