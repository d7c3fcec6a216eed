/*
 * Declares two String lookups, one by long resource id and one by tag, each answered through a
 * callback.
 */
package com.i90s.app.frogs.api;

import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface ResourceHandler extends com.i90.wyh.web.handler.api.ResourceHandler {

	public void getURL(long resourceId, I90RPCCallbackHandler<String> callback);

	public void getDispatchTel(String tag, I90RPCCallbackHandler<String> callback);

}
