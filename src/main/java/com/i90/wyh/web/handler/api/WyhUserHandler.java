/*
 * Declares the user-account calls as one interface marked @RPCInterface: profile reads and edits,
 * a password change, ID-card details, the care-about and fans lists, caring about a user and
 * cancelling it, and an invite log. Paged lists take a page index and a page size; the other calls
 * take a form, a user id or text, and return a result object.
 */
package com.i90.wyh.web.handler.api;

import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.web.dto.CareAboutUserResult;
import com.i90.wyh.web.dto.GetCareAboutReulst;
import com.i90.wyh.web.dto.GetIdCardInfoResult;
import com.i90.wyh.web.dto.GetMyInviteLogResult;
import com.i90.wyh.web.dto.GetWyhUserInfo;
import com.i90.wyh.web.dto.SubmitUserIdCardInfoResult;
import com.i90.wyh.web.dto.UserIdCardForm;
import com.i90.wyh.web.dto.UserSubmitDetailInfo;

import org.valvodex.common.RPCInterface;

@RPCInterface
public interface WyhUserHandler {
	GetWyhUserInfo getWyhUser();

	/**
	 * Overload of the call above that takes the user's id instead of nothing.
	 */
	GetWyhUserInfo getWyhUser(long userId);

	WyhUser supplyWyhUserInfo(UserSubmitDetailInfo userSubmitDetailInfo);

	String modifyPwd(String oldPwd, String pwd);

	GetIdCardInfoResult getIdCardInfo();

	SubmitUserIdCardInfoResult submitUserIdCardInfo(UserIdCardForm userIdCardForm);

	GetCareAboutReulst getMyCareAboutList(int pageIndex, int pageSize);

	GetCareAboutReulst getMyFansList(int pageIndex, int pageSize);

	CareAboutUserResult careAboutWyhUser(long userId);

	CareAboutUserResult cancleCareAboutWyhUser(long userId);

	GetMyInviteLogResult getMyInviteLog(int pageIndex, int pageSize);

	WyhUser updateUserInfo(WyhUser wyhUser);
}
