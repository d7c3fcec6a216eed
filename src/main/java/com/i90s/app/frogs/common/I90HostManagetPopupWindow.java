/*
 * Builds a bottom-anchored popup offering mute and report actions, wrapping a
 * CommonCustomPopupWindow inflated from its own layout over a half-transparent black backdrop. The
 * wrapper passes itself in as the View.OnClickListener; a tap handled in onClick closes the popup
 * and then calls mute or report on the OnHostManageListener given to the constructor. The back key
 * also closes it. Construct it, then call show with a view on the target screen.
 */
package com.i90s.app.frogs.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.i90s.app.frogs.R;

/**
 * Mute, Report, etc.
 */


public class I90HostManagetPopupWindow implements View.OnClickListener {

    private CommonCustomPopupWindow mContentPopupWindow;
    private OnHostManageListener    mOnHostManageListener;

    public I90HostManagetPopupWindow(Context context, OnHostManageListener onHostManageListener) {
        mOnHostManageListener = onHostManageListener;

        mContentPopupWindow =
                new CommonCustomPopupWindow(context, R.layout.group_host_manage_popup_window,
                        R.id.main_get_local_photo_lay, R.style.PopupAnimation, new ColorDrawable(0x80000000),
                        this);

        // On Meizu devices the extra empty view is shown
        String manufacturer = Build.BRAND;
        // Only an exact, case-sensitive brand match of "Meizu" reveals the extra empty view.
        if (TextUtils.equals("Meizu", manufacturer)) {
            mContentPopupWindow.mMenuView.findViewById(R.id.empty_view_get_photo).setVisibility(View.VISIBLE);
        }
        mContentPopupWindow.mMenuView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mContentPopupWindow.dismiss();
                    }
                }
                // Returning false keeps the back key unconsumed, so it still reaches other
                // handlers after the dismiss on key down.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The popup closes before dispatch, so it goes away whatever was tapped.
        if (mContentPopupWindow != null) {
            mContentPopupWindow.dismiss();
        }
        switch (v.getId()) {

            case R.id.muteTv:
                // The listener is stored as passed and may be null, in which case the tap only
                // dismisses.
                if (mOnHostManageListener != null) {
                    mOnHostManageListener.mute();
                }
                break;
            case R.id.reportTv:
                if (mOnHostManageListener != null) {
                    mOnHostManageListener.report();
                }
                break;
            // Ids other than the two actions fall here and do nothing beyond the dismiss above.
            default:
                break;
        }
    }

    public void show(View refView) {
        // Zero offsets with this gravity centre the popup along the bottom edge.
        mContentPopupWindow.showAtLocation(refView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Neither method receives the tapped view, and each is called only after the popup has been
     * dismissed.
     */
    public interface OnHostManageListener {
        void mute();

        void report();
    }
}
