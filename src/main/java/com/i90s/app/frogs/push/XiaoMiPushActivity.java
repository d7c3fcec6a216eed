/*
 * Activity that the Alibaba SDK uses for Xiaomi system notifications. It shows its layout and only
 * logs when a notice is opened or a message arrives. It does not route the tap to a screen the way
 * ALiPushReceiver does.
 */
package com.i90s.app.frogs.push;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.sdk.android.push.MiPushSystemNotificationActivity;
import com.i90s.app.frogs.R;

import java.util.Map;

public class XiaoMiPushActivity extends MiPushSystemNotificationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaomi_push);
    }

    @Override
    protected void onMiPushSysNoticeOpened(String title, String content, Map<String, String> extMap) {
        // Only the title is logged here.
        Log.d("MiPush", String.format("title%s", title));
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Log.d("MiPush", "收到了");
    }
}
