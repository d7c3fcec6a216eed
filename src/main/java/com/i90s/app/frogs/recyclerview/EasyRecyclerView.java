/*
 * Stacks a SwipeRefreshLayout, which holds a frame with the RecyclerView and an empty-view
 * container, under a full-size progress container. setAdapter registers an EasyDataObserver on the
 * adapter. Each data event then calls update, which hides the progress view, shows the refresh
 * layout, stops the spinner and picks the list or the empty view by row count. Pull-to-refresh
 * stays off until setRefreshListener is called, and the remaining methods pass straight through to
 * the RecyclerView or the refresh layout.
 */
package com.i90s.app.frogs.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView inside a pull-to-refresh layout, with an empty view shown while the adapter has
 * no rows and a progress view shown until an adapter set with setAdapterWithProgress first
 * changes. Any change of the adapter's data also ends the refresh spinner.
 */
public class EasyRecyclerView extends FrameLayout {

    /**
     * Updates the list's empty, progress and refresh state whenever the adapter's data changes.
     */
    public static class EasyDataObserver extends RecyclerView.AdapterDataObserver {

        private final EasyRecyclerView mRecyclerView;

        public EasyDataObserver(EasyRecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        /**
         * All event kinds are handled the same way, since update only looks at the adapter's
         * current row count.
         */
        @Override
        public void onChanged() {
            mRecyclerView.update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mRecyclerView.update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mRecyclerView.update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mRecyclerView.update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mRecyclerView.update();
        }
    }

    private final SwipeRefreshLayout mSwipeLayout;
    private final RecyclerView mRecyclerView;
    private final FrameLayout mEmptyContainer;
    private final FrameLayout mProgressContainer;
    private RecyclerView.Adapter mAdapter;
    private EasyDataObserver mDataObserver;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeLayout = new SwipeRefreshLayout(context);
        mSwipeLayout.setEnabled(false);
        addView(mSwipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The refresh layout takes one child, so the list and the empty view share a frame.
        FrameLayout content = new FrameLayout(context);
        mSwipeLayout.addView(content, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView = new RecyclerView(context);
        content.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyContainer = new FrameLayout(context);
        mEmptyContainer.setVisibility(GONE);
        content.addView(mEmptyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // While the empty view shows, the list is GONE and this returns false, so the user
                // can pull to refresh from the empty view. Otherwise a pull starts only when the
                // list is at its top.
                return mRecyclerView.getVisibility() == VISIBLE && mRecyclerView.canScrollVertically(-1);
            }
        });

        mProgressContainer = new FrameLayout(context);
        mProgressContainer.setVisibility(GONE);
        mProgressContainer.addView(new ProgressBar(context),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added after the refresh layout, so it draws on top of it.
        addView(mProgressContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregisters the old adapter's observer so its later changes no longer drive this view.
        if (mAdapter != null && mDataObserver != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        if (adapter != null) {
            mDataObserver = new EasyDataObserver(this);
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        // Shows the list at once whatever the row count; the empty view can appear only after the
        // first data event.
        mProgressContainer.setVisibility(GONE);
        showList(true);
    }

    /**
     * As setAdapter, but shows a progress view until the adapter's data first changes.
     */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
        mProgressContainer.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the refresh layout measured while the progress view
        // covers it.
        mSwipeLayout.setVisibility(INVISIBLE);
    }

    void update() {
        mProgressContainer.setVisibility(GONE);
        mSwipeLayout.setVisibility(VISIBLE);
        // Any data event ends a running refresh, so callers do not have to stop the spinner after
        // loading.
        mSwipeLayout.setRefreshing(false);
        int rows;
        if (mAdapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter adapter = (RecyclerArrayAdapter) mAdapter;
            // Counts data items plus headers: 0 items with 1 header gives 1, so the list stays
            // visible to show the header.
            rows = adapter.getCount() + adapter.getHeaderCount();
        } else {
            // Other adapters use getItemCount; a null adapter counts as 0 rows.
            rows = mAdapter == null ? 0 : mAdapter.getItemCount();
        }
        // With no empty view inflated, the list stays visible even at 0 rows rather than showing
        // an empty container.
        showList(rows > 0 || mEmptyContainer.getChildCount() == 0);
    }

    private void showList(boolean list) {
        mRecyclerView.setVisibility(list ? VISIBLE : GONE);
        mEmptyContainer.setVisibility(list ? GONE : VISIBLE);
    }

    public void setEmptyView(int layoutRes) {
        // Replaces any earlier empty view; inflate attaches the layout's root to the container.
        mEmptyContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, mEmptyContainer);
    }

    public View getEmptyView() {
        // Returns the inflated layout's root, or null before setEmptyView is called.
        return mEmptyContainer.getChildCount() > 0 ? mEmptyContainer.getChildAt(0) : null;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        // Adds rather than replaces, so each call stacks another listener.
        mRecyclerView.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Setting a listener also turns pull-to-refresh on.
        mSwipeLayout.setEnabled(true);
        mSwipeLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeLayout.setRefreshing(refreshing);
    }

    public void setRefreshingColor(int... colors) {
        mSwipeLayout.setColorSchemeColors(colors);
    }

    public void setRefreshingColorResources(int... colorResIds) {
        mSwipeLayout.setColorSchemeResources(colorResIds);
    }
}
