// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push), which no registry serves: only the members the app calls.
package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * The device's push channel: register it, then bind it to an account.
 */
public interface CloudPushService {

    void register(Context context, CommonCallback callback);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}
