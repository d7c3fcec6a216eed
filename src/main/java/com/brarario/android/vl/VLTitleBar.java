package com.brarario.android.vl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The title bar container of the app's layouts; its height and background come from the layout,
 * its content from the app (I90FrogsTitleBar).
 */
public class VLTitleBar extends FrameLayout {

    public VLTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
