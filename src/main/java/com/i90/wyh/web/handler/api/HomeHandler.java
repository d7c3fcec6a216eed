/*
 * Declares home page calls: paged page info, the cells of one row, and a click on one cell.
 */
package com.i90.wyh.web.handler.api;

import com.i90.wyh.web.dto.ClickPageRowCellResult;
import com.i90.wyh.web.dto.GetHomePageInfo;
import com.i90.wyh.web.dto.GetHomePageInfo21;
import com.i90.wyh.web.dto.GetHomePageRowCellResult;

import org.valvodex.common.RPCInterface;

@RPCInterface
public interface HomeHandler {
	/**
	 * 获取首页展示的Banner
	 * 
	 * @return
	 */
	GetHomePageInfo getHomePageBanners(int pageId, int pageSize);

	GetHomePageInfo21 getHomePageInfo21(int pageId, int pageSize);

	/**
	 * Takes page size before page id, the reverse of the other two paged calls.
	 */
	GetHomePageRowCellResult getHomePageRowCells(int rowID, int pageSize, int pageId);

	ClickPageRowCellResult onClickPageRowCell(long cellId);
}
