package com.i90.android.socket.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 表示需要SocketConnector初始化字段(如remoteAddress,messageHandlerPackages)参数已被设置
 * 
 * 使用大多数接口方法前需要设置remoteAddress, messageHandlerPackages,
 * messageHandlerBeanFactory等属性来初始化socket连接器
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequirePropertiesSet {

}
