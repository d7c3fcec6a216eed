/*
 * Packs any object into a JSON envelope that names its runtime class and a numeric id, and
 * rebuilds the object from that JSON. create fills type and msgId from the object's class, and
 * toString writes the wrapper with the shared MAPPER. parse reads type first, loads that class,
 * checks that it is String or carries MessageEntity, then binds the message node to it.
 */
package com.i90.app.model.alipush;

import com.i90.app.model.annotation.MessageEntity;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;

public class PushMessageWrapper<T> {
	private static final ObjectMapper MAPPER = new ObjectMapper();
	static {
		// Properties still equal to a freshly built wrapper's values, such as a null title, are
		// left out of the output.
		MAPPER.setSerializationInclusion(JsonSerialize.Inclusion.NON_DEFAULT);
		MAPPER.disable(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS);
		// Extra properties in incoming JSON are skipped instead of failing the bind.
		MAPPER.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
	}

	/**
	 * Rejects null with IllegalStateException; type records the runtime class, not T.
	 */
	public static final <T> PushMessageWrapper<T> create(T message) {
		if (message == null) {
			throw new IllegalStateException("message must not be null");
		}
		PushMessageWrapper<T> result = new PushMessageWrapper<>();
		result.message = message;
		result.type = message.getClass().getName();
		result.msgId = getMessageId(message.getClass());
		return result;
	}

	public static final <T> String toWrapperContent(T message) {
		PushMessageWrapper<T> result = create(message);
		return result.toString();
	}

	@SuppressWarnings("unchecked")
	public static final <T> PushMessageWrapper<T> parse(String json) throws ProtocolException {
		// Every failure below, from bad JSON to an unloadable class, is rethrown as
		// ProtocolException.
		if (json == null || json.trim().length() == 0) {
			throw new ProtocolException("json must not be empty");
		}

		try {
			PushMessageWrapper<T> result = new PushMessageWrapper<>();
			JsonNode rootNode = MAPPER.readTree(json);
			JsonNode typeNode = rootNode.get("type");
			String type = typeNode.asText();
			result.type = type;
			JsonNode msgNode = rootNode.get("message");
			// With no message, or a JSON null, only type is filled, so msgId stays -1.
			if (msgNode != null && !msgNode.isNull()) {
				// Loads the class without running its static initializers, using this class's
				// loader.
				Class<T> claz = (Class<T>) Class.forName(type, false, PushMessageWrapper.class.getClassLoader());
				if (claz != String.class && !claz.isAnnotationPresent(MessageEntity.class)) {
					throw new ProtocolException("unsupported message type: " + type);
				}
				T msg = MAPPER.readValue(msgNode, claz);
				result.message = msg;
				// msgId comes from the loaded class, not from the JSON.
				result.msgId = getMessageId(claz);
			}
			return result;
		} catch (Exception e) {
			throw new ProtocolException(e);
		}
	}

	@Override
	public String toString() {
		try {
			return MAPPER.writeValueAsString(this);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static int getMessageId(Class<?> claz) {
		MessageEntity annotation = claz.getAnnotation(MessageEntity.class);
		// Classes without the annotation, such as String, get 0.
		return annotation != null ? annotation.id() : 0;
	}

	private String title;
	private String type;
	private int msgId = -1;
	private T message;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public T getMessage() {
		return message;
	}

	public void setMessage(T message) {
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public static void main(String[] args) throws ProtocolException {
		String message = "你好";
		String wrapperContent = PushMessageWrapper.toWrapperContent(message);
		System.out.println(wrapperContent);
		PushMessageWrapper<Object> pushMessageWrapper = PushMessageWrapper.parse(wrapperContent);
		System.out.println(pushMessageWrapper.message);
	}
}
