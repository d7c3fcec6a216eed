/*
 * Builds a Jackson TypeReference for a Type known only at runtime by writing it into the
 * superclass's private _type field, so generic results can be deserialized.
 */
package com.i90.app.framework.rpc.client;

import java.lang.reflect.Field;

import org.codehaus.jackson.type.TypeReference;

/**
 * 通过反射设置_type的TypeReference
 * 
 * @param <T>
 */
public class TypeReference4Reflect<T> extends TypeReference<T> {
	@SuppressWarnings("unchecked")
	TypeReference4Reflect(T type) throws IllegalArgumentException, IllegalAccessException, SecurityException,
			NoSuchFieldException {
		super();
		Field field = TypeReference.class.getDeclaredField("_type");
		field.setAccessible(true);
		field.set(this, type);
	}
}
