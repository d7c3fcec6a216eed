/*
 * Describes one cell shown in a home page row: a picture path, plus a WyhContentType and a
 * contentId that together name the content the cell points to, and a free string-to-string params
 * map. Every accessor reads or writes one field directly.
 */
package com.i90.app.model.wyh.news;

import com.i90.app.model.BaseModel;
import com.i90.app.model.WyhContentType;

import java.util.Map;

/**
 * One cell of a home page row; rowId and title0 are set by the app from the row.
 */
public class HomePageRowCell extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int rowId;
	private String title0;
	private String picPath;
	private WyhContentType contentType;
	/**
	 * A primitive long that is 0 when never set, so a cell with no content id cannot be told apart
	 * from one pointing at id 0.
	 */
	private long contentId;
	/**
	 * The getter returns the stored map itself, not a copy, so changes made through it alter this
	 * cell; the map is null until set.
	 */
	private Map<String, String> params;

	public int getRowId() {
		return rowId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public String getTitle0() {
		return title0;
	}

	public void setTitle0(String title0) {
		this.title0 = title0;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public WyhContentType getContentType() {
		return contentType;
	}

	public void setContentType(WyhContentType contentType) {
		this.contentType = contentType;
	}

	public long getContentId() {
		return contentId;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}
}
