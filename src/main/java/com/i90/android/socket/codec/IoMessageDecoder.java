/*
 * Turns a stream of length-prefixed frames into IoMessage objects. A frame is a prefix of
 * prefixLength bytes, then a header, an int messageId and the body. doDecode waits until a whole
 * frame is buffered, then readIoMessage reads it and checkHeader validates it, and write2output
 * optionally deserializes the body and emits the message. A frame whose header fails the check is
 * skipped, while a bad length or any other error closes the session. readHeader, checkHeader and
 * createIoMessage are hooks that subclasses can override.
 */
package com.i90.android.socket.codec;

import com.i90.android.bean.InitializingBean;

import java.nio.ByteOrder;

import org.apache.mina.core.buffer.BufferDataException;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IoMessageDecoder extends CumulativeProtocolDecoder implements InitializingBean{
	
	public static final String SESSION_KEY_CODECTYPE = "_CODECTYPE_";

    protected Logger logger = LoggerFactory.getLogger(getClass());

    private IMessageSerializer messageSerializer;
    private Header requireHeader;
    private int prefixLength = 4;
    private int maxDataLength =  65535 /*2^16 -1*/;
    private ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
    
    /**
     * Counts failures over this decoder's whole life and is never reset. Failures 1 to 9 are
     * logged with a stack trace, and later ones log only the message text.
     */
    private int decodeErrorCount = 0;
    
    @Override
    public void afterPropertiesSet() throws Exception {
    	if(messageSerializer == null){
    		logger.info("未设置消息序列化反序列化器:messageSerializer, 将不做反序列化处理");
    	}
    }

    /**
     * Returns true once a whole frame was written out or dropped as unreadable, so the cumulative
     * base calls again for any further frames. False waits for more bytes.
     */
    @Override
    protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out)
            throws Exception {
    	boolean result = true;
        if(logger.isDebugEnabled()) {
        	logger.debug("收到"+in.getClass().getSimpleName()+" pos:"+in.position()+" lim:"+in.limit()+" cap:"+in.capacity() +" ["+in.getHexDump()+"]");
        }
        // The order must be set before prefixedDataAvailable reads the prefix, because the prefix
        // bytes themselves are in byteOrder.
        in.order(this.byteOrder);
        IoMessage message = null;
        try {
			// MINA peeks at the prefix without consuming it. It returns false until prefix plus
			// data are buffered, which falls through to return false so more bytes are awaited. It
			// throws BufferDataException when the length exceeds maxDataLength or is negative.
			if (in.prefixedDataAvailable(this.prefixLength,this.maxDataLength)){
		    	message = readIoMessage(session, in);
		    	// A null message means readIoMessage found fewer than dataSize bytes after the
		    	// prefix.
		    	if (message == null) {
		    		return false;
		    	}
	            write2output(out, message);
	            return result;
			}
		} catch (BufferDataException e) {
			this.decodeErrorCount++;
			if(this.decodeErrorCount < 10){
				logger.error("Illegal protocol with illegal len, will close session.", e);
			}else{
				logger.error("Illegal protocol with illegal len, will close session, message=" + e.getMessage());
			}
			// Closes at once rather than after pending writes flush. The method then returns false
			// so nothing more is decoded from this buffer.
			session.close(true);
		}catch (IllegalProtocolException e) {
			logger.warn(String.format("Not found message with id: %d, Exception: IllegalProtocolException", message != null ? message.getMessageId() : -1));
			return true;
		}catch (Exception e) {
			this.decodeErrorCount++;
			if(this.decodeErrorCount < 10){
				logger.error("Decoder error, close session", e);
			}else{
				logger.error("Decoder error, close session, message=" + e.getMessage());
			}
			session.close(true);
		}
        return false;
    }
    
    /**
     * The raw body stays on the message, and the serializer's result is added as bodyMessage.
     */
    protected void write2output(ProtocolDecoderOutput out,IoMessage message) throws Exception{
    	if(this.messageSerializer != null){
    		Object unserializedMessage = this.messageSerializer.unserialize(message);
    		message.bodyMessage = unserializedMessage;
    	}
        out.write(message);
    }

    private IoMessage readIoMessage(IoSession session, IoBuffer in) throws Exception{
    	IoMessage message = null;
    	int dataSize;
    	// Example with prefixLength 4 in little-endian order: the bytes 14 00 00 00 give dataSize
    	// 20, meaning 20 bytes follow the prefix.
    	switch (this.prefixLength) {
        case 1:
            dataSize = in.getUnsigned();
            break;
        case 2:
            dataSize = in.getUnsignedShort();
            break;
        case 4:
        	dataSize = in.getInt();
            break;
        default:
            throw new IllegalStateException("Message prefix length must be 1 or 2 or 4");
        }
    	int remain = in.remaining();
        if (remain >= dataSize) {
        	int readStartPos = in.position();
        	//header
        	Header header = readHeader(in);
        	try {
        		checkHeader(header);
        	} catch (IllegalProtocolException e) {
        		// Skip the rest of this frame so the next prefix is read at the right place.
        		in.position(readStartPos + dataSize);
        		throw e;
        	}
        	//将codec 缓存到_CODECTYPE_ session属性中
        	session.setAttribute(SESSION_KEY_CODECTYPE, header.getCodecType());
        	//messageId
        	int messageId = in.getInt();
        	int readEndPos = in.position();
        	// dataSize covers the header, messageId and body. For example, if dataSize is 20 and
        	// the header took 8 bytes plus 4 for messageId, the body is 20 - 12 = 8 bytes.
        	int bodySize = dataSize - (readEndPos - readStartPos);
        	byte[] body = new byte[bodySize];
        	in.get(body);
            if(logger.isDebugEnabled()) {
            	logger.debug("请求指令："+messageId+", 开始下发");
            }
            if(body.length == 0){
            	logger.info("收到一个空消息, messageId: {}", messageId);
            }
            message = this.createIoMessage(session, header, messageId, body);
        }
    	return message;
    }
    
    /*
     * read header, subclass can override this method to customize his own header
     */
    protected Header readHeader(IoBuffer in){
    	Header header = new Header();
    	header.read(in);
    	return header;
    }
    
    /*
     * check header, the default check is appVer and protocal Ver matching,
     * subclass can override this method
     */
    protected void checkHeader(Header header) throws IllegalProtocolException{
    	// A null requireHeader turns off all version checking.
    	if(this.requireHeader != null){
    		if(this.requireHeader.getAppVer() != header.getAppVer()){
    			throw new IllegalProtocolException(String.format("require app ver %d, but request app ver is %d", this.requireHeader.getAppVer(),header.getAppVer()));
    		}
    		if(this.requireHeader.getProtoVer() != header.getProtoVer()){
    			throw new IllegalProtocolException(String.format("require protocol ver %d, but request protocol ver is %d", this.requireHeader.getProtoVer(),header.getProtoVer()));
    		}
    	}
    }

    /*
     * create IoMessage or subclass, you can override it
     */
    protected IoMessage createIoMessage(IoSession session, Header header, int messageId, byte[] body) throws Exception {
        return new IoMessage(header, messageId, body);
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
