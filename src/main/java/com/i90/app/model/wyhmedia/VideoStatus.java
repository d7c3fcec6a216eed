/*
 * Enumerates a video's check states; a new Video starts at CK_NONE.
 */
package com.i90.app.model.wyhmedia;

public enum VideoStatus {
	UNKNOW,CK_NONE,CK_SUC,CK_FAIL,USER_DEL
}
