/*
 * Scans for classes by passing both overloads straight to BeanUtils.getClasses and returning the
 * resulting set unchanged, with or without an explicit class loader.
 */
package com.i90.android.socket.codec;

import com.i90.android.bean.BeanUtils;

import java.util.Set;

public class DefaultClassScanner implements IClassScanner {

	@Override
	public Set<Class<?>> getClasses(ClassLoader classLoader, String pack) throws Exception {
		Set<Class<?>> classes = BeanUtils.getClasses(classLoader, pack);
		
		return classes;
	}
	
	@Override
	public Set<Class<?>> getClasses(String pack) throws Exception {
		Set<Class<?>> classes = BeanUtils.getClasses(pack);
		
		return classes;
	}

}
