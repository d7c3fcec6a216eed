// Stand-in for the Qupai short-video recorder SDK (com.duanqu.qupai), which no registry serves: only what the app uses.
// The device here has no camera: the recorder records nothing. It writes an empty video file and one plain
// cover image into a new draft folder and returns them as the recording.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class RecorderActivity extends Activity {

    static File draftsDir(Context context) {
        return new File(context.getFilesDir(), "qupai_drafts");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File draft = new File(draftsDir(this), String.valueOf(System.currentTimeMillis()));
        File video = new File(draft, "video.mp4");
        File cover = new File(draft, "cover.jpg");
        try {
            if (!draft.mkdirs() || !video.createNewFile()) {
                throw new IOException("cannot create draft " + draft);
            }
            Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff607d8b);
            OutputStream out = new FileOutputStream(cover);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            Intent result = new Intent();
            result.putExtra(QupaiService.RESULT_PATH, video.getAbsolutePath());
            result.putExtra(QupaiService.RESULT_THUMBNAILS, new String[]{cover.getAbsolutePath()});
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
