/*
 * Adapts the VLImageLoader calls to Fresco's image pipeline, initializing the pipeline factory
 * once per process. Each call builds an ImageRequest, resized only when both dimensions are
 * positive. The display and bitmap calls all go through fetch, which subscribes to decoded images,
 * while loadfile only prefetches to the disk cache. Subscribers run on Fresco's UI-thread
 * immediate executor, and listeners that expect no result are wrapped around the bitmap listener
 * type.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads through Fresco's image pipeline and shows a copy of the decoded bitmap in the view's
 * drawee. Listeners are called on the main thread.
 */
public class VLFrescoImageLoader extends VLImageLoader {

    public VLFrescoImageLoader(Context context) {
        // Initializes only once per process, with the application context so that no activity is
        // held.
        if (!ImagePipelineFactory.hasBeenInitialized()) {
            ImagePipelineFactory.initialize(context.getApplicationContext());
        }
    }

    private static ImagePipeline pipeline() {
        return ImagePipelineFactory.getInstance().getImagePipeline();
    }

    private static ImageRequest request(String url, int width, int height) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // Example: 200 by 100 decodes down toward that size, while 0 by 0, or any size with a zero
        // in it, decodes at full size.
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        return builder.build();
    }

    @Override
    public void clearMemoryCache() {
        pipeline().clearMemoryCaches();
    }

    @Override
    public void clearDiskCache() {
        pipeline().clearDiskCaches();
    }

    @Override
    public void loadBitMap(String url, LoaderListener<Bitmap> listener) {
        fetch(request(url, 0, 0), null, listener);
    }

    @Override
    public void loadfile(String url, final LoaderListener<Void> listener) {
        // Only warms the disk cache; nothing is decoded.
        pipeline().prefetchToDiskCache(request(url, 0, 0), null).subscribe(new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> dataSource) {
                // Success is reported only once the data source has finished, not on intermediate
                // results.
                if (dataSource.isFinished() && listener != null) {
                    listener.onLoaderSucceed(null);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<Void> dataSource) {
                fail(listener, dataSource);
            }

            @Override
            public void onProgressUpdate(DataSource<Void> dataSource) {
                if (listener != null) {
                    // The pipeline reports progress from 0 to 1, scaled here to a percentage; for
                    // example, 0.5 becomes 50.
                    listener.onLoaderProgress((int) (dataSource.getProgress() * 100));
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void displayVLImageView(String url, int height, int width, VLImageView imageView) {
        // The caller passes height before width, while request takes width before height, which is
        // why the arguments appear swapped.
        fetch(request(url, width, height), imageView, null);
    }

    @Override
    public void displayVLImageView(String url, int height, int width, VLImageView imageView, LoaderListener<Bitmap> listener) {
        fetch(request(url, width, height), imageView, listener);
    }

    @Override
    public void displayVLImageView(String url, VLImageView imageView) {
        fetch(request(url, 0, 0), imageView, null);
    }

    @Override
    public void displayVLImageView(String url, VLImagePlayView imageView) {
        fetch(request(url, 0, 0), imageView, null);
    }

    @Override
    public void displayVLImageView(String url, VLImagePlayView imageView, final LoaderListener<Void> listener) {
        // Wraps the listener so that the decoded bitmap is dropped and the caller's listener
        // receives null.
        fetch(request(url, 0, 0), imageView, listener == null ? null : new LoaderListener<Bitmap>() {
            @Override
            public void onLoaderProgress(int progress) {
                listener.onLoaderProgress(progress);
            }

            @Override
            public void onLoaderSucceed(Bitmap result) {
                listener.onLoaderSucceed(null);
            }

            @Override
            public void onLoaderFailure(int error, String msg) {
                listener.onLoaderFailure(error, msg);
            }
        });
    }

    private void fetch(ImageRequest request, final VLImageView imageView, final LoaderListener<Bitmap> listener) {
        pipeline().fetchDecodedImage(request, null).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // the pipeline recycles its bitmap after this call, so keep a copy
                Bitmap copy = bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false);
                // The drawee changes only when a view was given and a bitmap was decoded. The
                // listener still receives the copy, which may be null.
                if (imageView != null && copy != null) {
                    imageView.mSimpleDraweeView.setImageBitmap(copy);
                }
                if (listener != null) {
                    listener.onLoaderSucceed(copy);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                fail(listener, dataSource);
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    listener.onLoaderProgress((int) (dataSource.getProgress() * 100));
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private static void fail(LoaderListener<?> listener, DataSource<?> dataSource) {
        if (listener != null) {
            Throwable cause = dataSource.getFailureCause();
            // Failures always carry the code -1, with the cause's message or a fixed text when
            // there is no cause.
            listener.onLoaderFailure(-1, cause == null ? "load failed" : cause.getMessage());
        }
    }
}
