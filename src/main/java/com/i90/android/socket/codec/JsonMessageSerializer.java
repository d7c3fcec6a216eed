/*
 * Maps message bodies to and from JSON with one shared Jackson ObjectMapper, using the message-id
 * reader to pair each messageId with a class. The mapper leaves out null fields, allows beans with
 * no properties and ignores unknown JSON properties.
 */
package com.i90.android.socket.codec;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class JsonMessageSerializer extends AbstractMessageSerializer{
	
	public JsonMessageSerializer() {
		super();
	}

	private static final ObjectMapper mapper = new ObjectMapper();
	
	static {
        mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        mapper.disable(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS);
        mapper.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES); 
    }

	@Override
	public CodecType getCodecType() {
		return CodecType.json;
	}
	
	@Override
	public Object unserialize(IoMessage ioMessage)
			throws IllegalProtocolException {
		return unserialize(ioMessage.getMessageId(), ioMessage.getBody());
	}

	@Override
	public Object unserialize(int messageId, byte[] body)
			throws IllegalProtocolException {
		// An unregistered id raises IllegalProtocolException, which the decoder treats as a
		// skippable frame rather than closing the session.
		Class<?> messageClass = this.getMessageIdReader().getMessageClass(messageId);
		if(messageClass == null){
			throw new IllegalProtocolException(String.format("无法找到消息Id:%d 对应的消息class, 非法请求关闭连接", messageId));
		}
		Object unserializedMessage;
		if(logger.isDebugEnabled()){
			logger.debug("解码消息id={}, message class {}", messageId, messageClass.getName());
		}
		try{
			if(logger.isDebugEnabled()){
				logger.debug("收到消息: "+new String(body, "UTF-8"));
			}
	        unserializedMessage = JsonMessageSerializer.mapper.readValue(body, messageClass);
		}catch(Exception e){
			throw new IllegalProtocolException(e);
		}
		return unserializedMessage;
	}

	@Override
	public IoMessage serialize(Object message)
			throws IllegalProtocolException {
		// The id is looked up from the object's runtime class, not from a declared type.
		int messageId = this.getMessageIdReader().getMessageId(message.getClass());
		try {
			byte[] body = JsonMessageSerializer.mapper.writeValueAsBytes(message);
			IoMessage ioMessage = new IoMessage(this.getCodecType(), messageId, body);
			return ioMessage;
		} catch (Exception e) {
			throw new IllegalProtocolException(e);
		}
	}
}
