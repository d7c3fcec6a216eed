package com.brarario.android.vl;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view for images that may be animated; the loaders show their first frame.
 */
public class VLImagePlayView extends VLImageView {

    public VLImagePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
