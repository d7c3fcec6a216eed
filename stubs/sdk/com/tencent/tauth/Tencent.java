// Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no registry serves: only the members the app calls.
// There is no QQ client here, so a share reports an error (bad parameters, or no client).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Shares to QQ and Qzone. The stand-in checks the share parameters as the client would, then
 * reports that no QQ client is installed.
 */
public class Tencent {

    private static final int ERROR_PARAM = -5;
    private static final int ERROR_NOT_INSTALLED = -6;
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    /**
     * Null without an app id, as the SDK does.
     */
    public static Tencent createInstance(String appId, Context context) {
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (params == null || TextUtils.isEmpty(params.getString("targetUrl"))) {
            listener.onError(new UiError(ERROR_PARAM, "分享参数错误", "targetUrl is empty"));
            return;
        }
        listener.onError(new UiError(ERROR_NOT_INSTALLED, "未安装QQ", "app " + mAppId + ": no QQ client"));
    }

    /**
     * Hands an activity result that QQ sent back (its share request codes) to the listener and
     * returns true; other results are not QQ's and return false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null || (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE)) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data != null ? data.getExtras() : null);
        } else {
            listener.onCancel();
        }
        return true;
    }
}
