// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push), which no registry serves: only the members the app calls.
// There is no Huawei vendor channel here: registering it leaves the cloud channel as the only one.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Context context) {
        Log.d("HuaWeiRegister", "no Huawei push channel on this device");
    }
}
