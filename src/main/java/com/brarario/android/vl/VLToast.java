/*
 * Wraps an Android Toast around a caller's view: makeText sets that view and the duration once,
 * and show places the toast by gravity with no x or y offset.
 */
package com.brarario.android.vl;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * A toast that shows a given view.
 */
public class VLToast {

    private final Toast mToast;

    private VLToast(Toast toast) {
        mToast = toast;
    }

    public static VLToast makeText(Context context, View view, int duration) {
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        return new VLToast(toast);
    }

    public void show(int gravity) {
        mToast.setGravity(gravity, 0, 0);
        mToast.show();
    }
}
