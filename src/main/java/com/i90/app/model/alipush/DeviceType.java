/*
 * Device platform selector with two concrete platforms and NONE/ALL options.
 */
package com.i90.app.model.alipush;

public enum DeviceType {
	IOS,ANDROID, NONE,ALL;
}
