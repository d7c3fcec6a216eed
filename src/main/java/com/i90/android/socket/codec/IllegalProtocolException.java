/*
 * Checked exception for encoding or decoding failures, built from either a message or a cause.
 */
package com.i90.android.socket.codec;

/**
 * 
 * 异常协议(非正常协议)编码/解码异常
 *
 */
public class IllegalProtocolException extends Exception {

	public IllegalProtocolException(String message) {
		super(message);
	}
	
	public IllegalProtocolException(Throwable t){
		super(t);
	}
	
}
