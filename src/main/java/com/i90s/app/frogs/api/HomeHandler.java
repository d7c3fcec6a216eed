/*
 * Declares the home-page calls of a callback-style client API on top of the same-named interface
 * it extends. Every method returns nothing and passes its typed result to an
 * I90RPCCallbackHandler.
 */
package com.i90s.app.frogs.api;

import com.i90.wyh.web.dto.ClickPageRowCellResult;
import com.i90.wyh.web.dto.GetHomePageInfo;
import com.i90.wyh.web.dto.GetHomePageInfo21;
import com.i90.wyh.web.dto.GetHomePageRowCellResult;
import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface HomeHandler extends com.i90.wyh.web.handler.api.HomeHandler {

	public void getHomePageBanners(int pageIndex, int pageSize, I90RPCCallbackHandler<GetHomePageInfo> callback);

	public void onClickPageRowCell(long pageRowCellId, I90RPCCallbackHandler<ClickPageRowCellResult> callback);

	/**
	 * Takes the same paging pair as getHomePageBanners but reports a GetHomePageInfo21 result.
	 */
	public void getHomePageInfo21(int pageIndex, int pageSize, I90RPCCallbackHandler<GetHomePageInfo21> callback);

	public void getHomePageRowCells(int rowId, int pageIndex, int pageSize, I90RPCCallbackHandler<GetHomePageRowCellResult> callback);

}
