/*
 * Declares the live calls: gift lists and stats, herald lookup, follow and unfollow, room creation
 * and start, plus herald lists. Every method returns void and hands its typed result to the
 * supplied I90RPCCallbackHandler, so callers read outcomes only in the callback. Heralds are named
 * by int ids, while users are named by long ids.
 */
package com.i90s.app.frogs.api;

import com.i90.wyh.web.dto.CancelConcernLiveHeraldResult;
import com.i90.wyh.web.dto.ConcernLiveheraldResult;
import com.i90.wyh.web.dto.CreateLiveRoomForm;
import com.i90.wyh.web.dto.CreateLiveRoomResult;
import com.i90.wyh.web.dto.GetConcernLiveHeraldListResult;
import com.i90.wyh.web.dto.GetLiveGiftResult;
import com.i90.wyh.web.dto.GetLiveHeraldListResult;
import com.i90.wyh.web.dto.GetLiveUserSimpleInfo;
import com.i90.wyh.web.dto.GetLiveheraldResult;
import com.i90.wyh.web.dto.GetUserGiftStatResult;
import com.i90.wyh.web.dto.StartLiveHeraldResult;
import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface LiveHandler extends com.i90.wyh.web.handler.api.LiveHandler {

	public void getLiveGiftList(I90RPCCallbackHandler<GetLiveGiftResult> callback);

	public void getUserGiftStat(I90RPCCallbackHandler<GetUserGiftStatResult> callback);

	public void getLiveHerald(int liveHeraldId, I90RPCCallbackHandler<GetLiveheraldResult> callback);

	/**
	 * Pairs with cancelConcernLiveHerald below. Both take the same int herald id but report
	 * through distinct result types.
	 */
	public void concernLiveherald(int liveHeraldId, I90RPCCallbackHandler<ConcernLiveheraldResult> callback);

	public void cancelConcernLiveHerald(int liveHeraldId, I90RPCCallbackHandler<CancelConcernLiveHeraldResult> callback);

	public void getConcernLiveHeraldList(long userId, int pageIndex, int pageSize, I90RPCCallbackHandler<GetConcernLiveHeraldListResult> callback);

	public void getLiveUserSimpleInfo(long userId, long anchorUserId, I90RPCCallbackHandler<GetLiveUserSimpleInfo> callback);

	public void createLiveRoom(CreateLiveRoomForm oper, I90RPCCallbackHandler<CreateLiveRoomResult> callback);

	public void startLiveHerald(int liveHeraldId, I90RPCCallbackHandler<StartLiveHeraldResult> callback);

	/**
	 * Unlike the other calls, the answer here is a boxed Boolean, so the callback receives an
	 * object rather than a primitive.
	 */
	public void isLiveHeraldStarted(int liveHeraldId, I90RPCCallbackHandler<Boolean> callback);

	public void getLiveHeraldList(long userId, int pageIndex, int pageSize, I90RPCCallbackHandler<GetLiveHeraldListResult> callback);

}
