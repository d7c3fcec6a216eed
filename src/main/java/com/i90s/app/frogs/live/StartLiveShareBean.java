/*
 * Holds one share choice on the start-live screen, namely its id, share type, icon view and its
 * selected and unselected drawables, and switches the icon to match its selection flag.
 */
package com.i90s.app.frogs.live;

import android.widget.ImageView;

import java.io.Serializable;

public class StartLiveShareBean implements Serializable {

    // 标识符
    private int mId;
    // 分享方式
    private Share share;

    // 显示分享图标的控件
    private ImageView mImageView;
    // 选中or未选中的图片
    private int mSelRes, mUnSelRes;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageView(ImageView imageView) {
        this.mImageView = imageView;
    }

    public void setSelRes(int selRes) {
        mSelRes = selRes;
    }

    public void setUnSelRes(int unSelRes) {
        mUnSelRes = unSelRes;
    }

    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Skips the update when the view is missing or either drawable is 0, so the icon keeps
     * whatever it already shows.
     */
    public void setImageRes() {
        // 判空处理
        if (mImageView == null || mSelRes == 0 || mUnSelRes == 0) return;
        mImageView.setImageResource(isSelect ? mSelRes : mUnSelRes);
    }

}
