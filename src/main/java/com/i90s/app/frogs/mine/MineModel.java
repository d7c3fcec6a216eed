/*
 * Fetches the current user's profile info over RPC and keeps the latest result for later reads.
 * getWyhUser forwards the result or error to the caller's handler, and setGetWyhUserInfoNull drops
 * the cache on logout.
 */
package com.i90s.app.frogs.mine;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.GetWyhUserInfo;
import com.i90s.app.frogs.I90Model;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.api.WyhUserHandler;
import com.brarario.android.vl.VLAsyncHandler;

public class MineModel extends I90Model {

    /**
     * Last non-null result; null before the first success and after a logout.
     */
    private GetWyhUserInfo mGetWyhUserInfo;

    public GetWyhUserInfo getGetWyhUserInfo() {
        return mGetWyhUserInfo;
    }

    public void setGetWyhUserInfoNull() {
        if (mGetWyhUserInfo != null) {
            mGetWyhUserInfo = null;
        }
    }

    public void getWyhUser(VLAsyncHandler<Object> asyncHandler) {
        getAPIHandler(WyhUserHandler.class).getWyhUser(new I90RPCCallbackHandler<GetWyhUserInfo>(this) {
            @Override
            protected void handleResult(GetWyhUserInfo result) {
                // Only a non-null result is cached and forwarded.
                if (result != null) {
                    mGetWyhUserInfo = result;
                    if (asyncHandler != null) {
                        asyncHandler.handlerSuccess(result);
                    }
                }
            }

            @Override
            protected void handleError(RPCException e) {
                super.handleError(e);
                if (asyncHandler != null) {
                    // The RPC error code and message are passed to the handler as a failure.
                    asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, e.getCode(), e.getMessage());
                }
            }
        });
    }
}
