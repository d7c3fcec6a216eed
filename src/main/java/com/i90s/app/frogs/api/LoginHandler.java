/*
 * Declares the account calls: login, three register calls, config fetch, two password-reset calls
 * and an SMS resend. Each reports through its own typed I90RPCCallbackHandler, and every call that
 * takes a form reuses UserSubmitInfo.
 */
package com.i90s.app.frogs.api;

import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.UserSubmitInfo;
import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface LoginHandler extends com.i90.wyh.web.handler.api.LoginHandler {

	public void login(UserSubmitInfo userLogin, I90RPCCallbackHandler<WyhUser> callback);

	public void register1(UserSubmitInfo userRegister, I90RPCCallbackHandler<String> callback);

	public void register2(UserSubmitInfo userRegister, I90RPCCallbackHandler<String> callback);

	/**
	 * Of the register calls, only this one yields a WyhUser, the type login returns. The others
	 * yield a String.
	 */
	public void register3(UserSubmitInfo userRegister, I90RPCCallbackHandler<WyhUser> callback);

	public void getConfig(String appVersion, I90RPCCallbackHandler<AppClientConfig> callback);

	public void resetPwd1(UserSubmitInfo resetPwdInfo, I90RPCCallbackHandler<String> callback);

	public void resetPwd2(UserSubmitInfo resetPwdInfo, I90RPCCallbackHandler<String> callback);

	public void resendSMS(I90RPCCallbackHandler<String> callback);

}
