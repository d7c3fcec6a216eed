package com.i90s.app.frogs;

import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLListView;

/**
 * Drives the loading of a VLListView: loads the first page as soon as it is made and on update(),
 * and, with loadMore, the next page whenever the list is scrolled to its end. The delegate adds the
 * rows and completes the handler it is given; the rows are then committed, and an empty list is
 * reported through onEmpty.
 */
public class I90FrogsListView {

    public interface I90ListViewDelegate {
        /**
         * Load a page: the first one, replacing the rows, when clear is true, else the next one.
         */
        void onLoadMore(VLListView listView, boolean clear, VLAsyncHandler<Object> asyncHandler);

        void onEmpty(VLListView listView);
    }

    private final VLListView mListView;
    private final I90ListViewDelegate mDelegate;
    private final boolean mLoadMore;
    private final boolean mNotifyEmpty;
    private boolean mLoading;
    /**
     * False once a page added no rows, until the next reload.
     */
    private boolean mHasMore = true;
    /**
     * Advanced by update(), so that a page requested before it is ignored when it completes.
     */
    private int mGeneration;

    public I90FrogsListView(VLListView listView, I90ListViewDelegate delegate) {
        this(listView, delegate, true, true);
    }

    /**
     * @param loadMore    whether reaching the end of the list loads the next page
     * @param notifyEmpty whether a load that leaves the list empty calls onEmpty
     */
    public I90FrogsListView(VLListView listView, I90ListViewDelegate delegate, boolean loadMore, boolean notifyEmpty) {
        mListView = listView;
        mDelegate = delegate;
        mLoadMore = loadMore;
        mNotifyEmpty = notifyEmpty;
        if (loadMore) {
            listView.listView().setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        load(false);
                    }
                }
            });
        }
        load(true);
    }

    /**
     * Reloads from the first page.
     */
    public void update() {
        mHasMore = true;
        mLoading = false;
        mGeneration++;
        load(true);
    }

    private int rowCount() {
        ListAdapter adapter = mListView.listView().getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private void load(final boolean clear) {
        if (mLoading || !clear && (!mLoadMore || !mHasMore)) {
            return;
        }
        mLoading = true;
        final int rowsBefore = clear ? 0 : rowCount();
        final int generation = mGeneration;
        mDelegate.onLoadMore(mListView, clear, new VLAsyncHandler<Object>(this, 0) {
            @Override
            protected void handler(boolean succeed) {
                if (generation != mGeneration) {
                    return;
                }
                mLoading = false;
                if (!succeed) {
                    return;
                }
                mListView.dataCommit(2);
                int rows = rowCount();
                mHasMore = rows > rowsBefore;
                if (rows == 0 && mNotifyEmpty) {
                    mDelegate.onEmpty(mListView);
                }
            }
        });
    }
}
