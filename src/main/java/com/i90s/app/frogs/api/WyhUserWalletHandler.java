/*
 * Declares wallet calls: reading the wallet, paged charge, pay, receive and apply-cash logs,
 * applying for cash with a separate SMS request, binding through an auth code or a BindWxForm, and
 * loading and performing an energy exchange. getUserWallet/getUserWallet2 and applyCash/applyCash2
 * come as pairs, each with its own form and result types. Results arrive through the
 * I90RPCCallbackHandler passed last.
 */
package com.i90s.app.frogs.api;

import com.i90.wyh.web.dto.ApplyCashForm;
import com.i90.wyh.web.dto.ApplyCashForm2;
import com.i90.wyh.web.dto.ApplyCashResult;
import com.i90.wyh.web.dto.ApplyCashResult2;
import com.i90.wyh.web.dto.BindWxForm;
import com.i90.wyh.web.dto.BindWxResult;
import com.i90.wyh.web.dto.ExchangeEnergyResult;
import com.i90.wyh.web.dto.GetApplyCashLogsResult;
import com.i90.wyh.web.dto.GetChargeLogsResult;
import com.i90.wyh.web.dto.GetPayCashLogsResult;
import com.i90.wyh.web.dto.GetRecCashLogsResult;
import com.i90.wyh.web.dto.GetWyhUserWalletResult;
import com.i90.wyh.web.dto.GetWyhUserWalletResult2;
import com.i90.wyh.web.dto.LoadEnergyExchangeInfoResult;
import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface WyhUserWalletHandler extends com.i90.wyh.web.handler.api.WyhUserWalletHandler {
	void getUserWallet(I90RPCCallbackHandler<GetWyhUserWalletResult> wyhUserWalletResult);

	/**
	 * Marked deprecated, so the compiler warns at each use.
	 */
	@Deprecated
	void getApplyCashLogs(int pageIndex, int pageSize,
			I90RPCCallbackHandler<GetApplyCashLogsResult> getApplyCashLogsResult);

	void getChargeLogs(int pageIndex, int pageSize,
			I90RPCCallbackHandler<GetChargeLogsResult> getChargeLogsResult);

	void applyCash(ApplyCashForm applyCashForm,
			I90RPCCallbackHandler<ApplyCashResult> getRecCashLogsResult);

	void getPayCashLogs(int pageIndex, int pageSize,
			I90RPCCallbackHandler<GetPayCashLogsResult> getPayCashLogsResult);

	void sendApplyCashSMS(I90RPCCallbackHandler<String> result);

	void getUserWallet2(I90RPCCallbackHandler<GetWyhUserWalletResult2> wyhUserWalletResult2);

	void getRecCashLogs(int pageIndex, int pageSize,
			I90RPCCallbackHandler<GetRecCashLogsResult> getRecCashLogsResult);

	void applyCash2(ApplyCashForm2 applyCashForm2,
			I90RPCCallbackHandler<ApplyCashResult2> applyCashResult2);

	/**
	 * Binding takes either a bare auth code with a String result or a BindWxForm with a typed
	 * BindWxResult.
	 */
	void bindAuth(String authCode, I90RPCCallbackHandler<String> result);

	void bindWx(BindWxForm bindWxForm, I90RPCCallbackHandler<BindWxResult> result);

	void loadEnergyExchangeInfo(
			I90RPCCallbackHandler<LoadEnergyExchangeInfoResult> loadEnergyExchangeInfoResult);

	void exchangeEnergy(int energy, I90RPCCallbackHandler<ExchangeEnergyResult> exchangeEnergyResult);
}
