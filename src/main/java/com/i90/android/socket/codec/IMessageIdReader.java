package com.i90.android.socket.codec;

/**
 * 
 * 消息ID读取器
 */
public interface IMessageIdReader {

	/**
	 * 获取消息的ID
	 */
	public int getMessageId(Class<?> message);

	/**
	 * 获取消息ID对应的消息Class
	 */
	public Class<?> getMessageClass(int messageId);

}
