/*
 * Channels a share can go out through, plus UNKNOW and a plain LINK.
 */
package com.i90.app.model;

public enum ShareChannel {
	UNKNOW,
	QQ,
	QQ_KJ,   //QQ空间
	WX,
	WX_FRIEND, //微信朋友圈
	WEIBO,
	RENREN,
	FACEBOOK,
	TWITTER,
	LINK;
	
}
