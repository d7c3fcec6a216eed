/*
 * Checks when the model is created that the app declares internet and external-storage write
 * permissions. Cache clearing is passed to mImageLoader, which must be non-null when either clear
 * method runs.
 */
package com.brarario.android.vl;

import android.Manifest;

public abstract class VLImageLoaderModel extends VLModel {

    private static final String[] PERMISSIONS = new String[] {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    VLImageLoader mImageLoader;

    @Override
    protected void onCreate() {
        super.onCreate();
        // VLDebug.Assert receives the combined permission check, so a missing permission is
        // reported when the model is created rather than at the first load.
        VLDebug.Assert(VLUtils.androidCheckUsePermission(getConcretApplication(), PERMISSIONS));
    }

    public void clearDiskCache() {
        mImageLoader.clearDiskCache();
    }

    public void clearMemoryCache() {
        mImageLoader.clearMemoryCache();
    }

}
