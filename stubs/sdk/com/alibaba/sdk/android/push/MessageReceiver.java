// Stand-in for the Aliyun mobile push SDK (com.alibaba.sdk.android.push), which no registry serves: only the members the app calls.
// The receiver dispatches the broadcasts it is handed; nothing here receives pushes from a server.
package com.alibaba.sdk.android.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns push broadcasts into calls: a message or a notification (ACTION_RECEIVE; a notification
 * is shown here and its tap comes back as ACTION_NOTIFICATION_OPENED) and an opened notification.
 * The extras are a title, a content and a JSON object of string parameters.
 */
public class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    /** What ACTION_RECEIVE brings: TYPE_MESSAGE or TYPE_NOTIFICATION. */
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_PARAMS = "extraMap";

    private static final String CHANNEL_ID = "push";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String params = intent.getStringExtra(EXTRA_PARAMS);
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (ACTION_RECEIVE.equals(action) && TYPE_MESSAGE.equals(type)) {
            onMessage(context, new CPushMessage(title, content));
        } else if (ACTION_RECEIVE.equals(action) && TYPE_NOTIFICATION.equals(type)) {
            onNotification(context, title, content, toMap(params));
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, title, content, params);
        }
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    /**
     * Shows the notification; tapping it sends ACTION_NOTIFICATION_OPENED back to this receiver.
     */
    protected void onNotification(Context context, String title, String content, Map<String, String> params) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setClass(context, getClass());
        opened.putExtra(EXTRA_TITLE, title);
        opened.putExtra(EXTRA_CONTENT, content);
        opened.putExtra(EXTRA_PARAMS, new JSONObject(params).toString());
        int id = (int) System.currentTimeMillis();
        PendingIntent tap = PendingIntent.getBroadcast(context, id, opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(tap)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    protected void onNotificationOpened(Context context, String title, String content, String params) {
    }

    static Map<String, String> toMap(String json) {
        Map<String, String> map = new LinkedHashMap<>();
        if (json != null) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, object.optString(key));
                }
            } catch (JSONException e) {
                // parameters that are no JSON object are dropped
            }
        }
        return map;
    }
}
