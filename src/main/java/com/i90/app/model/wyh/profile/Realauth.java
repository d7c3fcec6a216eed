/*
 * Five lowercase state constants, beginning with unknow at ordinal 0.
 */
package com.i90.app.model.wyh.profile;

public enum Realauth {
	
	unknow,
    unauthorized,
    authSuccess,
    authFailed,
    none;
}
