// Stand-in for glide-transformations (jp.wasabeef.glide.transformations): its Glide 3 releases with these Context
// constructors are not served. Four small Bitmap transformations written here for Glide 3.7.
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

final class Bitmaps {

    private Bitmaps() {
    }

    /**
     * A cleared ARGB bitmap of the given size, reused from Glide's pool when it has one.
     */
    static Bitmap obtain(BitmapPool pool, int width, int height) {
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        return bitmap != null ? bitmap : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
}
