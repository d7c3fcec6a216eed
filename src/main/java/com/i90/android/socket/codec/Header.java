/*
 * Fixed-size message header holding codec type, protocol version and application version. read and
 * write use the same order on a MINA IoBuffer: one byte for the codec ordinal, then two shorts.
 */
package com.i90.android.socket.codec;

import java.io.Serializable;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * IoMessage头部信息
 */
public class Header implements Serializable {
	/**
	 * 1 byte codec plus 2 bytes protoVer plus 2 bytes appVer gives 5.
	 */
	private static final int LENGTH = 5;
	private static final long serialVersionUID = 1L;
	/**
	 * One shared mutable instance, json with both versions zero; calling its setters changes the
	 * default for every caller.
	 */
	private static final Header DEFAULT_INSTANCE = new Header();
	
	static {
		DEFAULT_INSTANCE.setCodecType(CodecType.json); //默认编码方式
	}
	
	private CodecType codecType;//编码方式
	private short protoVer; //协议版本
	private short appVer; //应用版本
	
	public Header() {
	}
	
	public Header(Header header) {
		codecType = header.codecType;
		protoVer = header.protoVer;
		appVer = header.appVer;
	}
	
	public static final int getLength() {
		return LENGTH;
	}
	
	public static final Header getDefault() {
		return DEFAULT_INSTANCE;
	}
	
	public void read(IoBuffer buffer) {
		// The signed byte indexes CodecType directly, e.g. 1 gives json; any byte outside 0 to 4
		// throws ArrayIndexOutOfBoundsException.
		codecType = CodecType.values()[buffer.get()];
		protoVer = buffer.getShort();
		appVer = buffer.getShort();
	}
	
	public void write(IoBuffer buffer) {
		// Wire values follow enum declaration order, so reordering CodecType changes the encoding.
		buffer.put((byte) codecType.ordinal());
		buffer.putShort(protoVer);
		buffer.putShort(appVer);
	}
	
	public CodecType getCodecType() {
		return codecType;
	}

	public void setCodecType(CodecType codecType) {
		this.codecType = codecType;
	}

	public short getProtoVer() {
		return protoVer;
	}

	public void setProtoVer(short protoVer) {
		this.protoVer = protoVer;
	}

	public short getAppVer() {
		return appVer;
	}

	public void setAppVer(short appVer) {
		this.appVer = appVer;
	}

	
}
