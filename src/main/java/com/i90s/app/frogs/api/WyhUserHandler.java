/*
 * Declares user-account calls: reading a WyhUser's info, supplying or updating profile data,
 * changing the password, reading and submitting id-card details, the care-about and fans actions
 * with their paged lists, and reading an invite log. Each method returns void and delivers its
 * result through the I90RPCCallbackHandler passed last.
 */
package com.i90s.app.frogs.api;

import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.web.dto.CareAboutUserResult;
import com.i90.wyh.web.dto.GetCareAboutReulst;
import com.i90.wyh.web.dto.GetIdCardInfoResult;
import com.i90.wyh.web.dto.GetMyInviteLogResult;
import com.i90.wyh.web.dto.GetWyhUserInfo;
import com.i90.wyh.web.dto.SubmitUserIdCardInfoResult;
import com.i90.wyh.web.dto.UserIdCardForm;
import com.i90.wyh.web.dto.UserSubmitDetailInfo;
import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface WyhUserHandler extends com.i90.wyh.web.handler.api.WyhUserHandler {
	/**
	 * This overload names no user, so the implementation decides which user it reads; the next
	 * overload takes an explicit userId.
	 */
	void getWyhUser(I90RPCCallbackHandler<GetWyhUserInfo> wyhUserInfo);

	void getWyhUser(long userId, I90RPCCallbackHandler<GetWyhUserInfo> wyhUserInfo);

	void supplyWyhUserInfo(UserSubmitDetailInfo userSubmitDetailInfo, I90RPCCallbackHandler<WyhUser> wyhUser);

	void modifyPwd(String oldPwd, String pwd, I90RPCCallbackHandler<String> result);

	void getIdCardInfo(I90RPCCallbackHandler<GetIdCardInfoResult> idCardInfoResult);

	void submitUserIdCardInfo(UserIdCardForm userIdCardForm,
			I90RPCCallbackHandler<SubmitUserIdCardInfoResult> submitUserIdCardInfoResult);

	/**
	 * The care-about and fans lists share the GetCareAboutReulst result type and the same page
	 * arguments.
	 */
	void getMyCareAboutList(int pageIndex, int pageSize, I90RPCCallbackHandler<GetCareAboutReulst> careAboutReulst);

	void getMyFansList(int pageIndex, int pageSize, I90RPCCallbackHandler<GetCareAboutReulst> careAboutReulst);

	void careAboutWyhUser(long userId, I90RPCCallbackHandler<CareAboutUserResult> careAboutUserResult);

	void cancleCareAboutWyhUser(long userId, I90RPCCallbackHandler<CareAboutUserResult> careAboutUserResult);

	void getMyInviteLog(int pageIndex, int pageSize, I90RPCCallbackHandler<GetMyInviteLogResult> myInviteLogResult);

	void updateUserInfo(WyhUser wyhUser, I90RPCCallbackHandler<WyhUser> user);
}
