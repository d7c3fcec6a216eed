/*
 * Callback that receives a decoded socket message together with its numeric id.
 */
package com.i90.android.socket;

public interface SocketMessageHandler {
	
	/**
	 * socket收到消息后的处理。
	 */
	public <T> void onSocketMessage(int messageId, T message);
	
}
