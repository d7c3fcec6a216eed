/*
 * Gives each qualifying row a bottom offset of the divider height in getItemOffsets, then paints a
 * band into that gap in onDraw. Both passes ask hasDivider, so the reserved space and the band
 * always match. Rows of a RecyclerArrayAdapter are classed by its header and data counts; for any
 * other adapter every row counts as data.
 */
package com.i90s.app.frogs.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * Draws a coloured band of the given height below the rows of a vertical list, inset by the left
 * and right paddings. Header and footer rows of a RecyclerArrayAdapter get one only with
 * setDrawHeaderFooter(true), the last item only with setDrawLastItem(true).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;
    private final int mPaddingLeft;
    private final int mPaddingRight;
    private boolean mDrawLastItem = true;
    private boolean mDrawHeaderFooter = false;

    public DividerDecoration(int color, int height) {
        this(color, height, 0, 0);
    }

    public DividerDecoration(int color, int height, int paddingLeft, int paddingRight) {
        mPaint.setColor(color);
        mHeight = height;
        mPaddingLeft = paddingLeft;
        mPaddingRight = paddingRight;
    }

    public void setDrawLastItem(boolean drawLastItem) {
        mDrawLastItem = drawLastItem;
    }

    public void setDrawHeaderFooter(boolean drawHeaderFooter) {
        mDrawHeaderFooter = drawHeaderFooter;
    }

    /**
     * Example: with 1 header and 5 items, position 0 and the footer at 6 follow mDrawHeaderFooter,
     * data positions 0 to 3 always get a divider, and data position 4 only with mDrawLastItem.
     */
    private boolean hasDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // NO_POSITION (-1) or no adapter means no divider.
        if (position < 0 || adapter == null) {
            return false;
        }
        int headers = 0;
        int items = adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter) {
            headers = ((RecyclerArrayAdapter) adapter).getHeaderCount();
            items = ((RecyclerArrayAdapter) adapter).getCount();
        }
        int dataPosition = position - headers;
        if (dataPosition < 0 || dataPosition >= items) {
            return mDrawHeaderFooter;
        }
        return mDrawLastItem || dataPosition < items - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(parent, parent.getChildAdapterPosition(view)) ? mHeight : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(parent, parent.getChildAdapterPosition(child))) {
                // Translation is added so the band follows a row while it animates.
                int top = child.getBottom() + (int) child.getTranslationY();
                canvas.drawRect(child.getLeft() + mPaddingLeft, top, child.getRight() - mPaddingRight,
                        top + mHeight, mPaint);
            }
        }
    }
}
