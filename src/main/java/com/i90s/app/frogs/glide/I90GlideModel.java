/*
 * Wraps Glide behind one application model that turns stored image paths into full URLs and loads
 * them into views. It can crop, make circles, round corners, gray out or tint the images. onCreate
 * routes Glide's network fetches through an OkHttp client, and setAppConfig stores the image
 * prefix that getShareUri puts in front of relative paths. Most loaders pass their URL and a
 * rendition suffix through getShareUri first, so until a prefix is set, relative paths resolve to
 * an empty string. downLoadImage is the blocking path: it fetches a full-size bitmap inside a
 * scheduled block and reports through a callback.
 */
package com.i90s.app.frogs.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.Target;
import com.i90.app.model.oss.OSSBucket;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90s.app.frogs.AppConfigAware;
import com.squareup.okhttp.OkHttpClient;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLModel;
import com.brarario.android.vl.VLScheduler;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class I90GlideModel extends VLModel implements AppConfigAware {

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registering the OkHttp loader for GlideUrl to InputStream makes Glide's URL loads go
        // through this OkHttpClient instead of its default connection.
        Glide.get(getConcretApplication())
                .register(GlideUrl.class, InputStream.class,
                        new OkHttpUrlLoader.Factory(new OkHttpClient()));
    }

    public void loadDrawableRes(Context context, int drawableResId, ImageView imageView) {
        loadDrawableRes(context, drawableResId, imageView, 0);
    }

    /**
     * A corners value of 0 loads the resource as it is, without centerCrop or a cache setting. Any
     * other value center-crops and rounds all corners by that radius with no margin.
     */
    public void loadDrawableRes(Context context, int drawableResId, ImageView imageView, int corners) {
        final ImageView mImageView = getWeakReferenceImageView(imageView);
        if (corners == 0) {
            Glide.with(context)
                    .load(drawableResId)
                    .into(mImageView);
        } else {
            Glide.with(context)
                    .load(drawableResId)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new RoundedCornersTransformation(context, corners, 0))
                    .crossFade()
                    .into(mImageView);
        }
    }

    public void loadCircleDrawableRes(Context context, int drawableResId, ImageView imageView) {
        final ImageView mImageView = getWeakReferenceImageView(imageView);
        Glide.with(context)
                .load(drawableResId)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(context))
                .crossFade()
                .into(mImageView);
    }

    /**
     * Applies the suffix through getShareUri. The three-argument overload below loads the URL
     * exactly as given.
     */
    public void loadImage(Context context, String url, ImageView imageView, String suffix) {
        loadImage(context, url, imageView, false, true, suffix);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, false, false, "");
    }

    /**
     * thumbnail(0.1f) first shows the image at a tenth of its size while the full one loads;
     * fitCenter keeps the whole picture visible instead of cropping it.
     */
    public void loadThumbnailImage(Context context, String url, ImageView imageView, String suffix) {
        String noMosaicUrl = getShareUri(url, suffix);
        Glide.with(context)
                .load(noMosaicUrl)
                .thumbnail(0.1f)
                .fitCenter()
                .crossFade()
                .into(imageView);
    }

    /**
     * The block waits on Glide's get(), so the work has to run off the main thread, which is why
     * it goes through the scheduler.
     */
    public void downLoadImage(Context context, String url, String suffix, VLAsyncHandler<Bitmap> asyncHandler) {
        VLScheduler.instance.schedule(0, 2, new VLBlock() {
            @Override
            protected void process(boolean canceled) {
                String noMosaicUrl = getShareUri(url, suffix);
                boolean handlerSuccess = false;
                Bitmap result = null;
                try {
                    // Target.SIZE_ORIGINAL in both dimensions asks for the bitmap at its source
                    // size, and get() blocks until it is decoded or fails.
                    result = Glide.with(context)
                            .load(noMosaicUrl)
                            .asBitmap()
                            .centerCrop()
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    handlerSuccess = true;
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                } finally {
                    // The callback is optional. A null bitmap and a caught exception both end in
                    // handlerError with the same message. An uncaught runtime exception also
                    // reaches that branch before it propagates.
                    if (handlerSuccess) {
                        if (result != null) {
                            if (asyncHandler != null) {
                                asyncHandler.handlerSuccess(result);
                            }
                        } else {
                            if (asyncHandler != null) {
                                asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "获取图片失败");
                            }
                        }
                    } else {
                        if (asyncHandler != null) {
                            asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "获取图片失败");
                        }
                    }
                }
            }
        });
    }

    public void loadCircleImage(Context context, String url, ImageView imageView, String suffix) {
        loadImage(context, url, imageView, true, true, suffix);
    }

    /**
     * Ties the request to the fragment's lifecycle; the context is only used to build the circle
     * transform.
     */
    public void loadCircleImage(Context context, Fragment fragment, String url, ImageView imageView, String suffix) {
        String noMosaicUrl = getShareUri(url, suffix);
        final ImageView mImageView = getWeakReferenceImageView(imageView);
        Glide.with(fragment)
                .load(noMosaicUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(context))
                .crossFade()
                .into(mImageView);
    }

    /**
     * isMosaic picks between the getShareUri result and the raw url. getShareUri runs either way,
     * so url must not be null.
     */
    private void loadImage(Context context, String url, ImageView imageView, boolean isCircle, boolean isMosaic, String suffix) {
        String noMosaicUrl = getShareUri(url, suffix);
        final ImageView mImageView = getWeakReferenceImageView(imageView);
        if (isCircle) {
            Glide.with(context)
                    .load(isMosaic ? noMosaicUrl : url)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .crossFade()
                    .into(mImageView);
        } else {
            Glide.with(context)
                    .load(isMosaic ? noMosaicUrl : url)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(mImageView);
        }
    }

    public void loadCornersImage(Context context, String url, int corners, ImageView imageView) {
        // Passing isAbstract true loads the url untouched, so this overload adds no prefix or
        // suffix; the longer overloads pass false.
        loadCornersImage(context, url, corners, imageView, RoundedCornersTransformation.CornerType.ALL, "", true);
    }

    public void loadCornersImage(Context context, String url, int corners, ImageView imageView, String suffix) {
        loadCornersImage(context, url, corners, imageView, RoundedCornersTransformation.CornerType.ALL, suffix);
    }

    public void loadCornersImage(Context context, String url, int corners, ImageView imageView, RoundedCornersTransformation.CornerType cornerType, String suffix) {
        loadCornersImage(context, url, corners, imageView, cornerType, suffix, false);
    }

    public void loadCornersImage(Context context, String url, int corners,
                                 ImageView imageView, RoundedCornersTransformation.CornerType cornerType,
                                 String suffix, boolean isAbstract) {
        String noMosaicUrl;
        if (isAbstract) {
            noMosaicUrl = url;
        } else {
            noMosaicUrl = getShareUri(url, suffix);
        }
        final ImageView mImageView = getWeakReferenceImageView(imageView);
        Glide.with(context)
                .load(noMosaicUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new RoundedCornersTransformation(context, corners, 0, cornerType))
                .crossFade()
                .into(mImageView);
    }

    /**
     * Passes the view directly and keeps Glide's default disk cache strategy.
     */
    public void loadGrayImage(Context context, String url, ImageView imageView, String suffix) {
        String noMosaicUrl = getShareUri(url, suffix);
        Glide.with(context)
                .load(noMosaicUrl)
                .centerCrop()
                .bitmapTransform(new GrayscaleTransformation(context))
                .crossFade()
                .into(imageView);
    }

    /**
     * Tints the whole center-cropped image with the given color through ColorFilterTransformation.
     */
    public void loadBorderImage(Context context, String url, ImageView imageView, String suffix, int color) {
        String noMosaicUrl = getShareUri(url, suffix);
        final ImageView mImageView = getWeakReferenceImageView(imageView);
        Glide.with(context)
                .load(noMosaicUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new ColorFilterTransformation(context, color))
                .crossFade()
                .into(mImageView);
    }

    public void loadFileImage(Context context, String filePath, ImageView imageView) {
        loadFileCornerImage(context, filePath, imageView, 0);
    }

    public void loadFileCornerImage(Context context, String filePath, ImageView imageView, int corners) {
        filePath = "file://" + filePath;
        if (corners == 0) {
            Glide.with(context)
                    .load(filePath)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(filePath)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new RoundedCornersTransformation(context, corners, 0))
                    .crossFade()
                    .into(imageView);
        }
    }

    public static final String RENDER_IMAGE_USER_MINI = "@!user-icon-mini";     // 头像缩略图
    public static final String RENDER_IMAGE_USER_SMALL = "@!user-icon-small";   // 头像小图
    public static final String RENDER_IMAGE_USER_MID1 = "@!user-icon-mid1";      // 头像中图
    public static final String RENDER_IMAGE_COMMON_BIG = "@!common-wh-big";     // 通用图
    public static final String RENDER_IMAGE_COVER_MID = "@!video-cover-mid";    // 视频封面中图
    public static final String RENDER_IMAGE_ORIGIN = ""; // 原图
    public static final String RENDER_IMAGE_WX_SHARE = "@!wx-share"; // 微信图片分享
    /**
     * Stays null until setAppConfig receives a config; while it is null, getShareUri returns an
     * empty string for relative paths.
     */
    private String mShareImageUrlPrefix = null;

    @Override
    public void setAppConfig(AppClientConfig appConfig) {
        if (appConfig != null) {
            Map<String, OSSBucket> map = appConfig.getOssConfig().getBucketMap();
            // The bucket name is read from the id-to-name map under key 3 and then used as the key
            // into the bucket map. The config must hold an OSS config with both entries, or these
            // chained calls fail.
            String bukectNumber = appConfig.getOssConfig().getBucketIdNameMap().get(3);
            OSSBucket ossBucket = map.get(bukectNumber);
            mShareImageUrlPrefix = ossBucket.getImgCdn();
        }
    }

    /**
     * A null suffix counts as empty. Absolute http or https URLs, matched case-insensitively, only
     * get the suffix appended. Relative paths get the prefix, with a slash added only when the
     * prefix lacks one. For example, prefix P with path a/b.jpg and suffix @!user-icon-mid1 gives
     * P/a/b.jpg@!user-icon-mid1.
     */
    public String getShareUri(String uri, String suffix) {
        if (suffix == null) {
            suffix = "";
        }
        String lowerCaseUri = uri.toLowerCase();
        if (lowerCaseUri.startsWith("http://") || lowerCaseUri.startsWith("https://")) {
            return uri + suffix;
        } else {
            if (mShareImageUrlPrefix == null) {
                return "";
            }
            return mShareImageUrlPrefix.endsWith("/") ? mShareImageUrlPrefix + uri + suffix : mShareImageUrlPrefix + "/" + uri + suffix;
        }
    }

    /**
     * The referent is read back at once while the argument still holds the view, so this returns
     * the same ImageView that was passed in.
     */
    private ImageView getWeakReferenceImageView(ImageView imageView) {
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
        return imageViewWeakReference.get();
    }

}
