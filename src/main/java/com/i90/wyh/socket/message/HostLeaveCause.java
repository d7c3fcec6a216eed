/*
 * Reasons a host leaves a room, with UNKNOW at ordinal 0.
 */
package com.i90.wyh.socket.message;

public enum HostLeaveCause {
	UNKNOW,
	BACKEND,
	CLOSED
}
