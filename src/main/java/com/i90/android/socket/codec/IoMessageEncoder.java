/*
 * Builds outbound frames with the layout that the decoder reads: a 4-byte length prefix, the
 * header, the int messageId and the body. An IoBuffer passes through untouched, an IoMessage is
 * framed directly, and any other object is first turned into an IoMessage by messageSerializer.
 */
package com.i90.android.socket.codec;

import com.i90.android.bean.InitializingBean;

import java.nio.ByteOrder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IoMessageEncoder extends ProtocolEncoderAdapter implements InitializingBean {
	
	private IMessageSerializer messageSerializer;
	
	private Logger logger = LoggerFactory.getLogger(getClass());
	
	private int prefixLength = 4;
    private int maxDataLength =  65535 /*2^16 -1*/;
    private ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
    private Header requireHeader = Header.getDefault();
    
    @Override
    public void afterPropertiesSet() throws Exception {
    	if(messageSerializer == null){
    		logger.info("未设置消息序列化反序列化器:messageSerializer, 将不做反序列化处理");
    	}
    }
    
	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out)
			throws Exception {
		// An IoBuffer is assumed to be fully framed already and is written out unchanged.
		if(message instanceof IoBuffer){
			out.write(message);
		}else{
			IoBuffer buffer = this.getProtocolBuffer(message);
			out.write(buffer);
		}
	}
	
	public IoBuffer getProtocolBuffer(Object message, boolean useCacheBuffer) throws IllegalProtocolException{
		IoMessage ioMessage = null;
		if(message instanceof IoMessage){
			ioMessage= (IoMessage)message;
		}else if(this.messageSerializer != null){
			ioMessage = this.messageSerializer.serialize(message);
		}else{
			// Without a serializer, only IoMessage or IoBuffer values can be sent.
			throw new IllegalStateException("messageSerializer is not set, cannot encode message of type " + message.getClass().getName());
		}
		if(logger.isDebugEnabled()){
			logger.debug("Sent message id " + ioMessage.getMessageId());
		}
		byte[] body = ioMessage.getBody();
		// len includes the 4-byte prefix itself. Example: with a header length H and a 10-byte
		// body, len is H + 18, and the prefix written is H + 14.
		int len = Header.getLength() + 4 + 4/*ioMessage.messageId*/ + body.length;
    	IoBuffer buffer = null;
    	if(useCacheBuffer){
    		buffer = IoBufferPool.getIoBuffer(len);
    	}else{
    		buffer = IoBuffer.allocate(len);	
    	}
    	buffer.order(this.byteOrder);
    	// The prefix is always written as a 4-byte int in byteOrder, so the peer's decoder needs
    	// prefixLength 4 and the same byte order.
    	buffer.putInt(len - 4);
    	// The header is built fresh from requireHeader for each message. Its codec type follows
    	// this precedence: the message's own type, else the serializer's type, else the type from
    	// requireHeader.
    	Header header = new Header(this.getRequireHeader());
    	if(this.messageSerializer != null){
    		header.setCodecType(this.messageSerializer.getCodecType());
    	}
    	if(ioMessage.getCodecType() != null){
    		header.setCodecType(ioMessage.getCodecType());
    	}
    	header.write(buffer);
    	buffer.putInt(ioMessage.getMessageId());
    	buffer.put(body);
    	// Flip sets the limit to the bytes written and the position to 0, so the output reads the
    	// frame from its start.
    	buffer.flip();
		return buffer;
	}
	
	public IoBuffer getProtocolBuffer(Object message) throws IllegalProtocolException{
		return this.getProtocolBuffer(message, false);
	}

	public int getPrefixLength() {
		return prefixLength;
	}

	public void setPrefixLength(int prefixLength) {
		this.prefixLength = prefixLength;
	}

	public int getMaxDataLength() {
		return maxDataLength;
	}

	public void setMaxDataLength(int maxDataLength) {
		this.maxDataLength = maxDataLength;
	}

	public ByteOrder getByteOrder() {
		return byteOrder;
	}

	public void setByteOrder(ByteOrder byteOrder) {
		this.byteOrder = byteOrder;
	}

	public Header getRequireHeader() {
		return requireHeader;
	}

	public void setRequireHeader(Header requireHeader) {
		this.requireHeader = requireHeader;
	}

	public IMessageSerializer getMessageSerializer() {
		return messageSerializer;
	}
	
	public void setMessageSerializer(IMessageSerializer messageSerializer) {
		this.messageSerializer = messageSerializer;
	}
	
}
