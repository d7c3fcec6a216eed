/*
 * Draws the rows around the current item, shifted by mOffset, between two lines bounding the
 * centre band. Drags and the Scroller feed pixel deltas to scrollBy, which keeps mOffset within
 * half a row by moving the current item as items cross the centre, notifying listeners at each
 * step. When a fling ends, computeScroll starts a short scroll that cancels the leftover offset so
 * the wheel settles on an item. setViewAdapter and setCurrentItem stop any motion and zero the
 * offset.
 */
package com.i90s.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.i90s.app.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's items scroll past a centre band by drag or fling and come
 * to rest on one item, the current item. Changing listeners hear every change of the current item.
 */
public class WheelView extends View {

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final Scroller mScroller;
    private final int mItemHeight;

    private ArrayWheelAdapter<?> mAdapter;
    private int mVisibleItems = 5;
    private int mCurrentItem;
    /**
     * False until the first setCurrentItem after an adapter is set, so that this call reports the
     * item even when its index is unchanged.
     */
    private boolean mReported;
    /**
     * How far the items are drawn below their resting place, in pixels.
     */
    private float mOffset;
    private float mLastY;
    private int mLastScrollY;
    private VelocityTracker mVelocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(Math.max(1, textSize / 16));
        // Row height is 2.4 times the 16sp text size: at a density of 3 the text is 48px and a row
        // 115px (115.2 truncated).
        mItemHeight = (int) (textSize * 2.4f);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        mOffset = 0;
        mCurrentItem = 0;
        // Clearing mReported makes the next setCurrentItem notify listeners even for index 0,
        // which the reset above made current without telling anyone.
        mReported = false;
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped: with 5 items, 9 becomes 4 and -2 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        mScroller.forceFinished(true);
        mOffset = 0;
        if (index != mCurrentItem || !mReported) {
            changeCurrentItem(index);
        }
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int old = mCurrentItem;
        mCurrentItem = index;
        mReported = true;
        // Iterating a copy lets a listener add another listener during the call without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        // Height is the visible rows times the row height plus padding; width takes only the
        // suggested minimum plus padding, so under wrap_content the wheel is no wider than that.
        int height = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        int count = getItemsCount();
        int half = mVisibleItems / 2 + 1;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + (i - mCurrentItem) * mItemHeight + mOffset;
            // Alpha fades with distance from the centre down to 255 * 0.3 = 76 at half + 0.5 rows
            // or more. Example: 5 visible rows give half 3; a row two away at rest has distance 2
            // / 3.5 ≈ 0.57 and alpha 153.
            float distance = Math.min(1f, Math.abs(y - centerY) / (mItemHeight * (half + 0.5f)));
            mTextPaint.setColor(i == mCurrentItem && Math.abs(mOffset) < mItemHeight / 2f ? 0xFF333333 : 0xFF999999);
            mTextPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(mAdapter.getItemText(i).toString(), centerX, y + baseline, mTextPaint);
        }
    }

    /**
     * Moves the items by dy pixels; the current item follows whichever item passes the centre.
     */
    private void scrollBy(float dy) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        mOffset += dy;
        // A positive offset (finger moving down) brings items above into the centre, so the index
        // falls by one per half-row crossing. Example: row 100px, offset 30, dy 140 gives 170,
        // then 70 at index - 1, then -30 at index - 2.
        while (mOffset > mItemHeight / 2f && mCurrentItem > 0) {
            mOffset -= mItemHeight;
            changeCurrentItem(mCurrentItem - 1);
        }
        while (mOffset < -mItemHeight / 2f && mCurrentItem < count - 1) {
            mOffset += mItemHeight;
            changeCurrentItem(mCurrentItem + 1);
        }
        // At the first or last item the loops stop, and this clamp keeps a drag from pulling the
        // wheel more than half a row past the end.
        mOffset = Math.max(-mItemHeight / 2f, Math.min(mItemHeight / 2f, mOffset));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - mLastY);
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                mLastScrollY = 0;
                // The fling starts at 0 and computeScroll feeds its position deltas to scrollBy;
                // bounds of one row per item each way let it cross the whole list.
                mScroller.fling(0, 0, 0, velocity, 0, 0, -mItemHeight * getItemsCount(), mItemHeight * getItemsCount());
                // A tap is an UP at the same y as the last event with a velocity under 50 px/s;
                // performClick then runs any click listener.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - mLastY) < 1
                        && Math.abs(velocity) < 50) {
                    performClick();
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            // The Scroller reports an absolute position from its start at 0, so only the change
            // since the last frame is passed on.
            scrollBy(y - mLastScrollY);
            mLastScrollY = y;
            invalidate();
        } else if (Math.abs(mOffset) < 1) {
            mOffset = 0;
        } else if (mVelocityTracker == null) {
            // come to rest on the item under the centre
            mLastScrollY = 0;
            // Snapping starts only when no finger is down, since the tracker exists only between
            // DOWN and UP; it scrolls the rounded negated offset over 200 ms, and the branch above
            // drops any remainder under one pixel.
            mScroller.startScroll(0, 0, 0, Math.round(-mOffset), 200);
            invalidate();
        }
    }
}
