package com.i90.app.model.wyh;

/**
 * Declaration order fixes ordinals; unknow is ordinal 0 and normal is 1.
 */
public enum WyhUserStatus {
	unknow, //未知状态
	normal, //正常状态
	lock,	//锁住账号，让用户无法登陆
	forbidProduce,//禁止视频发表，包括视频，现场，赠品
	forbidLive	 //禁止直播
}
