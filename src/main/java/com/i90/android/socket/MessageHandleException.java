package com.i90.android.socket;

/**
 * A socket message handler method could not be invoked or threw; the cause says which.
 */
public class MessageHandleException extends Exception {

	private static final long serialVersionUID = 1L;

	public MessageHandleException(Throwable cause) {
		super(cause);
	}
}
