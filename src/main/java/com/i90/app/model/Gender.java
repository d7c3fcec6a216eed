/*
 * Gender values, with unknow for an unset value and unlimited for no preference.
 */
package com.i90.app.model;

public enum Gender {
	unknow,  
	male,
	female,
	unlimited;//不限
}
