/*
 * Holds the home page as a list of HomePageRowData rows, which stays null until setRowDatas is
 * called.
 */
package com.i90.wyh.web.dto;

import java.util.List;

public class GetHomePageInfo21 extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private List<HomePageRowData> rowDatas;

	public List<HomePageRowData> getRowDatas() {
		return rowDatas;
	}

	public void setRowDatas(List<HomePageRowData> rowDatas) {
		this.rowDatas = rowDatas;
	}
}
