/*
 * Operating system values for the os property of DeviceInfo.
 */
package com.i90.app.framework.rpc.client;

public enum DeviceOS {
	android,ios,winphone,xp,win7,win8,ubuntu,debian,other;
}
