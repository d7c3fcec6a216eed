package com.i90.android.socket.codec;

/**
 * 编码/解码类型
 */
public enum CodecType {
	/**
	 * The ordinal is written as one header byte, so reordering or inserting constants changes wire
	 * values.
	 */
	protobuf,
	json,
	text,
	thrift, //二进制格式编码格式
	binary //二进制格式编码格式
}
