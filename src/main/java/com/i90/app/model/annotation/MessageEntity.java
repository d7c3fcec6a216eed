/*
 * Marks a class as a push message type and gives it the id that PushMessageWrapper copies into
 * msgId.
 */
package com.i90.app.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 消息实体注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface MessageEntity {
	public int id();
}
