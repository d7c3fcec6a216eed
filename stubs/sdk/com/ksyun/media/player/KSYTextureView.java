/*
 * Stand-in for the KSY (Kingsoft) player SDK's video view, which no registry serves: only the
 * members that com.brarario.android.vl.VLKsyMediaPlayerModel calls. It keeps the stream address
 * and the play state; it fetches, decodes and draws nothing (a plain black view).
 */
package com.ksyun.media.player;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class KSYTextureView extends View {

    private String mDataSource;
    private boolean mPlaying;
    private boolean mReleased;

    public KSYTextureView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setDataSource(String path) {
        if (mReleased) {
            throw new IllegalStateException("player released");
        }
        mDataSource = path;
    }

    public void start() {
        if (mReleased || mDataSource == null) {
            throw new IllegalStateException(mReleased ? "player released" : "no data source");
        }
        mPlaying = true;
    }

    public void stop() {
        mPlaying = false;
    }

    public void release() {
        mPlaying = false;
        mReleased = true;
    }
}
