package com.brarario.android.vl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar with three slots built in code: a left slot, a centred title and a right slot that
 * takes one or more views. Its height and background come from the layout that holds it.
 */
public class VLTitleBar extends FrameLayout {

    private final LinearLayout mLeft;
    private final TextView mTitle;
    private final LinearLayout mRight;

    public VLTitleBar(Context context) {
        this(context, null);
    }

    public VLTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mTitle.setSingleLine(true);
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mLeft = slot(context, Gravity.START | Gravity.CENTER_VERTICAL);
        mRight = slot(context, Gravity.END | Gravity.CENTER_VERTICAL);
    }

    private LinearLayout slot(Context context, int gravity) {
        LinearLayout slot = new LinearLayout(context);
        slot.setGravity(Gravity.CENTER_VERTICAL);
        addView(slot, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return slot;
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setLeftView(View view) {
        mLeft.removeAllViews();
        addToSlot(mLeft, view);
    }

    public void setRightView(View view) {
        mRight.removeAllViews();
        addToSlot(mRight, view);
    }

    public void addRightView(View view) {
        addToSlot(mRight, view);
    }

    private static void addToSlot(LinearLayout slot, View view) {
        if (view != null) {
            slot.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
