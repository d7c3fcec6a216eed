// Stand-in for the Qupai short-video recorder SDK (com.duanqu.qupai), which no registry serves: only what the app uses.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Opens the recorder for a result and deletes the draft a recording left behind. A recording
 * comes back as RESULT_OK with the video path (RESULT_PATH) and cover images
 * (RESULT_THUMBNAILS), all inside one draft folder.
 */
public class QupaiService {

    public static final String RESULT_PATH = "qupai.result.path";
    public static final String RESULT_THUMBNAILS = "qupai.result.thumbnails";

    public void showRecordPage(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RecorderActivity.class), requestCode);
    }

    /**
     * Deletes the draft folder of a recording result; anything outside the recorder's drafts is
     * left alone.
     */
    public void deleteDraft(Context context, Intent data) {
        String path = data != null ? data.getStringExtra(RESULT_PATH) : null;
        if (path == null) {
            return;
        }
        File draft = new File(path).getParentFile();
        if (draft == null || !RecorderActivity.draftsDir(context).equals(draft.getParentFile())) {
            return;
        }
        File[] files = draft.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        draft.delete();
    }
}
