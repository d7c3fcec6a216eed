/*
 * Holds a message id and its raw body bytes as a serializable value, with protected fields for
 * subclasses to fill.
 */
package com.i90.android.socket.codec;

import java.io.Serializable;

public class SimpleIoMessage  implements Serializable{

	private static final long serialVersionUID = 1L;

	protected int messageId;
    protected byte[] body;
    
	public int getMessageId() {
		return messageId;
	}

	public byte[] getBody() {
		return body;
	}
    
}
