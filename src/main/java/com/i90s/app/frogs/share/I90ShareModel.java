/*
 * Sends share content to WeChat, QQ and Qzone through their SDKs and reports the outcome to a
 * VLAsyncHandler. Every channel builds a signed landing URL with getWebUrl, which needs
 * setAppConfig to have supplied the client config first. The QQ paths route the activity result
 * back through mQQResultListener, which forwards to whichever IUiListener the latest QQ call
 * stored in mIUiListener. The WeChat path downloads the thumbnail through VLScheduler before it
 * builds the request.
 */
package com.i90s.app.frogs.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.i90.app.model.WyhShareContentType;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90s.app.frogs.AppConfigAware;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90ImageUtils;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.login.UserModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLModel;
import com.brarario.android.vl.VLScheduler;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.valvodex.common.security.SecurityUtils;

public class I90ShareModel extends VLModel implements AppConfigAware {

    /**
     * Key under which the QQ result listener is registered on the activity, so each new share
     * replaces the previous registration.
     */
    private static final String SHARE_MODEL = "SHARE_MODEL";

    private IWXAPI mApi;// 微信Api
    private Tencent mTencent;// Qq的API
    private IUiListener mIUiListener;// qq回调接口
    /**
     * Supplies the web base URL and the signing key; stays null until setAppConfig is called.
     */
    private AppClientConfig mAppClientConfig;

