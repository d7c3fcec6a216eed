package com.brarario.android.vl;

import android.content.Context;
import android.util.Log;

/**
 * Event statistics. The Umeng SDK is not available here, so events are written to the log with
 * the configured key and channel. onConfig, called from onCreate, sets the configuration.
 */
public abstract class VLUmengStatModel extends VLModel {

    private static final String TAG = "VLUmengStat";

    private boolean mEnabled = true;
    private String mAppKey;
    private String mChannel;
    private boolean mDebugMode;

    @Override
    protected void onCreate() {
        super.onCreate();
        onConfig();
    }

    protected abstract void onConfig();

    protected void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    protected void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    protected void setChannel(String channel) {
        mChannel = channel;
    }

    protected void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    /**
     * Does nothing while statistics are disabled.
     */
    public void reportEvent(Context context, String eventId) {
        if (mEnabled) {
            Log.println(mDebugMode ? Log.DEBUG : Log.INFO, TAG, String.format("event %s from %s (key %s, channel %s)", eventId, context == null ? null : context.getClass().getSimpleName(), mAppKey, mChannel));
        }
    }
}
