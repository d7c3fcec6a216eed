/*
 * Model that fetches and caches the guild privilege map, keyed by integer. getPrivileges requests
 * the map through the work-union API, stores it in mJurisdictions and passes it to the optional
 * callback. On an RPC error, the callback receives a failure with the error's code and message.
 */
package com.i90s.app.frogs.guild;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.union.UnionPrivilege;
import com.i90.wyh.web.dto.GetPrivilegeResult;
import com.i90s.app.frogs.I90Model;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.brarario.android.vl.VLAsyncHandler;

import java.util.Map;

public class GuildModel extends I90Model {
    /**
     * Null until the first successful getPrivileges call. getJurisdictions returns whatever was
     * cached last.
     */
    private Map<Integer, UnionPrivilege> mJurisdictions; //公会权限列表

    public Map<Integer, UnionPrivilege> getJurisdictions() {
        return mJurisdictions;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    public void getPrivileges(final VLAsyncHandler<Object> asyncHandler) {
        this.getAPIHandler(WorkUnionHandler.class).getPrivileges(new I90RPCCallbackHandler<GetPrivilegeResult>(this) {
            @Override
            protected void handleResult(GetPrivilegeResult result) {
                // A null result neither updates the cache nor calls the callback.
                if (result != null) {
                    result.getPrivileges();
                    mJurisdictions = result.getPrivileges();
                    if (asyncHandler != null) {
                        asyncHandler.handlerSuccess(mJurisdictions);
                    }
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                if (asyncHandler != null) {
                    asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, error.getCode(), error.getMessage());
                }
            }
        });
    }
}
