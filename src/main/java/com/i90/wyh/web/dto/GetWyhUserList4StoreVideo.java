/*
 * Returns the users who stored a video as a list of WyhUserBaseShowInfo. The setter stores the
 * reference and the getter returns it, null until set.
 */
package com.i90.wyh.web.dto;

import java.util.List;

/**
 * @Description 收藏视频的用户列表
 */
public class GetWyhUserList4StoreVideo extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private List<WyhUserBaseShowInfo> wyhUserBaseShowInfoList;

	public List<WyhUserBaseShowInfo> getWyhUserBaseShowInfoList() {
		return wyhUserBaseShowInfoList;
	}

	public void setWyhUserBaseShowInfoList(List<WyhUserBaseShowInfo> wyhUserBaseShowInfoList) {
		this.wyhUserBaseShowInfoList = wyhUserBaseShowInfoList;
	}

}
