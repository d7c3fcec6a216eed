/*
 * Builds one Content view per title bar and reuses it: each public helper finds it by its tag,
 * creating and adding it on first use, so any helper may be called first. The title fills the
 * whole bar with fixed side margins, so it stays centred however wide the buttons are. The left
 * and right LinearLayouts overlay its edges. Set helpers clear their slot before adding, while
 * addRightText appends.
 */
package com.i90s.app.frogs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

/**
 * Fills a VLTitleBar with a centred title and a left and a right slot of buttons. Each button is
 * a FrameLayout whose first child is its TextView or ImageView; the button is what the click
 * listener receives and what these helpers return.
 */
public class I90FrogsTitleBar {

    /**
     * Marks the Content view so that later calls find it instead of adding a second one.
     */
    private static final String CONTENT_TAG = "I90FrogsTitleBar.content";
    /**
     * An opaque ARGB colour shared by the title and text buttons.
     */
    private static final int TEXT_COLOR = 0xFF4A4A4A;
    /**
     * Used by fixActionBarHeight only when neither the laid-out height nor a fixed layout height
     * is known.
     */
    private static final int DEFAULT_HEIGHT_DP = 48;

    private static class Content extends FrameLayout {
        final LinearLayout mLeft;
        final TextView mTitle;
        final LinearLayout mRight;

        Content(Context context) {
            super(context);
            // The tag is set before the view is added, so findViewWithTag can find it on the next
            // call.
            setTag(CONTENT_TAG);
            mTitle = new TextView(context);
            mTitle.setTextColor(TEXT_COLOR);
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mTitle.setSingleLine(true);
            mTitle.setEllipsize(TextUtils.TruncateAt.END);
            mTitle.setGravity(Gravity.CENTER);
            // The title is added first and spans the full width, so the slots added after it draw
            // on top and its text centres on the bar rather than between the buttons.
            LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // 64dp on each side keeps the title text clear of buttons up to that width.
            titleParams.leftMargin = VLUtils.dip2px(64);
            titleParams.rightMargin = VLUtils.dip2px(64);
            addView(mTitle, titleParams);
            mLeft = new LinearLayout(context);
            addView(mLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.START | Gravity.CENTER_VERTICAL));
            mRight = new LinearLayout(context);
            addView(mRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.END | Gravity.CENTER_VERTICAL));
        }
    }

    private static Content content(VLTitleBar titleBar) {
        // findViewWithTag searches the bar and its descendants, not only its direct children.
        View found = titleBar.findViewWithTag(CONTENT_TAG);
        if (found instanceof Content) {
            return (Content) found;
        }
        Content content = new Content(titleBar.getContext());
        // A new Content fills the whole bar.
        titleBar.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return content;
    }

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
        // 12dp on each side widens the touch area beyond the icon or text, which stays centred
        // inside.
        int padding = VLUtils.dip2px(12);
        button.setPadding(padding, 0, padding, 0);
        button.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The slots are LinearLayouts, so the button carries LinearLayout params and fills the
        // slot's height.
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        button.setOnClickListener(listener);
        return button;
    }

    private static View setSlot(LinearLayout slot, View button) {
        // Clearing first leaves exactly one button in the slot, however many there were.
        slot.removeAllViews();
        slot.addView(button);
        return button;
    }

    public static void init(VLTitleBar titleBar, String title) {
        // Sets only the title text; buttons already set are kept.
        content(titleBar).mTitle.setText(title);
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
        // Uses the black left-return drawable as the icon and puts the listener on its button.
        return setLeftIcon(titleBar, R.drawable.ic_left_return_black, listener);
    }

    public static View setLeftIcon(VLTitleBar titleBar, int drawableRes, View.OnClickListener listener) {
        return setSlot(content(titleBar).mLeft, iconButton(titleBar.getContext(), drawableRes, listener));
    }

    public static View setLeftText(VLTitleBar titleBar, String text, View.OnClickListener listener) {
        return setSlot(content(titleBar).mLeft, textButton(titleBar.getContext(), text, listener));
    }

    /**
     * Replaces whatever the right slot held.
     */
    public static View setRightText(VLTitleBar titleBar, String text, View.OnClickListener listener) {
        return setSlot(content(titleBar).mRight, textButton(titleBar.getContext(), text, listener));
    }

    public static View setRightIcon(VLTitleBar titleBar, int drawableRes, View.OnClickListener listener) {
        return setSlot(content(titleBar).mRight, iconButton(titleBar.getContext(), drawableRes, listener));
    }

    /**
     * Appends a text button after those already on the right.
     */
    public static View addRightText(VLTitleBar titleBar, String text, View.OnClickListener listener) {
        View button = textButton(titleBar.getContext(), text, listener);
        // Nothing is cleared, so after setRightText this leaves two buttons, the newer one after
        // the first.
        content(titleBar).mRight.addView(button);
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
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so only an explicit pixel height
        // passes this test.
        if (params != null && params.height > 0) {
            return params.height;
        }
        // The fallback converts 48dp to pixels for this screen's density.
        return VLUtils.dip2px(DEFAULT_HEIGHT_DP);
    }
}
