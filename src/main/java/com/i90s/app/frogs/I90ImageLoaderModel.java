package com.i90s.app.frogs;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.i90.app.model.oss.OSSBucket;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.OSSConfig;
import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLFrescoImageLoader;
import com.brarario.android.vl.VLImageLoader;
import com.brarario.android.vl.VLImageLoaderModel;
import com.brarario.android.vl.VLImagePlayView;
import com.brarario.android.vl.VLImageView;

import java.util.Map;

/**
 * 图片渲染器Model
 *
 */
public class I90ImageLoaderModel extends VLImageLoaderModel implements AppConfigAware {
    /**
     * Style suffixes are appended straight after the image id by getShareUri, so an id "a1" with
     * RENDER_IMAGE_USER_MINI becomes "a1@!user-icon-mini" after the prefix.
     */
    public static final String RENDER_IMAGE_COMMON_BIG = "@!common-wh-big";
    public static final String RENDER_IMAGE_USER_MID1 = "@!user-icon-mid1";
    public static final String RENDER_IMAGE_WX_SHARE = "@!wx-share";
    public static final String RENDER_IMAGE_USER_SMALL = "@!user-icon-small";
    public static final String RENDER_IMAGE_USER_MINI = "@!user-icon-mini";

    /**
     * An empty operator leaves the share URI as just prefix plus image id, the form
     * loaderShareFile uses.
     */
    public static final String RENDER_IMAGE_ORIGIN = "";

    /**
     * Returned by getShareUri in place of a CDN URI whenever no share prefix has been set.
     */
    private static final String RENDER_DEFAULT_URI = "drawable://2130837659";

    /**
     * Assigned only in setAppConfig; all render and load methods call through it.
     */
    private VLImageLoader mVLImageLoader;

    public I90ImageLoaderModel(){
    }

    /**
     * Stays null until setAppConfig gets a non-null config; while null, every share URI falls back
     * to RENDER_DEFAULT_URI.
     */
    private String mShareImageUrlPrefix = null;

    @Override
    public void setAppConfig(AppClientConfig appConfig){
        // The loader is built even when appConfig is null, so resource, file and content-provider
        // rendering still works without a config, while share URIs use the fallback.
        mVLImageLoader = new VLFrescoImageLoader(getApplication());
        if(null != appConfig) {
            //uri生成根据OSS的图片规则生成
            Map<String, OSSBucket> ossBucketMap = appConfig.getOssConfig().getBucketMap();
            OSSConfig ossConfig = appConfig.getOssConfig();
            // Takes the bucket name mapped from id 3, looks up that bucket, and keeps its image
            // CDN as the share prefix.
            String thumbaniShare = ossConfig.getBucketIdNameMap().get(3);
            OSSBucket ossBucket = ossBucketMap.get(thumbaniShare);
            mShareImageUrlPrefix = ossBucket.getImgCdn();
        }
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
    }

    //==========从OSS获取业务图片


    public String getShareUri(String imageId, String operator) {
        // The slash check keeps exactly one separator: prefix "img/" or "img" with id "a1" and
        // operator "@!wx-share" both give "img/a1@!wx-share".
        if (mShareImageUrlPrefix == null) {
            return RENDER_DEFAULT_URI;
        }else if(mShareImageUrlPrefix.endsWith("/")){
            return mShareImageUrlPrefix + imageId + operator;
        } else {
            return mShareImageUrlPrefix + "/" + imageId + operator;
        }
    }




    public void renderDrawableImage(int rId , int w,int h  , VLImageView vlImageView){
        String imageUri;
        imageUri = "res://" + getApplication().getPackageName() + "/" + rId;
        VLDebug.logD("renderDrawableImage uri=" + imageUri);
        mVLImageLoader.displayVLImageView(imageUri,w,h,vlImageView);
    }

    /**
     * Same share URI as renderShareImage, but drawn at the given size, with the listener told the
     * outcome as a Bitmap.
     */
    public void renderShareBitmap(String imageId, String operator,int w,int h,VLImageView vlImageView ,VLImageLoader.LoaderListener<Bitmap> loaderListener ) {
        mVLImageLoader.displayVLImageView(getShareUri(imageId,operator),w,h,vlImageView,loaderListener);
    }


    public void renderFileImage(String filePath, int w,int h, VLImageView vlImageView) {
        String imageUri;
        imageUri = "file://" + filePath;
        VLDebug.logD("renderDrawableImage uri=" + imageUri);
        mVLImageLoader.displayVLImageView(imageUri,w,h,vlImageView);
    }

    public void renderContentProviderImage(@Nullable String url,int w,int h, @Nullable VLImageView vlImageView){
        VLDebug.Assert(url.startsWith("content://"));
        VLDebug.logI("ContentProvider  uri=" + url);
        mVLImageLoader.displayVLImageView(url,w,h, vlImageView);
    }

    /**
     * Same content-provider path as above, but for a play view and with no target size.
     */
    public void renderContentProviderImage(@Nullable String url, @Nullable VLImagePlayView vlImageView){
        VLDebug.Assert(url.startsWith("content://"));
        VLDebug.logI("ContentProvider  uri=" + url);
        mVLImageLoader.displayVLImageView(url, vlImageView);
    }

    public void renderFileImage(@Nullable String localFilePath, @Nullable VLImageView vlImageView){
        String url;
        String prefix = "file://";
        url = prefix + localFilePath;
        mVLImageLoader.displayVLImageView(url, vlImageView);
    }

    /**
     * Builds the CDN URI from id and style suffix and shows it without a target size.
     */
    public void renderShareImage(String imageId, String operator, VLImageView vlImageView){
        String uri = getShareUri( imageId,  operator);
        mVLImageLoader.displayVLImageView(uri, vlImageView);
    }

    /**
     * Passes the URL through with no prefixing, so it must already be a full URI.
     */
    public void renderImage(String url, VLImageView  vlImageView){
        mVLImageLoader.displayVLImageView(url, vlImageView);
    }

    public void renderImageBitmap(String url, String operator, VLImagePlayView vlImagePlayView, final VLImageLoader.LoaderListener<Void> callBack){
        // The url argument is used as an image id under the share prefix, not as a full URL.
        String uri = getShareUri(url,operator);
        mVLImageLoader.displayVLImageView(uri,vlImagePlayView,callBack);
    }

    /**
     * Loads the share image as a Bitmap into the callback rather than into a view.
     */
    public void renderShareBitmap(String imageId, String operator, final VLImageLoader.LoaderListener<Bitmap> callBack) {
        String uri = getShareUri( imageId, operator);
        VLDebug.logD("render renderShareBitmap uri=" + uri);
        mVLImageLoader.loadBitMap(uri, callBack);
    }

    public void loaderShareFile(String localFilePath, final VLImageLoader.LoaderListener<Void>callBack) {
        String uri;
        // The local path goes in as the image id with an empty style, so the URI is prefix plus
        // path.
        uri =getShareUri(localFilePath,"");
        mVLImageLoader.loadfile(uri, callBack);
    }

    public void displayImage(String path, int w,int h,VLImageView vlImageView) {
        String uri;
        if(path.startsWith("content://")){
            uri = path;
        }else{
            String prefix = "file://";
            uri = prefix + path;
        }
        mVLImageLoader.displayVLImageView(uri,w,h,vlImageView);
    }
}
