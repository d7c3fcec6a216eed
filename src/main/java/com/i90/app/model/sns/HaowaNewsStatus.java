/*
 * Enumerates news states; a new HaowaNews starts at OPEN.
 */
package com.i90.app.model.sns;

public enum HaowaNewsStatus {
	UNKNOW,
	OPEN,	/* open */
	CLOSED, /* 删除 */
	;
}
