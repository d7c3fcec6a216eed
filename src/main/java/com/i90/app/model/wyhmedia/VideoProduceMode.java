/*
 * Enumerates how a video was produced; Video.vpMode has no default, so it starts as null.
 */
package com.i90.app.model.wyhmedia;

/**
 * 视频产生方式
 *
 */
public enum VideoProduceMode {

	RECORD, LOCAL, LOCAL_NONE_TRANS;
}
