/*
 * Types an SMS, with unknow as the first constant at ordinal 0.
 */
package com.i90.app.model.manager;

public enum SmsType
{
	unknow,
	//客服
	CustomerService
}
