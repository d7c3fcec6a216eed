/*
 * Receives the WeChat SDK's callbacks: each incoming intent goes to an IWXAPI made with the app id
 * from resources, which calls onReq or onResp on this activity. An intent the SDK does not handle
 * closes the screen at once.
 */
package com.i90s.app.frogs.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享与授权登录的回调界面
 * A successful share is broadcast as message 1005; a granted authorisation as message 1012 with
 * its code. The screen closes at once.
 */
public class WXEntryActivity extends I90FrogsActivity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.WX_APPID));
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when this activity is reused.
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Cancelled or failed responses, and successful ones of other types, only close the
        // screen. An auth response is a SendAuth.Resp, whose code is passed as the second argument
        // of the broadcast.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                broadcastMessage(1005, null, null);
            } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                broadcastMessage(1012, ((SendAuth.Resp) baseResp).code, null);
            }
        }
        finish();
    }
}
