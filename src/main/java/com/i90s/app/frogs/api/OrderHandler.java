/*
 * Declares two order calls. One takes a pay order number and a string-to-string map of payment
 * details, and the other takes a single form. Both report through a typed callback.
 */
package com.i90s.app.frogs.api;

import com.i90.wyh.web.dto.GoldOrderResult;
import com.i90.wyh.web.dto.PlaceOrderAndPayForm;
import com.i90.wyh.web.dto.PlaceOrderAndPayResult;
import com.i90s.app.frogs.I90RPCCallbackHandler;

import java.util.Map;

public interface OrderHandler extends com.i90.wyh.web.handler.api.OrderHandler {

	public void executeGoldOrder(String payOrderNo, Map<String, String> payInfo, I90RPCCallbackHandler<GoldOrderResult> callback);

	public void placeOrderAndPay(PlaceOrderAndPayForm oper, I90RPCCallbackHandler<PlaceOrderAndPayResult> callback);

}
