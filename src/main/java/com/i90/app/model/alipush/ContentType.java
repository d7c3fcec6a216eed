/*
 * Two kinds of push content: a message or a notice.
 */
package com.i90.app.model.alipush;

public enum ContentType {
	/**
     * 内容类型：消息
     */
    MESSAGE,
    /**
     * 内容类型：通知
     */
    NOTICE;
}
