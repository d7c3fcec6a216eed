/*
 * Queries the external media store for each video's id and file path, newest by date added first,
 * and builds a LocalVideo for each row whose file is still on disk, asking the store for a mini
 * thumbnail of each. A refused permission or a null cursor yields an empty list instead of an
 * error.
 */
package com.i90s.app.frogs.video.localvideo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos from the media store, newest first; files that no longer exist are left
 * out.
 */
public class LocalVideoProvider implements AbstructProvider {

    private final Context mContext;

    public LocalVideoProvider(Context context) {
        mContext = context;
    }

    @Override
    public List<LocalVideo> getList() {
        List<LocalVideo> videos = new ArrayList<>();
        ContentResolver resolver = mContext.getContentResolver();
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
        Cursor cursor;
        try {
            cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Video.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            // without the storage permission no video can be listed
            return videos;
        }
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                // The null check must come first, because new File(null) throws a
                // NullPointerException; rows whose file has been deleted are then skipped.
                if (path != null && new File(path).exists()) {
                    videos.add(new LocalVideo(id, path, MediaStore.Video.Thumbnails.getThumbnail(resolver, id,
                            MediaStore.Video.Thumbnails.MINI_KIND, null)));
                }
            }
        } finally {
            // Closing in finally releases the cursor even when a thumbnail lookup throws partway
            // through the loop.
            cursor.close();
        }
        return videos;
    }
}
