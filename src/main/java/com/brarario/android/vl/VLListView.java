/*
 * Keeps rows as pairs of a row-type class and its data in a pending list, which the dataAdd
 * methods fill and dataCommit copies into the list the adapter reads. Each row-type class is
 * instantiated once, through reflection in typeIndex, and its position in the type lists is both
 * the index of its instance and the adapter's view type. For each row, the adapter asks that
 * type's instance to create a view when no recycled one exists and to update it on every bind. An
 * occupy view can stand in for the list until a commit brings rows.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of typed rows. Each row is a row-type class and its data; one instance of each type,
 * made through its no-arg constructor, creates and updates that type's row views. Added rows show
 * once dataCommit is called.
 */
public class VLListView extends FrameLayout {

    public interface VLListViewType<T> {

        /**
         * Called only when the list has no recycled view of this type to reuse; onViewUpdate
         * follows at once for the same view, so binding can be left to it.
         */
        View onViewCreate(VLListView listView, int position, LayoutInflater inflater, ViewGroup parent, T data);

        /**
         * Called on every bind, for new and recycled views alike; this adapter always passes null
         * as extraData.
         */
        void onViewUpdate(VLListView listView, int position, View view, T data, Object extraData);
    }

    public interface VLListViewTypeAction {

        /**
         * Receives exactly what notifyAction was given, so action codes and args are whatever the
         * row types and the listener agree on.
         */
        void onAction(int action, int position, Object... args);
    }

    /**
     * With wrap content set, the list measures all its rows, for a list inside a scroll view.
     */
    public static class VLInnerListView extends ListView {

        /**
         * When true, onMeasure lifts the height limit.
         */
        private boolean mWrapContent;

        public VLInnerListView(Context context) {
            super(context);
        }

        public void setWrapContent(boolean wrapContent) {
            mWrapContent = wrapContent;
            // The new mode only takes effect in the next measure pass, so a layout is requested.
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (mWrapContent) {
                // AT_MOST with a huge size lets ListView measure every row and take their total
                // height; the shift keeps the number within the bits a MeasureSpec has for its
                // size, since its top two bits hold the mode.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private static class Row {
        final Class<?> type;
        final Object data;

        Row(Class<?> type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    private final VLInnerListView mListView;
    /**
     * Filled by the dataAdd methods and read only by dataCommit, so adds never change the rows on
     * screen until the next commit.
     */
    private final List<Row> mPendingRows = new ArrayList<>();
    private List<Row> mRows = new ArrayList<>();
    /**
     * Parallel with mTypes: the class and the instance at one index form one row type, and that
     * index is the adapter's view type.
     */
    private final List<Class<?>> mTypeClasses = new ArrayList<>();
    private final List<VLListViewType<Object>> mTypes = new ArrayList<>();
    /**
     * Type count when the adapter was last set; dataCommit compares it with mTypes to see whether
     * the list must get the adapter again.
     */
    private int mAdapterTypeCount;
    private final RowAdapter mAdapter = new RowAdapter();
    private VLListViewTypeAction mTypeAction;
    private View mOccupyView;

    public VLListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new VLInnerListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public VLInnerListView listView() {
        return mListView;
    }

    public void setVLListViewTypeAction(VLListViewTypeAction action) {
        mTypeAction = action;
    }

    /**
     * Called by row types, e.g. on a click in a row; hands the action to the action listener.
     */
    public void notifyAction(int action, int position, Object... args) {
        if (mTypeAction != null) {
            mTypeAction.onAction(action, position, args);
        }
    }

    public void dataClear() {
        // Clears only the pending rows; the shown rows stay until dataCommit, so clear and then
        // commit with no adds shows an empty list.
        mPendingRows.clear();
    }

    @SuppressWarnings("rawtypes")
    public void dataAddTail(Class<? extends VLListViewType> type, Object data) {
        // Registering here makes a type that cannot be built fail at add time, and lets dataCommit
        // see that the type count grew.
        typeIndex(type);
        mPendingRows.add(new Row(type, data));
    }

    @SuppressWarnings("rawtypes")
    public void dataAddListTail(Class<? extends VLListViewType> type, List<?> dataList) {
        for (Object data : dataList) {
            dataAddTail(type, data);
        }
    }

    /**
     * Shows the rows added so far (every mode alike); with rows, an occupy view is removed.
     */
    public void dataCommit(int mode) {
        // A copy, so rows added after this commit are not seen by the adapter.
        mRows = new ArrayList<>(mPendingRows);
        if (mAdapterTypeCount != mTypes.size()) {
            // the list reads the number of view types only when it gets its adapter
            mAdapterTypeCount = mTypes.size();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Only a commit with rows removes the occupy view; an empty commit leaves it in place of
        // the list.
        if (!mRows.isEmpty() && mOccupyView != null) {
            removeView(mOccupyView);
            mOccupyView = null;
            mListView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows layoutResId in place of the list, e.g. an empty view, and returns it.
     */
    public View showOccupyView(int layoutResId) {
        if (mOccupyView != null) {
            removeView(mOccupyView);
        }
        // Inflated against this layout but not attached, so the root's XML layout params are kept
        // before addView attaches it.
        mOccupyView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        addView(mOccupyView);
        mListView.setVisibility(GONE);
        return mOccupyView;
    }

    @SuppressWarnings("unchecked")
    private int typeIndex(Class<?> type) {
        int index = mTypeClasses.indexOf(type);
        if (index < 0) {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                // Lets private constructors be used; a non-static inner class has no no-arg
                // constructor and lands in the catch below.
                constructor.setAccessible(true);
                mTypes.add((VLListViewType<Object>) constructor.newInstance());
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create row type " + type.getName(), e);
            }
            // Added only after the instance was built, so both lists keep the same length.
            mTypeClasses.add(type);
            index = mTypeClasses.size() - 1;
        }
        return index;
    }

    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position).data;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // ListView needs at least one view type, so an adapter set before any type exists
            // still reports one.
            return Math.max(1, mAdapterTypeCount);
        }

        @Override
        public int getItemViewType(int position) {
            // Must stay below getViewTypeCount; dataCommit keeps this by setting the adapter again
            // whenever the type count has grown.
            return typeIndex(mRows.get(position).type);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = mRows.get(position);
            // A convertView comes from a row of the same view type, so it was made by this same
            // type instance.
            VLListViewType<Object> type = mTypes.get(typeIndex(row.type));
            View view = convertView;
            if (view == null) {
                view = type.onViewCreate(VLListView.this, position, LayoutInflater.from(getContext()), parent, row.data);
            }
            type.onViewUpdate(VLListView.this, position, view, row.data, null);
            return view;
        }
    }
}
