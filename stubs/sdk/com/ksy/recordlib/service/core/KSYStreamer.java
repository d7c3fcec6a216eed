// Stand-in for the KSY (Kingsoft Cloud) live streamer SDK 1.x (com.ksy.recordlib), which no registry serves: only the members the app calls.
// A camera and encoder: every call succeeds, but no picture is taken and no stream leaves the device.
package com.ksy.recordlib.service.core;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ksy.recordlib.service.stats.StreamStatusEventHandler;

/**
 * Reports its status through StreamStatusEventHandler, later on the main thread: 1000 once a
 * preview is set (ready to stream) and 0 when streaming starts.
 */
public class KSYStreamer {

    private static final int STATUS_START_SUCCESS = 0;
    private static final int STATUS_INIT_DONE = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private KSYStreamerConfig mConfig;
    private String mUrl;
    private boolean mStreaming;
    private boolean mDestroyed;

    public KSYStreamer(Context context) {
    }

    public void setConfig(KSYStreamerConfig config) {
        mConfig = config;
        mUrl = config.getUrl();
    }

    public KSYStreamerConfig getConfig() {
        return mConfig;
    }

    public void setDisplayPreview(GLSurfaceView preview) {
        report(STATUS_INIT_DONE);
    }

    public void updateUrl(String url) {
        mUrl = url;
    }

    /**
     * Needs a config with a url and a streamer not destroyed.
     */
    public boolean startStream() {
        if (mDestroyed || mUrl == null || mUrl.length() == 0) {
            return false;
        }
        if (!mStreaming) {
            mStreaming = true;
            report(STATUS_START_SUCCESS);
        }
        return true;
    }

    public boolean stopStream() {
        boolean wasStreaming = mStreaming;
        mStreaming = false;
        return wasStreaming;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mStreaming = false;
        mDestroyed = true;
    }

    public void switchCamera() {
    }

    public boolean toggleTorch(boolean on) {
        return true;
    }

    public void setBeautyFilter(int filter) {
    }

    public void setEnableReverb(boolean enable) {
    }

    public void setMuteAudio(boolean mute) {
    }

    public void setEnableEarMirror(boolean enable) {
    }

    private void report(final int what) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed) {
                    StreamStatusEventHandler.getInstance().dispatchStatus(what, 0, 0, null);
                }
            }
        });
    }
}
