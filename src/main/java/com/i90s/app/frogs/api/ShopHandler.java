/*
 * Declares a single call with no arguments that reports a recharge list through a typed callback.
 */
package com.i90s.app.frogs.api;

import com.i90.wyh.web.dto.GetRechargeResult;
import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface ShopHandler extends com.i90.wyh.web.handler.api.ShopHandler {

	public void getRechargeList(I90RPCCallbackHandler<GetRechargeResult> callback);

}
