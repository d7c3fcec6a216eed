/*
 * Reads a JSON value as an enum constant of the type a subclass names, matching by constant name
 * and falling back to the subclass's default when nothing matches.
 */
package com.i90.app.model;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * 枚举类型的反序列化
 */
public abstract class EnumJsonDeserializer<T> extends JsonDeserializer<T> {

	@Override
	public T deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
		// The value is read as a tree and its text taken, so a number 2 becomes "2" and, matching
		// no constant name, yields the default rather than the constant at that position.
		JsonNode node = jp.getCodec().readTree(jp);
		String userType = node.asText();
		T result;
		try {
			// Matching is exact and case sensitive: "tel" gives JobApplyWay.tel, but "TEL" gives
			// the default.
			result = (T) Enum.valueOf(getEnumType(), userType);
			if (result == null) {
				result = null;
			}
		} catch (IllegalArgumentException e) {
			result = getDefaultEnum();
		}
		return result;
	}

	abstract public T getDefaultEnum();

	/**
	 * Must return the enum class of T, because the lookup result is cast to T unchecked.
	 */
	abstract public Class<? extends Enum> getEnumType();
}
