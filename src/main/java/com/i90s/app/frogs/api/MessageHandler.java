/*
 * Declares paged message queries, one scoped to a long circle id, plus a count lookup. All are
 * answered through a typed callback.
 */
package com.i90s.app.frogs.api;

import com.i90.wyh.web.dto.GetAboutmeForumReplyResult;
import com.i90.wyh.web.dto.GetMessageCountResult;
import com.i90.wyh.web.dto.GetMessageResult;
import com.i90.wyh.web.dto.GetWorkUnionMessageResult;
import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface MessageHandler extends com.i90.wyh.web.handler.api.MessageHandler {

	public void getWorkUnionMessages(long circleId, int pageIndex, int pageSize, I90RPCCallbackHandler<GetWorkUnionMessageResult> callback);

	/**
	 * getSysMessages and getActivityMessages share their arguments and the GetMessageResult type,
	 * and differ only in which call is made.
	 */
	public void getSysMessages(int pageIndex, int pageSize, I90RPCCallbackHandler<GetMessageResult> callback);

	public void getActivityMessages(int pageIndex, int pageSize, I90RPCCallbackHandler<GetMessageResult> callback);

	public void getAboutmeForumReply(int pageIndex, int pageSize, I90RPCCallbackHandler<GetAboutmeForumReplyResult> callback);

	public void getMessageCountInfo(I90RPCCallbackHandler<GetMessageCountResult> callback);

}
