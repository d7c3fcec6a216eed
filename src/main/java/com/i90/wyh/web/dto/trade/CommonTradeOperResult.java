/*
 * Returns only the refreshed button state after a trade operation; the field stays null until
 * setButtonState is called.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.wyh.web.dto.BaseDTO;

public class CommonTradeOperResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private UserJobUIState buttonState; // 用户任务按钮状态

	public UserJobUIState getButtonState() {
		return buttonState;
	}

	public void setButtonState(UserJobUIState buttonState) {
		this.buttonState = buttonState;
	}
}
