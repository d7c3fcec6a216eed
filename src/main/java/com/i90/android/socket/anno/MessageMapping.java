/*
 * Runtime annotation on handler methods giving the integer message id each handles; id has no
 * default, so it must be given.
 */
package com.i90.android.socket.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注MessageHandler类的消息处理方法注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MessageMapping {

	int id();
	
}
