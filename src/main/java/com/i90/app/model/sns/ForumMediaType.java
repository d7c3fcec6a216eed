/*
 * Enumerates forum media kinds: text, pic, video and link, after unknow.
 */
package com.i90.app.model.sns;

public enum ForumMediaType {
	unknow,
	text,
	pic,
	video,
	link,
	;
}
