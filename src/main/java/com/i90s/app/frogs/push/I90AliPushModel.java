/*
 * After creation, this model starts the Alibaba cloud push channel and registers the Xiaomi and
 * Huawei vendor channels. It also lets callers bind or unbind the device's push account to a user
 * id. When cloud registration succeeds, the currently logged-in user, if there is one, is bound
 * automatically. bindAccount and unbindAccount fetch the cloud service from PushServiceFactory,
 * which initCloudChannel initializes first.
 */
package com.i90s.app.frogs.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90Model;
import com.i90s.app.frogs.R;

public class I90AliPushModel extends I90Model {
    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        initCloudChannel(getConcretApplication());
        // The Xiaomi app id and key are read from string resources.
        MiPushRegister.register(getConcretApplication(), getApplication().getResources().getString(R.string.XIAOMI_APPID), getApplication().getResources().getString(R.string.XIAOMI_APPKEY));
        HuaWeiRegister.register(getConcretApplication());
    }

    /**
     * 初始化云推送通道
     */

    private void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("ALIPUSH", "init cloudchannel success");
                // Binding happens only if a user is logged in at the moment registration succeeds.
                if (I90FrogsAppliaction.getInstance().getLoginUser() != null) {
                    bindAccount(I90FrogsAppliaction.getInstance().getLoginUser().getId());
                }


            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("ALIPUSH", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    public void bindAccount(long account) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();

        // Debug builds prefix the account, so user 42 binds as "d_42" in debug and as "42"
        // otherwise, keeping the two builds' aliases apart.
        pushService.bindAccount(I90FrogsAppliaction.getInstance().appIsDebug() ? String.format("d_%s", account) : String.valueOf(account), getCommonCallback());
    }

    public void unbindAccount() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.unbindAccount(getCommonCallback());
    }

    /**
     * Each call returns a new callback whose only effect is logging the response or error message.
     */
    private CommonCallback getCommonCallback() {
        return new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("ALIPUSH", response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("ALIPUSH", errorMessage);
            }
        };
    }
}
