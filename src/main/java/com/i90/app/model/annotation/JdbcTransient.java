package com.i90.app.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 属性忽略注解
 * 
 * @example 
 *          <p>
 *          &#064;JdbcId
 *          <p>
 *          private Long id;
 *          <p>
 *          &#064;JdbcTransient
 *          <p>
 *          private String yesOrNoA;
 *          <p>
 *          &#064;JdbcTransient
 *          <p>
 *          private Boolean yesOrNoB;
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JdbcTransient {

}
