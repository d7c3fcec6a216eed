/*
 * Share kinds. UNKNOW is the default type in both ShareForumLog and ShareForumClickLog.
 */
package com.i90.app.model.wyh;

public enum ShareForumType {
	UNKNOW/* 0 */,
	LIVEROOM, //房间分享
}
