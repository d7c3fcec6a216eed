/*
 * Declares a single version check that sends an AppVersionCheckRequest and delivers an
 * AppVersionCheckResult through the given callback.
 */
package com.i90s.app.frogs.api;

import com.i90.wyh.web.dto.AppVersionCheckRequest;
import com.i90.wyh.web.dto.AppVersionCheckResult;
import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface WyhCommonHandler extends com.i90.wyh.web.handler.api.WyhCommonHandler {
	void versionCheck(AppVersionCheckRequest appVersionCheckRequest,
			I90RPCCallbackHandler<AppVersionCheckResult> appVersionCheckResult);
}
