package com.i90.app.model.wyh.live;

/**
 * LiveHerald starts at NOSTART; UNKNOW holds ordinal 0.
 */
public enum LiveHeraldStatus {
	UNKNOW,
	NOSTART ,   //没开始但编辑中
	ON , // 直播预告 正在直播
	OVER,//直播预告 直播结束
	OVERDUE //直播预告 未直播过期删除
}
