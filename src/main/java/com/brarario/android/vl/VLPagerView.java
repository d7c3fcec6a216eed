/*
 * Wraps a VLViewPager that fills the frame and gives it a new adapter for each way of supplying
 * pages: a FragmentPagerAdapter over a fixed fragment array, or a PagerAdapter whose keys are the
 * page views themselves, either built by a delegate or taken from a fixed array. Page selection is
 * relayed to one listener; the other setters pass straight to the pager.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pages of fragments, of views made by a delegate, or of fixed views, in a VLViewPager.
 */
public class VLPagerView extends FrameLayout {

    public interface VLPageChangeListener {

        void onPageChanged(int position);
    }

    public interface VLPagerDelegate {

        int onGetPageCount();

        View onCreatePage(ViewGroup container, int position);

        void onDestroyPage(ViewGroup container, int position, View page);
    }

    private final VLViewPager mViewPager;
    /**
     * One listener; setting another replaces it.
     */
    private VLPageChangeListener mPageChangeListener;

    public VLPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new VLViewPager(context);
        // a FragmentPagerAdapter needs the pager to have an id
        mViewPager.setId(ViewCompat.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The listener can be set or cleared at any time, so it is read on each selection.
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageChanged(position);
                }
            }
        });
    }

    /**
     * The fragments' onVisible follows the page shown, through their user-visible hint.
     */
    public void setFragmentPages(FragmentManager fragmentManager, final Fragment[] pages) {
        mViewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for pages it has not yet added; later it
                // reuses the fragment it finds by tag in the fragment manager.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }

    /**
     * Pages are views that the delegate creates when a page comes near and destroys when it
     * leaves; the fragment manager is not needed for them.
     */
    public void setFragmentPages(FragmentManager fragmentManager, final VLPagerDelegate delegate) {
        mViewPager.setAdapter(new ViewAdapter() {
            @Override
            public int getCount() {
                return delegate.onGetPageCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = delegate.onCreatePage(container, position);
                // The pager does not add pages itself, so the adapter puts the view into the
                // container.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removed before the delegate is told, so the delegate gets a detached view.
                container.removeView((View) object);
                delegate.onDestroyPage(container, position, (View) object);
            }
        });
    }

    public void setPages(final View[] pages) {
        mViewPager.setAdapter(new ViewAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A view can have only one parent, and addView throws for one that still has a
                // parent, so a page attached elsewhere is detached first.
                VLActivity.removeFromParent(pages[position]);
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view stays in the array, so the next instantiateItem for this position adds
                // the same view again.
                container.removeView((View) object);
            }
        });
    }

    public void setPageChangeListener(VLPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /**
     * The number of pages kept on each side of the current one.
     */
    public void setOffscreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
    }

    public void setScrollable(boolean scrollable) {
        mViewPager.setScrollable(scrollable);
    }

    public void gotoPage(int page, boolean smooth) {
        // ViewPager clamps the page into the range of existing pages; smooth animates the scroll.
        mViewPager.setCurrentItem(page, smooth);
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    private abstract static class ViewAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Both instantiateItem methods return the page view as its key, so a page matches by
            // identity.
            return view == object;
        }
    }
}
