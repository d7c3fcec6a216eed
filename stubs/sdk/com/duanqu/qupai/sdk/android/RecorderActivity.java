// Stand-in for the Qupai short-video recorder SDK (com.duanqu.qupai), which no registry serves: only what the app uses.
// The device here has no camera: the recorder records nothing. It writes an MP4 file without tracks and one
// plain cover image into a new draft folder and returns them as the recording.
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
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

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
            if (!draft.mkdirs()) {
                throw new IOException("cannot create draft " + draft);
            }
            OutputStream videoOut = new FileOutputStream(video);
            try {
                videoOut.write(emptyMp4());
            } finally {
                videoOut.close();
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

    /**
     * An MP4 file of no duration and no tracks: an ftyp box and a moov box holding only its mvhd.
     */
    private static byte[] emptyMp4() {
        ByteBuffer mp4 = ByteBuffer.allocate(24 + 116);
        mp4.putInt(24).put(ascii("ftyp")).put(ascii("isom")).putInt(0x200).put(ascii("isom")).put(ascii("mp41"));
        mp4.putInt(116).put(ascii("moov")).putInt(108).put(ascii("mvhd"));
        mp4.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(0);
        mp4.putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int value : matrix) {
            mp4.putInt(value);
        }
        mp4.put(new byte[24]).putInt(1);
        return mp4.array();
    }

    private static byte[] ascii(String type) {
        return type.getBytes(Charset.forName("US-ASCII"));
    }
}
