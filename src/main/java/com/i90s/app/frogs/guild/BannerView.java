/*
 * Shows a list of photos as pages of a ViewPager with a row of dots over its bottom edge, and
 * steps the page on a timer while the view is attached. setWorkUnionPhotoContents copies the
 * photos into mPhotos, rebuilds the dots and returns to page 0; the pager's adapter reads mPhotos
 * live. Every page change, by swipe or by timer, repaints the dots. The timer is a Runnable that
 * reposts itself; it is started on attach and removed on detach.
 */
package com.i90s.app.frogs.guild;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.i90.wyh.web.dto.WorkUnionPhotoContent;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The guild's photos as a swipeable banner with one dot per photo, moving on by itself every
 * few seconds while shown.
 */
public class BannerView extends FrameLayout {

    /**
     * Used both as the first delay after attaching and as the gap between later steps.
     */
    private static final long AUTO_PLAY_MS = 3000;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    private final List<WorkUnionPhotoContent> mPhotos = new ArrayList<>();

    /**
     * Steps one page forward and wraps: with 3 photos, page 2 goes to (2 + 1) % 3 = 0. It reposts
     * itself even with 0 or 1 photo, so the chain ends only through removeCallbacks.
     */
    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            // Keeps the modulo from dividing by a zero size and skips the move when there is only
            // one page.
            if (mPhotos.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mPhotos.size(), true);
            }
            postDelayed(this, AUTO_PLAY_MS);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = VLUtils.dip2px(8);
        addView(mDots, dotsParams);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // Marks every existing page as stale, so notifyDataSetChanged rebuilds them all
                // instead of keeping images of replaced photos.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class)
                        .loadImage(container.getContext(), mPhotos.get(position).getPicPath(), imageView,
                                I90GlideModel.RENDER_IMAGE_COMMON_BIG);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public void setWorkUnionPhotoContents(List<WorkUnionPhotoContent> photos) {
        // The photos are copied into mPhotos, so later changes to the caller's list do not reach
        // the pager; null leaves the banner empty.
        mPhotos.clear();
        if (photos != null) {
            mPhotos.addAll(photos);
        }
        mPager.getAdapter().notifyDataSetChanged();
        mDots.removeAllViews();
        int size = VLUtils.dip2px(6);
        // The size > 1 test in the loop condition gives 0 or 1 photo no dots; each dot is 6 dp
        // square with 3 dp on each side.
        for (int i = 0; mPhotos.size() > 1 && i < mPhotos.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            mDots.addView(dot, params);
        }
        mPager.setCurrentItem(0, false);
        // Paints the dots directly, because onPageSelected need not fire when the pager is already
        // on page 0.
        updateDots(0);
    }

    private void updateDots(int selected) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            mDots.getChildAt(i).setBackgroundColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a second attach from starting a second chain, which would step the
        // banner twice per period.
        removeCallbacks(mAutoPlay);
        postDelayed(mAutoPlay, AUTO_PLAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }
}
