/*
 * Feeds WeChat SDK responses to the app's entry screens the way the WeChat client would, through
 * the SDK's message channel. A cancelled share closes the entry screen at once. A successful share
 * toasts and sends a message. A login response sends a message with its code. AppRun.messages
 * records the app messages for the ids given, so the tests can check which were sent and in what
 * order. Each payment outcome toasts and sends a message, and only a paid order on the server
 * leads to two more messages.
 */
package com.i90s.app.frogs.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What WeChat sends back: a payment's result, a share's or a login's. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {

    /**
     * Kept so the payment test can add an order to the store and mark it paid.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** WeChat hands its response to the app's entry screen through its SDK's channel. */
    private static <T extends Activity> T fromWeChat(Class<T> screen, BaseResp resp) {
        // Serializes the response into the bundle, together with the token key the SDK's channel
        // expects.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppRun.app().getPackageName();
        args.targetClassName = screen.getName();
        args.bundle = bundle;
        // The content carries the app's WeChat id from resources, in the SDK's sendresp form.
        args.content = "weixin://sendresp?appid=" + AppRun.app().getString(R.string.WX_APPID);
        MMessageActV2.send(AppRun.app(), args);
        // Takes the entry screen that was started and idles 200 ms so it can handle the response.
        T activity = AppRun.next(screen);
        AppRun.idle(200);
        return activity;
    }

    @Test
    public void shareAndLoginResultsAreBroadcast() {
        AppRun.start();
        AppRun.Messages messages = AppRun.messages(1005, 1012);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled share closes the entry screen at once.
        assertTrue(fromWeChat(WXEntryActivity.class, shared).isFinishing());
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        fromWeChat(WXEntryActivity.class, shared);
        AppRun.waitToast("分享成功");

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "wx-code-1";
        fromWeChat(WXEntryActivity.class, auth);
        // The cancelled share sent nothing, so there are two messages: 1005 for the share and 1012
        // carrying the login code.
        assertEquals(2, messages.got.size());
        assertEquals(1005, messages.got.get(0)[0]);
        assertEquals(1012, messages.got.get(1)[0]);
        assertEquals("wx-code-1", messages.got.get(1)[1]);
    }

    @Test
    public void payResultIsToldAndAPaidOrderIsExecuted() {
        AppRun.start();
        AppRun.login("13800000002", "123456");
        // The order belongs to the logged-in user 2, and its trade number matches the response's
        // extData.
        Store.PayOrder order = new Store.PayOrder();
        order.uid = 2;
        order.tradeNo = "T-100";
        synchronized (server.store) {
            server.store.payOrders.add(order);
        }
        AppRun.Messages messages = AppRun.messages(1013, 1014);
        PayResp pay = new PayResp();
        pay.extData = "T-100";

        // In the SDK, -2 is a user cancel, -1 a general error and 0 success.
        pay.errCode = -2;
        assertTrue(fromWeChat(WXPayEntryActivity.class, pay).isFinishing());
        AppRun.waitToast("取消支付");
        pay.errCode = -1;
        fromWeChat(WXPayEntryActivity.class, pay);
        AppRun.waitToast("支付失败");
        pay.errCode = 0;
        fromWeChat(WXPayEntryActivity.class, pay);
        // A success with no payment recorded on the server is refused with a toast.
        AppRun.waitToast("The payment has not been received");
        // Each of the three outcomes sent one message.
        assertEquals(3, messages.got.size());

        // Only a test may mark a payment as received.
        synchronized (server.store) {
            // Changed under the store's lock, as the order was added.
            order.paid = true;
        }
        fromWeChat(WXPayEntryActivity.class, pay);
        // With the order paid, two more messages follow, and the fifth, 1014, marks the order as
        // executed.
        AppRun.waitUntil("the order executed", () -> messages.got.size() == 5);
        assertEquals(1014, messages.got.get(4)[0]);
    }
}
