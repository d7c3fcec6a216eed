/*
 * Binds the user's WeChat account to their wallet after re-checking their password. Tapping the
 * bind button sends an MD5 of the trimmed password to bindAuth, and a non-null reply starts
 * WeChat's SendAuth login with the userinfo scope. The authorization code comes back as message
 * 1012, which onMessage exchanges over HTTP for an access token and openid. getWXUserInfo then
 * fetches the profile, and bindWx sends the collected fields to the wallet API. A successful bind
 * returns RESULT_OK with the bind data under USERWXBINDDATA and closes the screen.
 */
package com.i90s.app.frogs.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.i90.wyh.web.dto.BindWxForm;
import com.i90.wyh.web.dto.BindWxResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WyhUserWalletHandler;
import com.i90s.app.frogs.mine.MineModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BindWXAcivity extends I90FrogsActivity implements View.OnClickListener {
    private EditText mPasswordEt;

    private String mAppId;
    private MineModel mMineModel;
    private View mLeftReturn;

    public static final String USERWXBINDDATA="USERWXBINDDATA";
    public static final int REQUSET_CODE=1001;


    /**
     * Stores the listener on the caller so that the RESULT_OK intent set in bindWx reaches it.
     */
    public static void startSelf (VLActivity activity, VLActivity.VLActivityResultListener listener) {
        Intent intent=new Intent(activity,BindWXAcivity.class);
        activity.setActivityResultListener(listener);
        activity.startActivityForResult(intent,REQUSET_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMineModel = this.getModel(MineModel.class);
        setContentView(R.layout.activity_bind_wx);

        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "绑定微信");
        // Keeps the "cancel" text view so onClick can recognise it by identity and finish.
        mLeftReturn = I90FrogsTitleBar.setLeftText(titleBar, "取消", this);

        TextView bindWXTv = findViewById(R.id.bindWXTv);
        bindWXTv.setOnClickListener(this);

        showKeyboard();
        // Subscribes to message 1012; onMessage treats that message's parameter as the WeChat
        // authorization code.
        registerMessageIds(1012);
        // Read once and reused both for creating the WeChat API object and for the token request.
        mAppId = getResources().getString(R.string.WX_APPID);

        mPasswordEt=findViewById(R.id.passwordEt);
    }

    @Override
    public void onClick(View v) {
        if (v == mLeftReturn) {
            finish();
        } else {
            // Only the bind button is handled; any other view falls through without effect.
            switch (v.getId()) {
                case R.id.bindWXTv:
                    bindAuth();
                    break;
            }
        }
    }

    /**
     * On each touch-down, hides the soft keyboard when VLUtils.isShouldHideInput judges the touch
     * to be outside the focused input; the event always continues to super, so views still receive
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (VLUtils.isShouldHideInput(getCurrentFocus(), event)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onMessage(int msgId, Object msgParam) {
        // The base class handles the message first; only id 1012 gets extra handling here.
        super.onMessage(msgId, msgParam);
        if (msgId == 1012) {
            // The cast assumes the sender posts the code as a String.
            String code = (String) msgParam;
            // Builds the authorization_code token-exchange request from the app id, a second
            // resource string and the received code.
            String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                    mAppId,
                    getResources().getString(R.string.WX_APPSECRET),
                    code);
            VLUtils.httpGetUrl(url, new VLAsyncHandler<byte[]>(this, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (!succeed) {
                                showToast("绑定失败,请重试");
                            } else {
                                // The body is decoded as UTF-8; if parsing yields null, nothing
                                // further happens and no toast is shown.
                                JSONObject jsonObject = VLUtils.jsonParseFrom(VLUtils.bytesToString(getParam(), "UTF-8"));
                                if (jsonObject != null) {
                                    try {
                                        // getString and getInt throw if a field is missing,
                                        // unionid included. A reply without access_token, for
                                        // example, lands in the catch and shows the failure toast.
                                        String access_token = jsonObject.getString("access_token");
                                        int expires_in = jsonObject.getInt("expires_in");
                                        String refresh_token = jsonObject.getString("refresh_token");
                                        String openid = jsonObject.getString("openid");
                                        String scope = jsonObject.getString("scope");
                                        String unionid = jsonObject.getString("unionid");
                                        // tokens are kept out of the log
                                        Log.e("WXDL", expires_in + " " +
                                                openid + " " +
                                                scope + " " +
                                                unionid
                                        );
                                        // Only access_token and openid are carried into the
                                        // profile request.
                                        getWXUserInfo(access_token, openid);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showToast("绑定失败,请重试");
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * Fetches the WeChat profile. accessToken is final because the async handler copies it into
     * the form. jsonGetString takes a null default, so a missing nickname, openid or unionid
     * becomes null and the form is still sent.
     */
    private void getWXUserInfo(final String accessToken, String openId) {
        String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
                accessToken,
                openId);
        VLUtils.httpGetUrl(url, new VLAsyncHandler<byte[]>(this, 0) {
                    @Override
                    protected void handler(boolean succeed) {
                        if (!succeed) {
                            showToast("绑定失败,请重试");
                        } else {
                            JSONObject jsonObject = VLUtils.jsonParseFrom(VLUtils.bytesToString(getParam(), "UTF-8"));
                            BindWxForm bindWxForm = new BindWxForm();
                            bindWxForm.setAccessToken(accessToken);
                            bindWxForm.setNickname(VLUtils.jsonGetString(jsonObject,"nickname",null));
                            bindWxForm.setOpenid(VLUtils.jsonGetString(jsonObject,"openid",null));
                            bindWxForm.setUnionid(VLUtils.jsonGetString(jsonObject,"unionid",null));
                            bindWx(bindWxForm);
                        }
                    }
                }

        );
    }

    /**
     * A blank password, after trimming, stops with a prompt; otherwise the trimmed text is hashed
     * with VLUtils.stringMd5 before sending. Any non-null reply starts the WeChat login; the
     * reply's content is not inspected.
     */
    private void bindAuth(){
        if (VLUtils.stringIsEmpty(mPasswordEt.getText().toString().trim())){
            showToast("请输入密码");
            return;
        }
        mMineModel.getAPIHandler(WyhUserWalletHandler.class).bindAuth(VLUtils.stringMd5(mPasswordEt.getText().toString().trim()), new I90RPCCallbackHandler<String>(this) {
            @Override
            protected void handleResult(String result) {
                if (result!=null){
                    IWXAPI api = WXAPIFactory.createWXAPI(BindWXAcivity.this, mAppId);
                    api.registerApp(mAppId);
                    // WeChat must be installed and must report an API level at least the SDK's
                    // own; otherwise a toast says WeChat is not installed.
                    if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SDK_INT) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo";
                        api.sendReq(req);
                    }
                    else
                        showToast("您尚未安装微信");
                }
            }
        });
    }

    /**
     * A null result leaves the screen open with no message; a non-null one hands its bind data
     * back to the caller.
     */
    private void bindWx(BindWxForm bindWxForm){
        mMineModel.getAPIHandler(WyhUserWalletHandler.class).bindWx(bindWxForm, new I90RPCCallbackHandler<BindWxResult>(this) {
            @Override
            protected void handleResult(BindWxResult result) {
                if (result!=null){
                    showToast("绑定成功");
                    Intent intent=new Intent();
                    intent.putExtra(USERWXBINDDATA,result.getWxBindData());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }
}
