package com.i90.app.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * id属性注解
 * 
 * @example 
 *          <p>
 *          	&#064;JdbcId(strategy=IdGenerationType.DB_AUTO)
 *          <p>
 *          	private Long id;
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JdbcId {

	/**
	 * id生成策略
	 */
	public IdGenerationType strategy() default IdGenerationType.APP_AUTO;

	/**
	 * sequence名称
	 */
	public String sequenceName() default "";
}
