/*
 * Carries a list of WyhUserBaseShowInfo entries, the same type that GetLiveUserSimpleInfo holds
 * singly. The list reference is stored uncopied.
 */
package com.i90.wyh.web.dto;

import java.util.List;

public class GetCareAboutReulst extends BaseDTO {
	private static final long serialVersionUID = 1L;

	private List<WyhUserBaseShowInfo> wyhUserBaseShowInfoList;

	public List<WyhUserBaseShowInfo> getWyhUserBaseShowInfoList() {
		return wyhUserBaseShowInfoList;
	}

	public void setWyhUserBaseShowInfoList(List<WyhUserBaseShowInfo> wyhUserBaseShowInfoList) {
		this.wyhUserBaseShowInfoList = wyhUserBaseShowInfoList;
	}

}
