/*
 * Converts between message objects and IoMessage frames or raw bodies, exposing its codec type and
 * id reader; failures raise IllegalProtocolException.
 */
package com.i90.android.socket.codec;

/**
 * 消息序列化器
 */
public interface IMessageSerializer {

	public CodecType getCodecType();

	public IMessageIdReader getMessageIdReader();

	public IoMessage serialize(Object message) throws IllegalProtocolException;

	public Object unserialize(IoMessage ioMessage) throws IllegalProtocolException;

	public Object unserialize(int messageId, byte[] body) throws IllegalProtocolException;

}
