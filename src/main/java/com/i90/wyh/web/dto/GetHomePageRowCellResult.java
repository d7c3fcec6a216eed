/*
 * Carries a list of HomePageRowCell items from the news model package. No ordering or size is
 * enforced here, and the list stays null until set.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.news.HomePageRowCell;

import java.util.List;

public class GetHomePageRowCellResult extends BaseDTO {
	private static final long serialVersionUID = 1L;

	private List<HomePageRowCell> homePageRowCells;

	public List<HomePageRowCell> getHomePageRowCells() {
		return homePageRowCells;
	}

	public void setHomePageRowCells(List<HomePageRowCell> homePageRowCells) {
		this.homePageRowCells = homePageRowCells;
	}

}
