/*
 * Result bean holding a single long cellId, which is zero until set.
 */
package com.i90.wyh.web.dto;

public class ClickPageRowCellResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long cellId;

	public long getCellId() {
		return cellId;
	}

	public void setCellId(long cellId) {
		this.cellId = cellId;
	}

}
