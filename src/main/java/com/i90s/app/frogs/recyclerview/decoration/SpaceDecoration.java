/*
 * Computes each row's offsets in getItemOffsets. Header and footer rows of a RecyclerArrayAdapter
 * get a single uniform gap or none. Data rows get left and right shares chosen by their column, so
 * adjacent items are one gap apart and every column gets the same total inset.
 */
package com.i90s.app.frogs.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * Even gaps between the items of a vertical list or grid. The outer left and right edges get the
 * gap too with setPaddingEdgeSide(true), the top of the first row with setPaddingStart(true), and
 * header and footer rows only with setPaddingHeaderFooter(true).
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private boolean mPaddingEdgeSide = true;
    private boolean mPaddingStart = true;
    private boolean mPaddingHeaderFooter = false;

    public SpaceDecoration(int space) {
        mSpace = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        mPaddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        mPaddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        mPaddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // A row without a position, or no adapter, keeps zero offsets.
        if (position < 0 || adapter == null) {
            return;
        }
        int headers = 0;
        int items = adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter) {
            headers = ((RecyclerArrayAdapter) adapter).getHeaderCount();
            items = ((RecyclerArrayAdapter) adapter).getCount();
        }
        int dataPosition = position - headers;
        if (dataPosition < 0 || dataPosition >= items) {
            if (mPaddingHeaderFooter) {
                int side = mPaddingEdgeSide ? mSpace : 0;
                // The top gap goes only to the row at adapter position 0.
                outRect.set(side, position == 0 && mPaddingStart ? mSpace : 0, side, mSpace);
            }
            return;
        }

        int spanCount = 1;
        int spanIndex = 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            // The column comes from the row's layout params; other layout managers stay at one
            // column.
            spanIndex = ((GridLayoutManager.LayoutParams) params).getSpanIndex();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();
        }
        if (spanIndex < 0) {
            // A negative index falls back to the data position's column, e.g. data position 7 in 3
            // columns gives column 1.
            spanIndex = dataPosition % spanCount;
        }

        // Example with gap 30 and 3 columns, edges on: left and right are 30 and 10, then 20 and
        // 20, then 10 and 30. Edges off: 0 and 20, then 10 and 10, then 20 and 0. Either way each
        // gap between neighbours is 30.
        if (mPaddingEdgeSide) {
            outRect.left = mSpace - spanIndex * mSpace / spanCount;
            outRect.right = (spanIndex + 1) * mSpace / spanCount;
        } else {
            outRect.left = spanIndex * mSpace / spanCount;
            outRect.right = mSpace - (spanIndex + 1) * mSpace / spanCount;
        }
        // Data positions below the span count form the first grid row.
        if (mPaddingStart && dataPosition < spanCount) {
            outRect.top = mSpace;
        }
        outRect.bottom = mSpace;
    }
}
