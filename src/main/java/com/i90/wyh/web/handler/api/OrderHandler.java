/*
 * Declares order placement with payment from a submitted form, and handling of a payment
 * platform's asynchronous notification, passed as a pay type plus its key-value notification
 * fields.
 */
package com.i90.wyh.web.handler.api;

import com.i90.wyh.web.dto.GoldOrderResult;
import com.i90.wyh.web.dto.PlaceOrderAndPayForm;
import com.i90.wyh.web.dto.PlaceOrderAndPayResult;

import java.util.Map;

import org.valvodex.common.RPCInterface;

@RPCInterface
public interface OrderHandler {
	/**
	 * 下单支付
	 * 
	 * @param submitData
	 * @return
	 */
	PlaceOrderAndPayResult placeOrderAndPay(PlaceOrderAndPayForm submitData);

	/**
	 * 执行第三方支付平台的异步回调
	 * 
	 * @param payType
	 * @param notifyData
	 * @return
	 */
	GoldOrderResult executeGoldOrder(String payType, Map<String, String> notifyData);
}