    /**
     * Creates the WeChat API with the WX_APPID resource and registers the app, then creates the QQ
     * instance with QQ_APPID; isConfigWX only checks that the WeChat API exists.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mApi = WXAPIFactory.createWXAPI(this.getConcretApplication(), getApplication().getResources().getString(R.string.WX_APPID));
        // 将该app注册到微信
        mApi.registerApp(getApplication().getResources().getString(R.string.WX_APPID));
        mTencent = Tencent.createInstance(getApplication().getResources().getString(R.string.QQ_APPID), getConcretApplication());
    }

    /**
     * Hands each activity result to the QQ SDK together with the current mIUiListener, so the
     * callbacks of the most recent qqShare or qzoneShare call fire.
     */
    private VLActivity.VLActivityResultListener mQQResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
    };

    //分享到qq空间
    public void qzoneShare(VLActivity activity, ShareBean shareBean, final VLAsyncHandler<Object> asyncHandler) {
        // The old registration is dropped before the checks, so an early failure leaves no earlier
        // result listener on the activity.
        activity.removeResultListener(SHARE_MODEL);
        if (mTencent == null || shareBean == null) {
            if (asyncHandler != null) {
                asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "disabled");
            }
            return;
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareBean.getTitle());
        params.putString("summary", shareBean.getDescr());
        params.putString("targetUrl", getWebUrl("QQ_KJ", shareBean));
        // Qzone takes its images as a string list, unlike the single imageUrl string of qqShare.
        final ArrayList<String> imageUrl = new ArrayList<>();
        imageUrl.add(shareBean.getIconPath());
        params.putStringArrayList("imageUrl", imageUrl);
        //监听回调
        activity.putResultListener(SHARE_MODEL, mQQResultListener);
        // Replaces the shared listener that mQQResultListener forwards to; completion calls
        // handlerSuccess, while an SDK error and a user cancel both end in handlerError with
        // VLAsyncResFailed.
        mIUiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (asyncHandler != null) {
                    asyncHandler.handlerSuccess();
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (asyncHandler != null) {
                    asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, uiError.errorMessage);
                }
            }

            @Override
            public void onCancel() {
                if (asyncHandler != null) {
                    asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "取消分享");
                }
            }
        };
        mTencent.shareToQzone(activity, params, mIUiListener);

    }

    //分享qq
    public void qqShare(VLActivity activity, ShareBean shareBean, final VLAsyncHandler<Object> asyncHandler) {
        // Follows the same order as qzoneShare: clear the old result listener, fail with
        // "disabled" when the SDK or the bean is missing, build the params, register the result
        // listener, store a fresh callback, then share.
        activity.removeResultListener(SHARE_MODEL);
        if (mTencent == null || shareBean == null) {
            if (asyncHandler != null) {
                asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "disabled");
            }
            return;
        }
        final Bundle params = new Bundle();
        params.putString("title", shareBean.getTitle());
        params.putString("summary", shareBean.getDescr());
        params.putString("targetUrl", getWebUrl("QQ", shareBean));
        params.putString("imageUrl", shareBean.getIconPath());
        params.putString("appName", I90FrogsAppliaction.instance().getResources().getString(R.string.app_name));
        params.putInt("req_type", 1);
        params.putInt("cflag", 0);
        activity.putResultListener(SHARE_MODEL, mQQResultListener);
        mIUiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (asyncHandler != null) {
                    asyncHandler.handlerSuccess();
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (asyncHandler != null) {
                    asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, uiError.errorMessage);
                }
            }

            @Override
            public void onCancel() {
                if (asyncHandler != null) {
                    asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "取消分享");
                }
            }
        };
        mTencent.shareToQQ(activity, params, mIUiListener);
    }

    private boolean isConfigWX() {
        if (mApi == null) {
            return false;
        }
        return true;
    }

    /**
     * 分享到微信
     */
    public void share2WeiXin(final ShareBean shareBean, final VLAsyncHandler<Object> asyncHandler) {
        // The progress dialog is shown on the current activity if there is one; each exit path
        // below, including the download callback, hides it again.
        final VLActivity activity = I90FrogsAppliaction.getInstance().getActivityManager().getCurrentActivity();
        if (activity != null) {
            activity.showProgressDialog("正在初始化", "", false);
        }
        if (!isConfigWX() || shareBean == null) {
            //初始化失败
            if (activity != null) {
                activity.hideProgressDialog();
            }
            if (asyncHandler != null) {
                asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "WXApi not init");
            }
            return;
        }

        // Checked before any download, so a missing WeChat client fails at once with a message for
        // the user.
        if (!mApi.isWXAppInstalled()) {
            //未安装
            if (activity != null) {
                activity.hideProgressDialog();
            }

            if (asyncHandler != null) {
                asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "您还未安装微信客户端");
            }
            return;
        }
        //消息填充
        final WXWebpageObject webpage = new WXWebpageObject();
        // Flag 0 (WX_FLAG_COMMON) is tagged with channel WX and any other flag with WX_FRIEND; the
        // same test picks the send scene further down, so channel and scene agree.
        webpage.webpageUrl = getWebUrl(shareBean.getFlag() == 0 ? "WX" : "WX_FRIEND", shareBean);
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareBean.getTitle();
        msg.description = shareBean.getDescr();
        String url = shareBean.getIconPath();
        // Example: an icon path ending in a.png is requested as a.png@!wx-share, while a path that
        // already holds @! is kept as it is.
        if (!url.contains("@!")) {//无压缩标记
            url += "@!wx-share";//请求时加上压缩标记
        }
        getBitmapByHttpUrl(url, new VLAsyncHandler<Bitmap>(null, 0) {
            @Override
            protected void handler(boolean succeed) {
                if (activity != null) {
                    activity.hideProgressDialog();
                }

                if (!succeed) {
                    //下载失败！ The caller is told, as on the other failures; the toast is only for none.
                    if (asyncHandler != null) {
                        asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, getStr());
                    } else {
                        I90Dialog.showToast(I90ShareModel.this.getConcretApplication(), getStr());
                    }
                } else {
                    Bitmap bitmap = getParam();
                    //图片填充
                    bitmap = I90ImageUtils.compressImageTo32(bitmap);
                    msg.setThumbImage(bitmap);
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds serves as the transaction id that tags this
                    // request.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = shareBean.getFlag() == ShareBean.WX_FLAG_COMMON ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                    // On success asyncHandler is not called here; this branch only sends the
                    // request.
                    mApi.sendReq(req);
                }
            }
        });
    }

    /**
     * Builds the base URL plus the address, then the query from getParams with sig appended last.
     * Example: base x/ and address share gives x/share?appid=3&uid=...&sig=...; base x with the
     * same address gets a slash inserted, giving x/share.
     */
    public String getWebUrl(final String channel, final ShareBean shareBean) {
        StringBuilder builder = new StringBuilder();
        LinkedHashMap<String, String> params = getParams(channel, shareBean);
        // The signature is computed over the params before sig is put in, using the key from
        // getSk, so sig is never part of its own input.
        params.put("sig", SecurityUtils.sig(params, mAppClientConfig.getSk()).getSig());
        builder.append(mAppClientConfig.getAppWebUrl());
        builder.append(mAppClientConfig.getAppWebUrl().endsWith("/") ? shareBean.getAddress() : "/" + shareBean.getAddress());
        builder.append("?");
        // Keys come out in insertion order because the map is a LinkedHashMap, so the query lists
        // parameters in the order getParams added them.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            builder.append(key).append("=").append(value).append("&");
        }
        String url = builder.toString();
        // Drops the '&' left after the last pair.
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Collects the signed parameters: a fixed appid, the logged-in user id or 0 when there is
     * none, channel, data id, content type name, an optional ttl, the time in seconds and an
     * optional scene.
     */
    private LinkedHashMap<String, String> getParams(final String channel, final ShareBean shareBean) {
        final long id = shareBean.getId();
        final String noticeId = shareBean.getScene();
        final WyhShareContentType contentType = shareBean.getContentType();
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("appid", "3");
        linkedHashMap.put("uid", String.valueOf(getModel(UserModel.class).getLoginUser() == null ? 0L : getModel(UserModel.class).getLoginUser().getId()));
        linkedHashMap.put("channel", channel);
        linkedHashMap.put("dataid", String.valueOf(id));
        linkedHashMap.put("contenttype", contentType.name());
        // A ttl of 0 or less is left out of the query.
        if (shareBean.getTtl() > 0) {
            linkedHashMap.put("ttl", String.valueOf(shareBean.getTtl()));
        }
        // Seconds, not milliseconds: 12345678 ms gives tm=12345.
        linkedHashMap.put("tm", String.valueOf(System.currentTimeMillis() / 1000));
        if (VLUtils.stringIsNotEmpty(noticeId)) {
            linkedHashMap.put("scene", noticeId);
        }
        return linkedHashMap;
    }

    @Override
    public void setAppConfig(AppClientConfig appConfig) {
        this.mAppClientConfig = appConfig;
    }

    private void getBitmapByHttpUrl(final String url, final VLAsyncHandler<Bitmap> asyncHandler) {
        // Runs the blocking network fetch through VLScheduler and reports either the bitmap with
        // handlerSuccess or a download failure message with handlerError.
        VLScheduler.instance.schedule(0, 2, new VLBlock() {
            @Override
            protected void process(boolean canceled) {
                Bitmap bitmap = VLUtils.getNetWorkBitmap(url);
                if (bitmap != null) {
                    if (asyncHandler != null) {
                        asyncHandler.handlerSuccess(bitmap);
                    }
                } else {
                    if (asyncHandler != null) {
                        asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "图片下载失败");
                    }
                }
            }
        });
    }

}
