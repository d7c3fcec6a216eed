/*
 * Socket message holding id and body in inherited fields plus either a header or a codec type.
 * Each constructor sets only one, so the other stays null; a header-built message returns null
 * from getCodecType. bodyMessage is package-private and null until same-package code fills it.
 */
package com.i90.android.socket.codec;

/**
 * socket输入输出消息
 */
public class IoMessage extends SimpleIoMessage {
	private static final long serialVersionUID = 1L;
	private Header header; //头部
	private CodecType codecType;
	Object bodyMessage; //消息体对象
	
	public IoMessage(Header header, int messageId, byte[] body) {
		this.header = header;
		this.messageId = messageId;
		this.body = body;
	}
	
	public IoMessage(CodecType codecType, int messageId, byte[] body) {
		this.messageId = messageId;
		this.body = body;
		this.codecType = codecType;
	}
	
	public Header getHeader() {
		return header;
	}

	public Object getBodyMessage() {
		return bodyMessage;
	}
	
	public CodecType getCodecType() {
		return codecType;
	}
}
