package com.i90s.app.frogs;

import android.graphics.Bitmap;
import android.os.Environment;

import com.brarario.android.vl.VLDebug;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks pictures for upload and sharing, and saves them for the user.
 */
public class I90ImageUtils {

    /** Uploads: the JPEG (quality 100) of the result stays within 1 MB. */
    private static final int UPLOAD_MAX_BYTES = 1024 * 1024;
    /** WeChat share thumbnails must stay under 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * Halves the picture until its JPEG at quality 100 fits in 1 MB; a picture that fits is
     * returned as it is.
     */
    public static Bitmap compressImage(Bitmap image) {
        return shrinkTo(image, UPLOAD_MAX_BYTES);
    }

    /**
     * Halves the picture until its JPEG fits in 32 KB, the limit of a WeChat thumbnail.
     */
    public static Bitmap compressImageTo32(Bitmap image) {
        return shrinkTo(image, THUMB_MAX_BYTES);
    }

    /**
     * Saves the picture as a JPEG in the public Pictures folder and returns its path, or null when
     * it cannot be written.
     */
    public static String saveBitmapToSD2(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "frogs");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            VLDebug.logE("保存图片失败", e);
            return null;
        }
    }

    private static Bitmap shrinkTo(Bitmap image, int maxBytes) {
        Bitmap result = image;
        while (jpegSize(result) > maxBytes && result.getWidth() > 1 && result.getHeight() > 1) {
            result = Bitmap.createScaledBitmap(result, result.getWidth() / 2, result.getHeight() / 2, true);
        }
        return result;
    }

    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.size();
    }
}
