/*
 * Holds the list of WyhHomeBanner entries for a home page response. The getter and setter pass the
 * list reference through unchanged.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.WyhHomeBanner;

import java.util.List;

public class GetHomePageInfo extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private List<WyhHomeBanner> homeBannerList;

	public List<WyhHomeBanner> getHomeBannerList() {
		return homeBannerList;
	}

	public void setHomeBannerList(List<WyhHomeBanner> homeBannerList) {
		this.homeBannerList = homeBannerList;
	}

}
