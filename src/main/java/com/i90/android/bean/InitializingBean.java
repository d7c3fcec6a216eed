/*
 * Single hook an implementation exposes, run after its properties are set.
 */
package com.i90.android.bean;

public interface InitializingBean {
	void afterPropertiesSet() throws Exception;
}
