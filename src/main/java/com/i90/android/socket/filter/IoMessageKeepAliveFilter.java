/*
 * Builds the heartbeat request and response as length-prefixed IoMessage frames and passes their
 * bytes to SimpleKeepAliveFilter. The header, both message ids and the byte order must be set
 * before afterPropertiesSet, because the frames are built there once and the setters do not
 * rebuild them.
 */
package com.i90.android.socket.filter;

import com.i90.android.socket.codec.Header;

import java.nio.ByteOrder;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * io消息的心跳包
 * 
 */
public class IoMessageKeepAliveFilter extends SimpleKeepAliveFilter {
	/**
	 * 消息头
	 */
	private Header header;
	
	/**
	 * 请求心跳包的消息id
	 */
	private int keepAliveRequestId = 1;
	
	/**
	 * 响应心跳包的消息id
	 */
	private int keepAliveResponseId = 2;
	
	/**
	 * 心跳包字节序
	 */
	private ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
	
	@Override
	public void afterPropertiesSet() throws Exception {
		if (header == null) {
			throw new IllegalStateException("未设置心跳包的header");
		}
		// 创建心跳包请求消息数据
		byte[] req = createKeepAliveBuffer(keepAliveRequestId).array();
		this.setRequestBytes(req);
		
		// 创建心跳包响应消息数据
		byte[] res = createKeepAliveBuffer(keepAliveResponseId).array();
		this.setResponseBytes(res);
		
		// super.afterPropertiesSet copies the request and response bytes into the message factory,
		// so both must be set before it is called.
		super.afterPropertiesSet();
	}
	
	/**
	 * 根据msgId创建心跳包，特指IoMessage
	 */
	private IoBuffer createKeepAliveBuffer(int msgId) {
		// Frame layout is an int length, then the header, then an int message id. If
		// Header.getLength() were 12, the buffer would hold 20 bytes and the length field would
		// say 16, counting the header and id but not itself.
		IoBuffer buf = IoBuffer.allocate(Header.getLength() + 4 + 4);
		buf.order(byteOrder);
		// 写入消息长度
		buf.putInt(Header.getLength() + 4);
		// 写入消息头
		header.write(buf);
		// 写入消息码
		buf.putInt(msgId);
		buf.flip();
		
		return buf;
	}
	
	public Header getHeader() {
		return header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public int getKeepAliveRequestId() {
		return keepAliveRequestId;
	}

	public void setKeepAliveRequestId(int keepAliveRequestId) {
		this.keepAliveRequestId = keepAliveRequestId;
	}

	public int getKeepAliveResponseId() {
		return keepAliveResponseId;
	}

	public void setKeepAliveResponseId(int keepAliveResponseId) {
		this.keepAliveResponseId = keepAliveResponseId;
	}

	public ByteOrder getByteOrder() {
		return byteOrder;
	}

	public void setByteOrder(ByteOrder byteOrder) {
		this.byteOrder = byteOrder;
	}
}
