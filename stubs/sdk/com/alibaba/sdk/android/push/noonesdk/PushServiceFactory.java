// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push), which no registry serves: only the members the app calls.
// Registration answers without a server: the device gets an id of its own, and binding only records the account.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

/**
 * Holds the one push service of the process. Callbacks arrive later on the main thread, as the
 * SDK's do, never inside the call.
 */
public final class PushServiceFactory {

    private static LocalPushService sService;

    private PushServiceFactory() {
    }

    public static synchronized void init(Context context) {
        if (sService == null) {
            sService = new LocalPushService();
        }
    }

    /**
     * Null before init, as in the SDK.
     */
    public static synchronized CloudPushService getCloudPushService() {
        return sService;
    }

    private static final class LocalPushService implements CloudPushService {

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private String mDeviceId;
        private String mAccount;

        @Override
        public synchronized void register(Context context, CommonCallback callback) {
            if (mDeviceId == null) {
                mDeviceId = UUID.randomUUID().toString().replace("-", "");
            }
            succeed(callback, mDeviceId);
        }

        @Override
        public synchronized void bindAccount(String account, CommonCallback callback) {
            if (mDeviceId == null) {
                fail(callback, "-1", "device not registered");
            } else if (account == null || account.length() == 0) {
                fail(callback, "-2", "account is empty");
            } else {
                mAccount = account;
                succeed(callback, "bind " + account);
            }
        }

        @Override
        public synchronized void unbindAccount(CommonCallback callback) {
            if (mAccount == null) {
                fail(callback, "-3", "no account bound");
            } else {
                String account = mAccount;
                mAccount = null;
                succeed(callback, "unbind " + account);
            }
        }

        private void succeed(final CommonCallback callback, final String response) {
            if (callback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response);
                    }
                });
            }
        }

        private void fail(final CommonCallback callback, final String code, final String message) {
            if (callback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(code, message);
                    }
                });
            }
        }
    }
}
