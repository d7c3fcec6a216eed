package com.i90s.app.frogs.video.localvideo;

import android.graphics.Bitmap;

/**
 * A video on the device: its media store id, file path and thumbnail (null when none could be
 * made).
 */
public class LocalVideo {

    private final long mId;
    private final String mPath;
    private final Bitmap mBitmap;

    public LocalVideo(long id, String path, Bitmap bitmap) {
        mId = id;
        mPath = path;
        mBitmap = bitmap;
    }

    public long getId() {
        return mId;
    }

    public String getPath() {
        return mPath;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
