// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push), which no registry serves: only the members the app calls.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * Opened by a tapped vendor (Xiaomi) system notification: reads the notification from the
 * intent, with the extras of MessageReceiver, and reports it as opened.
 */
public abstract class MiPushSystemNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
        if (intent == null) {
            return;
        }
        onMiPushSysNoticeOpened(intent.getStringExtra(MessageReceiver.EXTRA_TITLE),
                intent.getStringExtra(MessageReceiver.EXTRA_CONTENT),
                MessageReceiver.toMap(intent.getStringExtra(MessageReceiver.EXTRA_PARAMS)));
    }

    protected abstract void onMiPushSysNoticeOpened(String title, String content, Map<String, String> params);
}
