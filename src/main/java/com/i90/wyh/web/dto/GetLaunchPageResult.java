/*
 * Returns a list of LaunchPage entries, which stays null until setLaunchPages is called.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.LaunchPage;

import java.util.List;

public class GetLaunchPageResult extends BaseDTO {
	private static final long serialVersionUID = 1L;
	
	private List<LaunchPage> launchPages;

	public List<LaunchPage> getLaunchPages() {
		return launchPages;
	}

	public void setLaunchPages(List<LaunchPage> launchPages) {
		this.launchPages = launchPages;
	}
}
