/*
 * Shows a bottom popup of member actions and forwards the tapped one to a SetRoleListener as
 * setRole, lookResume or deleteMember. The constructor shapes the menu from two role objects:
 * uWorkUnionRole decides whether removal is offered and which label the role button shows, and
 * mWorkUnionRole can hide the role button with its divider. Each click dismisses the popup before
 * the listener is called with the tapped view.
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

import com.i90.app.model.wyh.union.WorkUnionRole;
import com.i90s.app.frogs.R;

public class I90SetRolePopupWindow implements View.OnClickListener {

    private CommonCustomPopupWindow mContentPopupWindow;

    private SetRoleListener mSetRoleListener;

    public I90SetRolePopupWindow(Context context, WorkUnionRole mWorkUnionRole, WorkUnionRole uWorkUnionRole, SetRoleListener setRoleListener) {

        mSetRoleListener = setRoleListener;

        mContentPopupWindow = new CommonCustomPopupWindow(context, R.layout.group_guild_setrole_popup_window, R.id.main_get_local_photo_lay, R.style.PopupAnimation, new ColorDrawable(Integer.MIN_VALUE), this);

        if (TextUtils.equals("Meizu", Build.BRAND)) {
            mContentPopupWindow.mMenuView.findViewById(R.id.empty_view_get_photo).setVisibility(View.VISIBLE);
        }

        mContentPopupWindow.mMenuView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back on key-down dismisses the popup; returning false leaves the event for
                    // other handlers.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mContentPopupWindow.dismiss();
                    }
                }

                return false;
            }
        });

        Button setRoleTv = mContentPopupWindow.mMenuView.findViewById(R.id.setRoleTv);
        Button deleteTv = mContentPopupWindow.mMenuView.findViewById(R.id.deleteTv);
        View setRoleDivider = mContentPopupWindow.mMenuView.findViewById(R.id.divider);

        // role id 1: the member cannot be removed
        if (uWorkUnionRole.getId() == 1) {
            deleteTv.setVisibility(View.GONE);
        }

        String setText = "设置管理员";
        // A uWorkUnionRole id of 2 selects the second label; any other id, including 1, keeps the
        // first.
        if (uWorkUnionRole.getId() == 2) {
            setText = "取消管理员";
        } else {
            setText = "设置管理员";
        }
        setRoleTv.setText(setText);

        // When mWorkUnionRole's id is 2 the role button and its divider are hidden whatever label
        // was set above; other ids leave them shown.
        switch (mWorkUnionRole.getId()) {
            case 2:
                setRoleTv.setVisibility(View.GONE);
                setRoleDivider.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {

        if (mContentPopupWindow != null) {
            mContentPopupWindow.dismiss();
        }

        // Each listener method receives the tapped view; ids without a case do nothing beyond the
        // dismissal.
        switch (view.getId()) {
            case R.id.setRoleTv:
                if (mSetRoleListener != null) {
                    mSetRoleListener.setRole(view);
                }
                break;
            case R.id.lookResumeTv:
                if (mSetRoleListener != null) {
                    mSetRoleListener.lookResume(view);
                }
                break;
            case R.id.deleteTv:
                if (mSetRoleListener != null) {
                    mSetRoleListener.deleteMember(view);
                }
                break;
            default:
                break;
        }

    }

    public void show(View view) {
        this.mContentPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Callbacks for the three menu actions, called only after the popup has been dismissed.
     */
    public interface SetRoleListener {

        void setRole(View view);

        void lookResume(View view);

        void deleteMember(View view);

    }

}
