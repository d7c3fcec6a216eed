/*
 * Keeps a list of items behind a RecyclerView and lays adapter positions out as headers first,
 * then data rows, then at most one footer row, shifting by the header count in the notify, bind
 * and click paths. The footer row is a FrameLayout that holds the more view and the error view. A
 * state field picks which of the two is visible, and the footer holder's window attach and detach
 * callbacks drive the load-more requests. Item clicks go through two shared dispatchers that look
 * up the row's data position when the click happens. On grid and staggered grid layouts, header
 * and footer rows take the full width.
 */
package com.i90s.app.frogs.recyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with header rows and a load-more footer.
 * <p>
 * Load more: once setMore is called and a page of items has arrived through add/addAll, the more
 * view shows as the last row, and each time it comes on screen the OnLoadMoreListener is asked
 * for the next page. An empty page means there is no more. If the footer comes back on screen
 * while the previous request never delivered, the error view replaces it and a tap on it reports
 * onErrorClick (callers then call resumeMore).
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Supplies one header row: onCreateView builds its view when the RecyclerView needs a holder,
     * and onBindView gets that view back each time the row is bound.
     */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    /**
     * Called from a posted main-thread task, and not called again while mLoading is set; add,
     * addAll, pauseMore, resumeMore and clear reset mLoading.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * onErrorShow fires only when the footer comes back on screen with a request outstanding, not
     * on pauseMore; onErrorClick fires on a tap on the error view.
     */
    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        /**
         * The returned value becomes the long-click result, so true consumes the event.
         */
        boolean onItemLongClick(int position);
    }

    /**
     * Header i gets TYPE_HEADER_BASE - i, so with three headers the types are -2, -3 and -4.
     */
    private static final int TYPE_FOOTER = -1;
    private static final int TYPE_HEADER_BASE = -2;

    /**
     * STATE_NONE and STATE_NO_MORE hide both footer views, STATE_MORE shows the more view and
     * STATE_ERROR shows the error view.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_MORE = 1;
    private static final int STATE_NO_MORE = 2;
    private static final int STATE_ERROR = 3;

    /**
     * Data position i sits at adapter position getHeaderCount() + i.
     */
    protected List<T> mObjects = new ArrayList<>();

    private final Context mContext;
    private final List<ItemView> mHeaders = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set while attached, so bindClickDispatchers can reach the rows already on screen.
     */
    private RecyclerView mRecyclerView;

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    private OnLoadMoreListener mLoadMoreListener;
    private OnErrorListener mErrorListener;
    private View mMoreView;
    private View mErrorView;
    /**
     * Frame of the most recently created footer holder, null until the footer row is first
     * created.
     */
    private FrameLayout mFooterView;
    private int mMoreState = STATE_NONE;
    /**
     * True from the onLoadMore call until a page arrives or the state is reset; it blocks a second
     * request and marks a footer that returns on screen as failed.
     */
    private boolean mLoading;
    private boolean mFooterAttached;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    /**
     * Creates holders for data rows only; header and footer types are handled before this is
     * called.
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * View type of the item at a data position (headers not counted).
     */
    public int getViewType(int position) {
        // The value reaches OnCreateViewHolder unless it is -1 or falls in the header range, which
        // onCreateViewHolder handles itself.
        return 0;
    }

    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * The adapter's own list: changes made to it need a notify call.
     */
    public List<T> getAllData() {
        return mObjects;
    }

    public int getHeaderCount() {
        return mHeaders.size();
    }

    public int getFooterCount() {
        // The footer row exists once either view is set, whatever the state, so it keeps a
        // position even in STATE_NONE and STATE_NO_MORE.
        return mMoreView != null || mErrorView != null ? 1 : 0;
    }

    public void add(T object) {
        mObjects.add(object);
        // Example: with 2 headers and now 5 items the new row is at 2 + 5 - 1 = 6.
        notifyItemInserted(getHeaderCount() + mObjects.size() - 1);
        // A single add counts as a non-empty page, so it keeps load-more going.
        onPageArrived(1);
    }

    public void addAll(Collection<? extends T> collection) {
        int count = collection == null ? 0 : collection.size();
        if (count > 0) {
            int start = mObjects.size();
            mObjects.addAll(collection);
            notifyItemRangeInserted(getHeaderCount() + start, count);
        }
        // Called even for a null or empty page, which is how a caller signals the end: with a
        // listener set the state becomes STATE_NO_MORE.
        onPageArrived(count);
    }

    /**
     * Unlike add and addAll, insert and insertAll leave the load-more state and mLoading
     * untouched.
     */
    public void insert(T object, int index) {
        mObjects.add(index, object);
        notifyItemInserted(getHeaderCount() + index);
    }

    public void insertAll(Collection<? extends T> collection, int index) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        mObjects.addAll(index, collection);
        notifyItemRangeInserted(getHeaderCount() + index, collection.size());
    }

    public void remove(T object) {
        // Removes only the first element equal to object; nothing happens if there is none.
        int index = mObjects.indexOf(object);
        if (index >= 0) {
            remove(index);
        }
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyItemRemoved(getHeaderCount() + position);
    }

    public void clear() {
        mObjects.clear();
        // The footer row stays while either view is set, but both views are hidden and the next
        // page starts load-more again.
        mLoading = false;
        setMoreState(STATE_NONE);
        notifyDataSetChanged();
    }

    public void addHeader(ItemView view) {
        mHeaders.add(view);
        // Headers come first, so the new header's adapter position equals its index and every data
        // row shifts down by one.
        notifyItemInserted(mHeaders.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        bindClickDispatchers();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
        bindClickDispatchers();
    }

    /**
     * Rows already on screen get the listeners set after they were bound.
     */
    private void bindClickDispatchers() {
        // Without a RecyclerView there are no bound rows; onBindViewHolder covers rows bound
        // later.
        if (mRecyclerView == null) {
            return;
        }
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            if (dataPositionOf(child) >= 0) {
                bindClickDispatchers(child);
            }
        }
    }

    private void bindClickDispatchers(View itemView) {
        // Once set, a dispatcher stays on the view; a listener later set to null is caught inside
        // the dispatcher.
        if (mItemClickListener != null) {
            itemView.setOnClickListener(mClickDispatcher);
        }
        if (mItemLongClickListener != null) {
            itemView.setOnLongClickListener(mLongClickDispatcher);
        }
    }

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // Read before the new view is assigned, so the footer row is inserted only if neither
        // footer view existed. The new view stays hidden until a page arrives.
        boolean added = getFooterCount() == 0;
        detach(mMoreView);
        mMoreView = inflate(layoutRes);
        onFooterViewSet(mMoreView, added);
    }

    /**
     * The click handler reads mErrorListener at tap time; the view is returned so the caller can
     * set it up further.
     */
    public View setError(int layoutRes) {
        boolean added = getFooterCount() == 0;
        detach(mErrorView);
        mErrorView = inflate(layoutRes);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorListener != null) {
                    mErrorListener.onErrorClick();
                }
            }
        });
        onFooterViewSet(mErrorView, added);
        return mErrorView;
    }

    public View setError(int layoutRes, OnErrorListener listener) {
        mErrorListener = listener;
        return setError(layoutRes);
    }

    /**
     * Shows the more view again and asks for the next page once it is on screen.
     */
    public void resumeMore() {
        // Cleared first so the posted task may make a new request.
        mLoading = false;
        setMoreState(STATE_MORE);
        loadMoreIfShown();
    }

    /**
     * A page failed: the error view replaces the more view until resumeMore.
     */
    public void pauseMore() {
        mLoading = false;
        setMoreState(STATE_ERROR);
    }

    private void onPageArrived(int count) {
        mLoading = false;
        // Without a load-more listener the state is left alone, so adding items never shows the
        // footer.
        if (mLoadMoreListener == null) {
            return;
        }
        // Example: addAll of 20 items gives STATE_MORE and, with the footer on screen, the next
        // request; addAll of an empty list gives STATE_NO_MORE and hides the more view.
        setMoreState(count > 0 ? STATE_MORE : STATE_NO_MORE);
        loadMoreIfShown();
    }

    private void loadMoreIfShown() {
        // Off screen nothing is asked now; onFooterShown asks again when the footer returns.
        if (!mFooterAttached) {
            return;
        }
        // The request runs in a later task; the conditions are checked again because the footer
        // may have left the screen, or pauseMore or clear may have run, in between, and a second
        // queued task finds mLoading already set.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFooterAttached && mMoreState == STATE_MORE && !mLoading) {
                    mLoading = true;
                    mLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    private void onFooterShown() {
        if (mMoreState != STATE_MORE) {
            return;
        }
        if (mLoading) {
            // the footer left the screen and came back while the last request never delivered
            if (mErrorView != null) {
                // Without an error view the footer keeps waiting on the outstanding request.
                setMoreState(STATE_ERROR);
                if (mErrorListener != null) {
                    mErrorListener.onErrorShow();
                }
            }
        } else {
            loadMoreIfShown();
        }
    }

    private void setMoreState(int state) {
        mMoreState = state;
        updateFooter();
    }

    private void updateFooter() {
        if (mMoreView != null) {
            // At most one view is visible; with both gone the wrap-content frame collapses.
            mMoreView.setVisibility(mMoreState == STATE_MORE ? View.VISIBLE : View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(mMoreState == STATE_ERROR ? View.VISIBLE : View.GONE);
        }
    }

    private void onFooterViewSet(View view, boolean footerAdded) {
        if (mFooterView != null) {
            // Otherwise onCreateViewHolder attaches the view when the footer row is first created.
            attachToFooter(view);
        }
        updateFooter();
        if (footerAdded) {
            // getItemCount already counts the footer here, so this is its position.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    private View inflate(int layoutRes) {
        // The throwaway FrameLayout root with attachToRoot false makes the layout's own width,
        // height and margin attributes become its LayoutParams without attaching it.
        return LayoutInflater.from(mContext).inflate(layoutRes, new FrameLayout(mContext), false);
    }

    private void attachToFooter(View view) {
        if (view == null || view.getParent() == mFooterView) {
            return;
        }
        // A view can have only one parent, so it leaves any earlier frame first.
        detach(view);
        mFooterView.addView(view);
    }

    private static void detach(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 1 header, 10 items and a more view give 12 rows, with the footer at position
        // 11.
        return mHeaders.size() + mObjects.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            return TYPE_HEADER_BASE - position;
        }
        int dataPosition = position - mHeaders.size();
        // Position 11 with 1 header and 10 items gives data position 10, so it is the footer.
        if (dataPosition >= mObjects.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(dataPosition);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Each footer holder gets a fresh frame, and both views move into it from any earlier
            // frame.
            mFooterView = new FrameLayout(parent.getContext());
            mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            attachToFooter(mMoreView);
            attachToFooter(mErrorView);
            updateFooter();
            return new BaseViewHolder(fullSpan(parent, mFooterView));
        }
        // Type -3 gives header index -2 - (-3) = 1; a type outside the header range falls through
        // to OnCreateViewHolder.
        if (viewType <= TYPE_HEADER_BASE && TYPE_HEADER_BASE - viewType < mHeaders.size()) {
            View view = mHeaders.get(TYPE_HEADER_BASE - viewType).onCreateView(parent);
            return new BaseViewHolder(fullSpan(parent, view));
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_FOOTER) {
            return;
        }
        // Headers take the first positions, so position is also the header index.
        if (position < mHeaders.size()) {
            mHeaders.get(position).onBindView(holder.itemView);
            return;
        }
        holder.setData(getItem(position - mHeaders.size()));
        // Holders created after a listener is set get the dispatchers here.
        bindClickDispatchers(holder.itemView);
    }

    /**
     * Returns -1 for a view outside a RecyclerView, a header, the footer, or a row with no adapter
     * position (NO_POSITION is -1, which stays negative after subtracting headers).
     */
    private int dataPositionOf(View itemView) {
        if (!(itemView.getParent() instanceof RecyclerView)) {
            return -1;
        }
        int position = ((RecyclerView) itemView.getParent()).getChildAdapterPosition(itemView) - mHeaders.size();
        return position >= 0 && position < mObjects.size() ? position : -1;
    }

    /**
     * The position is looked up at click time, so a recycled or shifted row reports where it is
     * now.
     */
    private final View.OnClickListener mClickDispatcher = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = dataPositionOf(v);
            if (position >= 0 && mItemClickListener != null) {
                mItemClickListener.onItemClick(position);
            }
        }
    };

    private final View.OnLongClickListener mLongClickDispatcher = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = dataPositionOf(v);
            return position >= 0 && mItemLongClickListener != null && mItemLongClickListener.onItemLongClick(position);
        }
    };

    /**
     * Used by the grid span lookup.
     */
    private boolean isFullSpan(int viewType) {
        return viewType == TYPE_FOOTER || viewType <= TYPE_HEADER_BASE;
    }

    /**
     * Header and footer rows span every column of a staggered grid.
     */
    private static View fullSpan(ViewGroup parent, View view) {
        if (parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams spanParams;
            // Size and margins carry over into the staggered params; a view without params gets
            // MATCH_PARENT by WRAP_CONTENT.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                spanParams = new StaggeredGridLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) params);
            } else if (params != null) {
                spanParams = new StaggeredGridLayoutManager.LayoutParams(params);
            } else {
                spanParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            spanParams.setFullSpan(true);
            view.setLayoutParams(spanParams);
        }
        return view;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Detaching from a different RecyclerView leaves the stored one in place.
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == TYPE_FOOTER) {
            mFooterAttached = true;
            onFooterShown();
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getItemViewType() == TYPE_FOOTER) {
            mFooterAttached = false;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only the layout manager present at attach time is seen; a GridLayoutManager gets a
        // lookup that wraps its current one.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup itemLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with span count 3, header and footer rows take 3 spans, and data
                    // rows keep what the earlier lookup gave.
                    if (isFullSpan(getItemViewType(position))) {
                        return gridManager.getSpanCount();
                    }
                    return itemLookup.getSpanSize(position);
                }
            });
        }
    }
}
