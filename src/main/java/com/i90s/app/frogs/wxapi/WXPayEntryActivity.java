/*
 * Receives WeChat SDK callbacks after a payment. onCreate and onNewIntent pass the incoming intent
 * to an IWXAPI built from the WX_APPID string resource. That object then calls onReq or onResp
 * here. For payment responses, onResp broadcasts 1013. On success it asks OrderHandler to process
 * the order number returned in extData and broadcasts 1014 with any non-null result. Failure and
 * cancel each show a toast. Both callbacks finish the activity.
 */
package com.i90s.app.frogs.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.i90.wyh.web.dto.GoldOrderResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.OrderHandler;
import com.i90s.app.frogs.mine.MineModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 微信支付结果回调界面
 *  处理调用支付之后的结果
 */
public class WXPayEntryActivity extends I90FrogsActivity implements IWXAPIEventHandler{

    private IWXAPI mApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mApi = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.WX_APPID));
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent consistent with the intent being handled now.
        setIntent(intent);
        // 在被唤醒的时候，处理接收到的微信的请求
        mApi.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        PayResp payResponse = (PayResp) baseResp;
        Log.e("WXZF", String.valueOf(baseResp.errCode));
        Log.e("WXZF", String.valueOf(baseResp.getType()));
        // 5 为微信支付的响应类型
        if (baseResp.getType() == 5) {
            broadcastMessage(1013, null, null);

            // 支付页面返回状态
            switch (baseResp.errCode) {
                case 0:
                    // 处理的商户自己的订单号
                    String mTradeNo = payResponse.extData;
                    Log.e("WXZF", mTradeNo);
                    // The request is sent with an empty extra-parameter map. The broadcast only
                    // happens when the callback gets a non-null result.
                    getModel(MineModel.class).getAPIHandler(OrderHandler.class).executeGoldOrder(mTradeNo, new HashMap(), new I90RPCCallbackHandler<GoldOrderResult>(WXPayEntryActivity.this) {
                        @Override
                        protected void handleResult(GoldOrderResult result) {
                            if (result != null) {
                                WXPayEntryActivity.this.broadcastMessage(1014, result, null);
                            }
                        }
                    });
                    break;
                case -1:
                    // 支付失败
                    showToast("支付失败");
                    break;
                case -2:
                    // 用户取消了支付
                    showToast("取消支付");
                    break;
            }
        }
        // 支付返回之后关闭activity
        finish();

    }
}
