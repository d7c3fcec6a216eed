package com.i90s.app.frogs;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

/**
 * The app's way of filling a VLTitleBar: the title, and text or icon buttons in its left and right
 * slots. Each button is a FrameLayout whose first child is its TextView or ImageView; the button is
 * what the click listener receives and what these helpers return.
 */
public class I90FrogsTitleBar {

    private static final int TEXT_COLOR = 0xFF4A4A4A;
    private static final int DEFAULT_HEIGHT_DP = 48;

    private static View textButton(Context context, String text, View.OnClickListener listener) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setSingleLine(true);
        return button(context, textView, listener);
    }

    private static View iconButton(Context context, int drawableRes, View.OnClickListener listener) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableRes);
        return button(context, imageView, listener);
    }

    private static View button(Context context, View child, View.OnClickListener listener) {
        FrameLayout button = new FrameLayout(context);
        int padding = VLUtils.dip2px(12);
        button.setPadding(padding, 0, padding, 0);
        button.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        button.setOnClickListener(listener);
        return button;
    }

    public static void init(VLTitleBar titleBar, String title) {
        titleBar.setTitle(title);
    }

    /**
     * A back arrow on the left that acts as the back key of the activity.
     */
    public static void setLeftReturn(VLTitleBar titleBar, final Activity activity) {
        setLeftReturnListener(titleBar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public static View setLeftReturnListener(VLTitleBar titleBar, View.OnClickListener listener) {
        return setLeftIcon(titleBar, R.drawable.ic_left_return_black, listener);
    }

    public static View setLeftIcon(VLTitleBar titleBar, int drawableRes, View.OnClickListener listener) {
        View button = iconButton(titleBar.getContext(), drawableRes, listener);
        titleBar.setLeftView(button);
        return button;
    }

    public static View setLeftText(VLTitleBar titleBar, String text, View.OnClickListener listener) {
        View button = textButton(titleBar.getContext(), text, listener);
        titleBar.setLeftView(button);
        return button;
    }

    /**
     * Replaces whatever the right slot held.
     */
    public static View setRightText(VLTitleBar titleBar, String text, View.OnClickListener listener) {
        View button = textButton(titleBar.getContext(), text, listener);
        titleBar.setRightView(button);
        return button;
    }

    public static View setRightIcon(VLTitleBar titleBar, int drawableRes, View.OnClickListener listener) {
        View button = iconButton(titleBar.getContext(), drawableRes, listener);
        titleBar.setRightView(button);
        return button;
    }

    /**
     * Appends a text button after those already on the right.
     */
    public static View addRightText(VLTitleBar titleBar, String text, View.OnClickListener listener) {
        View button = textButton(titleBar.getContext(), text, listener);
        titleBar.addRightView(button);
        return button;
    }

    /**
     * The title bar's height in pixels, usable before layout: the laid-out height, else the height
     * its layout asks for, else 48dp.
     */
    public static int fixActionBarHeight(VLTitleBar titleBar) {
        if (titleBar.getHeight() > 0) {
            return titleBar.getHeight();
        }
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        if (params != null && params.height > 0) {
            return params.height;
        }
        return VLUtils.dip2px(DEFAULT_HEIGHT_DP);
    }
}
