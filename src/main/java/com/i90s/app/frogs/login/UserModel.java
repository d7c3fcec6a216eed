/*
 * Keeps login state in the application. Whenever the app comes back to the foreground with a
 * logged-in user, it refreshes that user from the server and records whether the account is
 * forbidden. onLoginSuc and onLogout store or remove the user through the application, and
 * isUserIsForbidden exposes the flag.
 */
package com.i90s.app.frogs.login;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.web.dto.GetWyhUserInfo;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90Model;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.api.WyhUserHandler;
import com.brarario.android.vl.VLApplication;

public class UserModel extends I90Model implements VLApplication.VLApplicationListener {

    /**
     * False until a refresh fails, and reset to false on each successful refresh.
     */
    private boolean mUserIsForbidden;


    public boolean isUserIsForbidden() {
        return mUserIsForbidden;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    public void onApplicationToFront() {
        // Nothing is requested when no user is logged in, so the flag keeps its last value.
        if (I90FrogsAppliaction.getInstance().getLoginUser() != null) {
            getAPIHandler(WyhUserHandler.class).getWyhUser(new I90RPCCallbackHandler<GetWyhUserInfo>(this) {
                @Override
                protected void handleResult(GetWyhUserInfo result) {
                    mUserIsForbidden = false;
                    if (result != null) {
                        // The refreshed user replaces the stored one only when the reply is
                        // non-null; the flag is cleared either way.
                        I90FrogsAppliaction.getInstance().saveLoginUser(result.getWyhUser());
                    }
                }

                @Override
                protected void handleError(RPCException error) {
                    super.handleError(error);
                    // The flag becomes true only for error code 2031, and any other error sets it
                    // back to false.
                    mUserIsForbidden = error.getCode()== 2031;
                }
            });
        }
    }

    @Override
    public void onApplicationToBackend() {

    }

    //登录成功
    public void onLoginSuc(WyhUser user) {
        I90FrogsAppliaction.getInstance().saveLoginUser(user);
    }

    public void onLogout() {
        I90FrogsAppliaction.getInstance().removeLoginUser();
    }

}
