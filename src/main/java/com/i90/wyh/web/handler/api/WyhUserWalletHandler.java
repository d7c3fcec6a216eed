/*
 * Declares the wallet calls as one interface marked @RPCInterface. It has two wallet reads, and
 * two cash applications (applyCash and applyCash2), each with its own form and result type. It
 * also pages through four kinds of log (apply-cash, charge, pay-cash, rec-cash), each taking a
 * page index and size, and sends an SMS. The rest bind an auth code or WeChat form, and load or
 * perform an energy exchange.
 */
package com.i90.wyh.web.handler.api;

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

import org.valvodex.common.RPCInterface;

@RPCInterface
public interface WyhUserWalletHandler {
	GetWyhUserWalletResult getUserWallet();

	@Deprecated
	GetApplyCashLogsResult getApplyCashLogs(int pageIndex, int pageSize);

	GetChargeLogsResult getChargeLogs(int pageIndex, int pageSize);

	ApplyCashResult applyCash(ApplyCashForm applyCashForm);

	GetPayCashLogsResult getPayCashLogs(int pageIndex, int pageSize);

	String sendApplyCashSMS();

	GetWyhUserWalletResult2 getUserWallet2();

	GetRecCashLogsResult getRecCashLogs(int pageIndex, int pageSize);

	/**
	 * Pairs with getUserWallet2 above as the second generation of the calls; the two cash
	 * applications share no form or result type.
	 */
	ApplyCashResult2 applyCash2(ApplyCashForm2 applyCashForm2);

	String bindAuth(String authCode);

	BindWxResult bindWx(BindWxForm bindWxForm);

	LoadEnergyExchangeInfoResult loadEnergyExchangeInfo();

	/**
	 * Takes the amount of energy as a plain int; the result type carries the outcome.
	 */
	ExchangeEnergyResult exchangeEnergy(int energy);
}
