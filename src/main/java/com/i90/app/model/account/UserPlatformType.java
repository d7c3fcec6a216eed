/*
 * Lists user platform kinds: app, web, and the QQ, WeChat and Sina Weibo services.
 */
package com.i90.app.model.account;

public enum UserPlatformType {
	app,
	qq,
	weixin,
	sinaweibo,
	web;
}
