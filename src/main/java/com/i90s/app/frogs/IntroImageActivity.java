/*
 * Shows a swipeable pager of the images named in the starting Intent, with an "n/total" label, and
 * closes when an image is tapped. Each page is an ImageView loaded through I90GlideModel, and its
 * bitmap is recycled when the page is destroyed. The download button saves the current image into
 * MediaStore or, failing that, to a file via I90ImageUtils. For a file path it later broadcasts a
 * media scan.
 */
package com.i90s.app.frogs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90s.app.frogs.glide.I90GlideModel;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLPagerView;
import com.brarario.android.vl.VLScheduler;
import com.brarario.android.vl.VLUtils;

import java.io.Serializable;
import java.util.List;

public class IntroImageActivity extends I90FrogsActivity implements View.OnClickListener {

    private static final String KEY_POSITION = "KEY_POSITION";
    private static final String KEY_NAMES = "KEY_NAMES";
    private List<String> mNames;
    private TextView mTextIndex;
    private VLPagerView mPager;

    public static void startSelf(Context context, List<String> names, int position) {
        Intent intent = new Intent(context, IntroImageActivity.class);
        // The list is cast to Serializable for the extra, so callers must pass a serializable
        // implementation such as ArrayList.
        intent.putExtra(KEY_NAMES, (Serializable) names);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_image);
        mNames = (List<String>) getIntent().getSerializableExtra(KEY_NAMES);
        // A missing position opens the first image.
        int mPosition = getIntent().getIntExtra(KEY_POSITION, 0);

        mTextIndex = findViewById(R.id.page_index);
        ImageView mdownimg = findViewById(R.id.downLoad);
        mPager = findViewById(R.id.imagePager);
        mPager.setFragmentPages(getSupportFragmentManager(), new VLPagerView.VLPagerDelegate() {
            @Override
            public int onGetPageCount() {
                return mNames.size();
            }

            @Override
            public View onCreatePage(ViewGroup container, int position) {
                ImageView imageView = new ImageView(IntroImageActivity.this);
                imageView.setLayoutParams(VLUtils.paramsGroup(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setOnClickListener(IntroImageActivity.this);
                String name = mNames.get(position);
                getModel(I90GlideModel.class).loadThumbnailImage(IntroImageActivity.this, name, imageView, "");
                // This listener is set again each time a page is created; it reads getCurrentItem
                // rather than a page argument, so at index 2 of 5 images the label reads "3/5".
                mPager.setPageChangeListener(new VLPagerView.VLPageChangeListener() {
                    @Override
                    public void onPageChanged(int page) {
                        mTextIndex.setText(String.format("%s/%s", mPager.getCurrentItem() + 1, mNames.size()));
                    }
                });
                return imageView;
            }

            @Override
            public void onDestroyPage(ViewGroup container, int position, View page) {
                ImageView imgview = (ImageView) page;
                Drawable drawable = imgview.getDrawable();
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    // The drawable is detached before its bitmap is recycled, so the view is not
                    // left holding a recycled bitmap.
                    imgview.setImageDrawable(null);
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    bitmap.recycle();
                    System.gc();
                }
            }
        });

        mdownimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("正在下载，请稍候...");
                // Downloads the image at the pager's current index at the moment the button is
                // tapped.
                getModel(I90GlideModel.class).downLoadImage(IntroImageActivity.this, mNames.get(mPager.getCurrentItem()), "", new VLAsyncHandler<Bitmap>(null, 0) {
                    @Override
                    protected void handler(boolean succeed) {
                        if (!succeed) {
                            showToast(getStr());
                        } else {
                            Bitmap bitmap = getParam();
                            // insertImage returns a content URI string on success and null on
                            // failure; the null case falls back to saveBitmapToSD2, whose returned
                            // path is shown to the user.
                            url = MediaStore.Images.Media.insertImage(getContentResolver(),
                                    bitmap, "", "");
                            if (url == null) {
                                url = I90ImageUtils.saveBitmapToSD2(bitmap);
                                showToast("保存成功，请到" + url + "查看");
                            } else {
                                showToast("保存成功，请到相册查看");
                            }
                            // Both save paths are done with the bitmap by this point, so it can be
                            // recycled.
                            bitmap.recycle();
                            // When the image was written to storage, after 500 ms a media-scan
                            // broadcast is sent for that file path, read from the url field.
                            VLScheduler.instance.schedule(500, 0, new VLBlock() {
                                @Override
                                protected void process(boolean canceled) {
                                    // A content URI from MediaStore needs no scan; only a file
                                    // path from the fallback is broadcast.
                                    if (url != null && url.startsWith("content://")) {
                                        return;
                                    }
                                    IntroImageActivity.this.sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            Uri.parse("file://" + url)));
                                }
                            });

                        }
                    }
                });
            }
        });
        // Keeps one page alive on each side of the current one, so pages further away go through
        // onDestroyPage.
        mPager.setOffscreenPageLimit(1);
        mPager.gotoPage(mPosition, false);
        // Sets the label for the starting page directly.
        mTextIndex.setText(String.format("%s/%s", mPager.getCurrentItem() + 1, mNames.size()));
    }

    /**
     * Static, so every instance shares it: the download handler writes it and the block scheduled
     * 500 ms later reads it.
     */
    private static String url = "";

    /**
     * Registered only on the page images, so tapping any image closes the viewer; the download
     * button has its own listener.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
