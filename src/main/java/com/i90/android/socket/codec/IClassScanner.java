package com.i90.android.socket.codec;

import java.util.Set;

/**
 * 类扫描器(扫描类路径的所有类)
 */
public interface IClassScanner {

	/**
	 * 获取ClassLoader加载的类
	 */
	public Set<Class<?>> getClasses(ClassLoader classLoader, String pack) throws Exception;
	
	/**
	 * 获取包下的类
	 */
	public Set<Class<?>> getClasses(String pack) throws Exception;
	
}
