/*
 * Hands out heap IoBuffers from one shared MINA CachedBufferAllocator, each set to auto-expand and
 * auto-shrink. Buffers use the requested byte order or, when it is null, a static default that
 * starts as big-endian.
 */
package com.i90.android.socket.codec;

import java.nio.ByteOrder;

import org.apache.mina.core.buffer.CachedBufferAllocator;
import org.apache.mina.core.buffer.IoBuffer;

public class IoBufferPool {
	private static final CachedBufferAllocator allocator = new CachedBufferAllocator();
	/**
	 * Changed globally by setDefaultByteOrder; only buffers obtained afterwards pick up the new
	 * order.
	 */
	private static ByteOrder DEFAULT_BYTEORDER = ByteOrder.BIG_ENDIAN;// 默认使用BIG_ENDIAN 网络字节序!!!
	
	public static final void setDefaultByteOrder(ByteOrder byteOrder) {
		if (byteOrder == null) {
			throw new NullPointerException("Null point excetion, arg byteOrder is null");
		}
		DEFAULT_BYTEORDER = byteOrder;
	}
	
	public static final IoBuffer getIoBuffer() {
		return getIoBuffer(null);
	}
	
	public static final IoBuffer getIoBuffer(int length) {
		return getIoBuffer(null, length);
	}
	
	public static final IoBuffer getIoBuffer(ByteOrder byteOrder, int length) {
		// false requests a heap buffer rather than a direct one.
		IoBuffer buffer = allocator.allocate(length, false);
		buffer.setAutoExpand(true);
		buffer.setAutoShrink(true);
		if (byteOrder != null) {
			buffer.order(byteOrder);
		} else {
			buffer.order(DEFAULT_BYTEORDER);
		}
		return buffer;
	}
	
	public static final IoBuffer getIoBuffer(ByteOrder byteOrder) {
		// 128 bytes is only the starting capacity; auto-expand grows it as data is written.
		return getIoBuffer(byteOrder, 128);
	}
}
