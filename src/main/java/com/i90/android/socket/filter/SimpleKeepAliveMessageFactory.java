/*
 * Recognises heartbeat messages and supplies the heartbeat buffers to send. Each kind is kept as a
 * byte array for matching and as an IoBuffer for sending and for the length check, and the setters
 * point both at the same array. Until a setter runs, the request is 0xFF and the response is 0xFE.
 */
package com.i90.android.socket.filter;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

/**
 * 处理心跳包的帮助类
 * 
 */
public class SimpleKeepAliveMessageFactory implements KeepAliveMessageFactory {
	/**
     * 响应字节=0xFE
     */
    private static final byte INT_REP = (byte) 0xFE;

    /**
     * 请求字节-0xFF
     */
    private static final byte INT_REQ = (byte) 0xFF;

    /**
     * 心跳包请求消息内容
     */
    private byte [] requestBytes = new byte [] {INT_REQ};

    /**
     * 心跳包响应消息内容
     */
    private byte [] responseBytes = new byte [] {INT_REP};

    /**
     * 心跳包请求消息字节
     */
    private IoBuffer request = IoBuffer.wrap(new byte [] {INT_REQ});

    /**
     * 心跳包响应消息字节
     */
    private IoBuffer response = IoBuffer.wrap(new byte [] {INT_REP});
    
    
	public boolean isRequest(IoSession session, Object message) {
		boolean isKeepAliveMsg = false;
		if (message instanceof IoBuffer) {
			IoBuffer buf = (IoBuffer)message;
			// 判断消息是否不小于心跳包消息长度
			if (buf.limit() >= request.capacity()) {
				isKeepAliveMsg = true;
				for (byte subByte : requestBytes) {
					if (isKeepAliveMsg && buf.get() == subByte) {
						// 对应完全匹配，才认为是心跳包
						isKeepAliveMsg = true;
					} else {
						// 对应失败
						isKeepAliveMsg = false;
					}
				}
				// Reading moved the position, so rewind sets it back to zero for whoever handles
				// the message next.
				buf.rewind();
			}
		}
		return isKeepAliveMsg;
	}

	public boolean isResponse(IoSession session, Object message) {
		boolean isKeepAliveMsg = false;
		if (message instanceof IoBuffer) {
			IoBuffer buf = (IoBuffer)message;
			// 判断消息是否不小于心跳包消息长度
			if (buf.limit() >= response.capacity()) {
				isKeepAliveMsg = true;
				for (byte subByte : responseBytes) {
					if (isKeepAliveMsg && buf.get() == subByte) {
						// 对应完全匹配，才认为是心跳包
						isKeepAliveMsg = true;
					} else {
						// 对应失败
						isKeepAliveMsg = false;
					}
				}
				buf.rewind();
			}
		}
		return isKeepAliveMsg;
	}

	public Object getRequest(IoSession session) {
		// duplicate gives each send its own position and limit over the shared bytes, so sending
		// never consumes the stored buffer.
		return ((request != null) ? request.duplicate() : null);
	}

	public Object getResponse(IoSession session, Object requestMessage) {
		return ((response != null) ? response.duplicate() : null);
	}

	/**
	 * 设置心跳包请求字节数据，长度不超过16位字节
	 */
	public void setRequestBytes(byte[] bytes) {
		if (bytes != null) {
			// The length check only runs when assertions are enabled; a null argument leaves the
			// current bytes in place.
			assert bytes.length > 0 && bytes.length <= 16;
			this.requestBytes = bytes;
			this.request = IoBuffer.wrap(bytes);
		}
	}

	/**
	 * 设置心跳包响应字节数据
	 */
	public void setResponseBytes(byte[] bytes) {
		if (bytes != null) {
			assert bytes.length > 0 && bytes.length <= 16;
			this.responseBytes = bytes;
			this.response = IoBuffer.wrap(bytes);
		}
	}
}
