/*
 * Lists payment channels, with UNKONW first as the default other models use.
 */
package com.i90.app.model.order;

/**
 * 
 *         TODO: 支付渠道
 */
public enum PayChannel{
	UNKONW,
	WXPAY,
	IAP,
	ALIPAY;

}
