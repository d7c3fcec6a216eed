/*
 * Resource kinds, with ordinals 0 and 1 noted inline. URL is the only constant besides UNKNOW.
 */
package com.i90.app.model.wyh;

public enum ResourceType {
	UNKNOW/* 0 */,
	URL/* 1 */;
}
