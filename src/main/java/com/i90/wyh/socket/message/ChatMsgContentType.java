/*
 * Kinds of chat line carried in S2CLiveChatMsg.msgType, read through
 * ChatMsgContentTypeDeserializer.
 */
package com.i90.wyh.socket.message;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using=ChatMsgContentTypeDeserializer.class)
public enum ChatMsgContentType{
	UNKNOW,
	SYS,
	CHAT,
	ENTER,
	SHARE,
	GIFT,
	FORBIDDEN
}
