/*
 * Fetches the live gift list through the LiveHandler RPC API and caches the last non-null result,
 * which the no-argument getGiftResult returns.
 */
package com.i90s.app.frogs.live;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.GetLiveGiftResult;
import com.i90s.app.frogs.I90Model;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.api.LiveHandler;
import com.brarario.android.vl.VLAsyncHandler;

public class LiveModel extends I90Model {

    private GetLiveGiftResult mGetLiveGiftResult;

    public GetLiveGiftResult getGiftResult(){
        return mGetLiveGiftResult;
    }

    /**
     * 获取礼物
     */
    public void getGiftResult(final VLAsyncHandler<Object> asyncHandler){
        // A null result counts as a failure and leaves the cache untouched; only a non-null result
        // replaces it before success is reported.
        getAPIHandler(LiveHandler.class).getLiveGiftList(new I90RPCCallbackHandler<GetLiveGiftResult>(this){
            @Override
            protected void handleResult(GetLiveGiftResult result) {
                if(result == null){
                    if(asyncHandler != null){
                        asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "数据为空");
                    }
                } else {
                    mGetLiveGiftResult = result;
                    if(asyncHandler != null){
                        asyncHandler.handlerSuccess(result);
                    }
                }
            }

            @Override
            protected void handleError(RPCException error) {
                // Base error handling runs first, then a non-null asyncHandler receives the RPC
                // code and message.
                super.handleError(error);
                if(asyncHandler != null){
                    asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, error.getCode(), error.getMessage());
                }
            }
        });
    }
}
