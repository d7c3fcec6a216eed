/*
 * Builds a bottom-anchored popup menu for a guild that offers share to everyone and edit depending
 * on the caller's role, wrapping a CommonCustomPopupWindow over a half-transparent black backdrop.
 * The constructor inflates the menu, applies the brand tweak, hooks the back key and then sets the
 * edit row's visibility from roleId. Because the wrapper passes itself in as the
 * View.OnClickListener, a tap handled in onClick closes the popup and then calls share or edit on
 * the caller's onClick. Call show after construction to display it.
 */
package com.i90s.app.frogs.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.i90s.app.frogs.R;

/**
 * Popup menu for a guild: edit, share
 */

public class I90GuildHandlePopupWindow implements View.OnClickListener {

    private onClick                 mOnClick;
    private CommonCustomPopupWindow mContentPopupWindow;

    public I90GuildHandlePopupWindow(Context context, int roleId, onClick onClick) {
        mOnClick = onClick;

        mContentPopupWindow =
                new CommonCustomPopupWindow(context, R.layout.group_select_guild_popupwindow,
                        R.id.main_get_local_photo_lay, R.style.PopupAnimation, new ColorDrawable(0x80000000),
                        this);
        // On Meizu devices the extra empty view is shown
        String manufacturer = Build.BRAND;
        // The comparison is case-sensitive, so a brand of "meizu" would leave the empty view
        // untouched.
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
                // False lets the back key pass on to other handlers after the popup has been told
                // to dismiss on key down.
                return false;
            }

        });
        // These views are only ever made visible here; for any roleId other than 1, such as 2, the
        // block is skipped and both keep the visibility they were inflated with.
        Button editTv = mContentPopupWindow.mMenuView.findViewById(R.id.editTv);
        View divider = mContentPopupWindow.mMenuView.findViewById(R.id.divider);
        // Only role 1 may edit
        if (roleId == 1) {
            editTv.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Closing first means a tap on an id outside the switch still dismisses the menu.
        if (mContentPopupWindow != null) {
            mContentPopupWindow.dismiss();
        }
        switch (v.getId()) {
            case R.id.shareTv:
                if (mOnClick != null) {
                    mOnClick.share(v);
                }
                break;
            case R.id.editTv:
                // A null callback turns the tap into a plain dismiss.
                if (mOnClick != null) {
                    mOnClick.edit(v);
                }
                break;
        }
    }

    /**
     * Offsets of zero with bottom and horizontal-centre gravity put the menu flush at the bottom,
     * centred.
     */
    public void show(View refView) {
        mContentPopupWindow.showAtLocation(refView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Each method gets the view that was tapped and is called only after dismissal.
     */
    public static interface onClick {
        void share(View v);

        void edit(View v);
    }
}
