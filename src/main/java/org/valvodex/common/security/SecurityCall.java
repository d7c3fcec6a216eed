/*
 * Declares an annotation kept at runtime for methods or types, whose string value is required
 * because it has no default.
 */
package org.valvodex.common.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个调用是一个需要使用加密的调用
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.METHOD, ElementType.TYPE })
public @interface SecurityCall {
	String value();
}
