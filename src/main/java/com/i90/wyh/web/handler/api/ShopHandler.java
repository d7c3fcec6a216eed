/*
 * Declares one call, taking no arguments, that returns the recharge list.
 */
package com.i90.wyh.web.handler.api;

import com.i90.wyh.web.dto.GetRechargeResult;

import org.valvodex.common.RPCInterface;

@RPCInterface
public interface ShopHandler {
	GetRechargeResult getRechargeList();

}
