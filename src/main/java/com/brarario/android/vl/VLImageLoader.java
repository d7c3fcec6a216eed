/*
 * Declares the operations a concrete image loader supplies: clearing its memory and disk caches,
 * fetching a bitmap or a file by URL with progress, success and failure callbacks, and showing a
 * URL in a VLImageView or VLImagePlayView. Some VLImageView overloads also take a target height
 * and width, and some take a listener.
 */
package com.brarario.android.vl;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

public abstract class VLImageLoader {

    public abstract void clearMemoryCache();

    public abstract void clearDiskCache();

    public interface LoaderListener<T> {
        public void onLoaderProgress(int progress);
        /**
         * The result may be null, and for LoaderListener<Void> in loadfile it can only be null,
         * since Void has no instances.
         */
        public void onLoaderSucceed(@Nullable T result);
        public void onLoaderFailure(int error, String msg);
    }

    public abstract void loadBitMap(String url, LoaderListener<Bitmap> listener);

    public abstract void loadfile(String url, LoaderListener<Void> listener);

    public abstract void displayVLImageView(String url, int height,int width,VLImageView imageView);

    public abstract void displayVLImageView(String url, int height,int width,VLImageView imageView,LoaderListener<Bitmap> listener);

    public abstract void displayVLImageView(String url,VLImageView imageView);

    public abstract void displayVLImageView(String url, VLImagePlayView imageView);

    public abstract void displayVLImageView(String url,VLImagePlayView imageView,LoaderListener<Void> listener);

}
