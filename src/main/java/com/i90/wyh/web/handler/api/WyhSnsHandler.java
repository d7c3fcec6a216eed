/*
 * Declares one call, marked with RPCInterface, that takes another user's long id and a reason
 * string and returns a String.
 */
package com.i90.wyh.web.handler.api;

import org.valvodex.common.RPCInterface;

@RPCInterface
public interface WyhSnsHandler {
	String impeachUser(long otherUserId, String reason);
}
