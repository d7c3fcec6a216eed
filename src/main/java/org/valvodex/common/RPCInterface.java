/*
 * Declares a type-level annotation kept at runtime, so reflection can find the marked type; its
 * optional value defaults to an empty string.
 */
package org.valvodex.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)

/**
 * 标记一个接口为RPC服务接口
 */
public @interface RPCInterface {
	String value() default "";
}
