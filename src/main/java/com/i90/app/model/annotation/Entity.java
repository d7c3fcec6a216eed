package com.i90.app.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Jdbc实体注解
 * 
 * @example 
 *          <p>
 *          &#064;Entity
 *          <p>
 *          public class User{...}
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Entity {
	/*** 表名 */
	public abstract String table() default "";
	
}
