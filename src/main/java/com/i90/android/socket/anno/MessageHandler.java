/*
 * Runtime annotation on classes, found by reflection, marking them as message handlers with an
 * optional string value.
 */
package com.i90.android.socket.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 消息处理器用注解, 标记该类为消息处理器
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageHandler {
	
	String value() default "";
	
}
