package com.i90s.app.frogs.square;

import android.content.Intent;

import com.duanqu.qupai.sdk.android.QupaiService;

/**
 * What the Qupai recorder returned: the recorded video and its cover images.
 */
public class RecordResult {

    private final String mPath;
    private final String[] mThumbnail;

    public RecordResult(Intent data) {
        mPath = data != null ? data.getStringExtra(QupaiService.RESULT_PATH) : null;
        String[] thumbnail = data != null ? data.getStringArrayExtra(QupaiService.RESULT_THUMBNAILS) : null;
        mThumbnail = thumbnail != null ? thumbnail : new String[0];
    }

    public String getPath() {
        return mPath;
    }

    /**
     * Paths of the cover images, empty (never null) when there are none.
     */
    public String[] getThumbnail() {
        return mThumbnail;
    }
}
