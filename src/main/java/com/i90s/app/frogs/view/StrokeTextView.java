/*
 * Draws the text twice on one canvas: an inner TextView built from the same attributes, whose
 * paint is a 2dp white stroke, is synced to this view's text, size, typeface, gravity, padding and
 * bounds and drawn first, then this view draws its normal fill on top, so the stroke shows only
 * around the glyph edges.
 */
package com.i90s.app.frogs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView whose text has a white outline, drawn first by a second TextView with a stroked paint
 * that mirrors this one's text, size and bounds.
 */
public class StrokeTextView extends TextView {

    private final TextView mOutline;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOutline = new TextView(context, attrs);
        Paint paint = mOutline.getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()));
        mOutline.setTextColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!getText().toString().equals(mOutline.getText().toString())) {
            mOutline.setText(getText());
        }
        mOutline.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        mOutline.setTypeface(getTypeface());
        mOutline.setGravity(getGravity());
        mOutline.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        // The inner view is never attached to a window, so it must be measured and laid out by
        // hand to exactly this view's size before draw places its text where this view places its
        // own.
        mOutline.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
        mOutline.layout(0, 0, getWidth(), getHeight());
        mOutline.draw(canvas);
        super.onDraw(canvas);
    }
}
