/*
 * Declares impeachUser: another user's id and a reason go out, and a String result returns through
 * the callback.
 */
package com.i90s.app.frogs.api;

import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface WyhSnsHandler extends com.i90.wyh.web.handler.api.WyhSnsHandler {
	void impeachUser(long otherUserId, String reason, I90RPCCallbackHandler<String> result);
}
