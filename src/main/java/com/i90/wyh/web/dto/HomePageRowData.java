/*
 * Pairs one home-page row with its list of cells in a single object, and the accessors store and
 * return the references unchanged.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.news.HomePageRow;
import com.i90.app.model.wyh.news.HomePageRowCell;

import java.util.List;

public class HomePageRowData extends BaseDTO{

	private static final long serialVersionUID = 1L;

	private HomePageRow row;

	/**
	 * The cell list stays null until setCells is called, and no copy is made.
	 */
	private List<HomePageRowCell> cells;

	public HomePageRow getRow() {
		return row;
	}

	public void setRow(HomePageRow row) {
		this.row = row;
	}

	public List<HomePageRowCell> getCells() {
		return cells;
	}

	public void setCells(List<HomePageRowCell> cells) {
		this.cells = cells;
	}
	
}
