/*
 * Bottom sheet for an album photo that offers view-large, delete and cancel. It builds a
 * CommonCustomPopupWindow from the photo-select layout with itself as click listener, so taps in
 * that layout arrive in onClick. onClick dismisses the window first, then forwards view or delete
 * to the caller's onClick callback, and show anchors the window at the bottom centre of the given
 * view.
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
 * 相册编辑界面
 */

public class I90AlbumSelectPopupWindow implements View.OnClickListener {

    public interface onClick {
        //查看大图
        public void lookForLargePhoto(View view);

        //删除图片
        public void deletePhoto(View view);
    }
    private CommonCustomPopupWindow mContentPopupWindow;
    private onClick mOnClick;

    public I90AlbumSelectPopupWindow(Context context, onClick onClick) {
        this.mOnClick = onClick;
        mContentPopupWindow = new CommonCustomPopupWindow(context, R.layout.group_select_photo_popupwindow, R.id.main_get_local_photo_lay,
                R.style.PopupAnimation, new ColorDrawable(0x80000000), this);

        // On devices whose Build.BRAND is exactly "Meizu", an extra empty view in the layout is
        // made visible; other brands keep its layout-defined visibility.
        if (TextUtils.equals("Meizu", Build.BRAND)) {
            mContentPopupWindow.mMenuView.findViewById(R.id.empty_view_get_photo).setVisibility(View.VISIBLE);
        }
        mContentPopupWindow.mMenuView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mContentPopupWindow.dismiss();
                    }
                }
                // Returning false leaves the back key event unconsumed, so other handlers still
                // receive it after the dismiss.
                return false;
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Because the window is dismissed before the switch, every click closes it, including ids
        // not listed below.
        if (mContentPopupWindow != null) {
            mContentPopupWindow.dismiss();
        }
        switch (view.getId()) {
            case R.id.lookTv:
                //查看大图
                if (mOnClick != null) {
                    mOnClick.lookForLargePhoto(view);
                }
                break;
            case R.id.deleteTv:
                //删除图片
                if (mOnClick != null) {
                    mOnClick.deletePhoto(view);
                }
                break;

            case R.id.cancelTv:
                //取消
                if (mContentPopupWindow != null) {
                    mContentPopupWindow.dismiss();
                }
                break;
        }
    }

    public void show(View view) {
        mContentPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
