/*
 * Shows a fixed-size popup with three actions: flip, flash and beauty. The flash and beauty rows
 * each hold a LiveHandleBean whose flag decides that row's icon, label and text color. Clicking
 * one of these rows flips its flag, redraws the row and passes the bean to the listener, while a
 * flip click passes null. Every click then dismisses the popup, and each dismissal reaches the
 * listener's onDismiss.
 */
package com.i90s.app.frogs.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLUtils;

class LiveHandlePopupWindow extends PopupWindow implements View.OnClickListener{

    /**
     * Caller-supplied beans are used as they are, so a toggle here also changes the caller's
     * object.
     */
    private LiveHandleBean mFlashHandBean;
    private LiveHandleBean mBeautyBean;
    private OnLiveHanleListener mOnLiveHanleListener;
    private ImageView mFlashIv;
    private ImageView mBeautyIv;
    private TextView mFlashTv;
    private TextView mBeautyTv;

    /**
     * onHandle gets null for the flip action; otherwise it gets the toggled bean, already holding
     * its new state.
     */
    interface OnLiveHanleListener{
        void onHandle(LiveHandleBean flashHandBean);
        void onDismiss();
    }

    LiveHandlePopupWindow(Context context, LiveHandleBean flashHandBean, LiveHandleBean beautyHandleBean, OnLiveHanleListener onLiveHanleListener){
        super(context);
        mOnLiveHanleListener = onLiveHanleListener;
        this.init(context, flashHandBean, beautyHandleBean);
    }

    @SuppressLint("InflateParams")
	private void init(Context context, LiveHandleBean flashHandBean, LiveHandleBean beautyHandleBean){
        // 加载布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.group_live_handle_popupwindow, null);
        // 150 by 192 dp, converted to pixels and set on both the content view and the window so
        // the two sizes match.
        contentView.setLayoutParams(VLUtils.paramsGroup(VLUtils.dip2px(150), VLUtils.dip2px(192)));
        // 设置基本样式
        setWidth(VLUtils.dip2px(150));
        setHeight(VLUtils.dip2px(192));
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // 初始化布局变量
        RelativeLayout flipRl = contentView.findViewById(R.id.flipRl);
        RelativeLayout flashRl = contentView.findViewById(R.id.flashRl);
        RelativeLayout beautyRl = contentView.findViewById(R.id.beautyRl);
        mFlashIv = contentView.findViewById(R.id.flashIv);
        mBeautyIv = contentView.findViewById(R.id.beautyIv);
        mFlashTv = contentView.findViewById(R.id.flashTv);
        mBeautyTv = contentView.findViewById(R.id.beautyTv);

        // A missing bean defaults to unselected, so its row first shows the off icon and the "开"
        // label.
        if(flashHandBean == null){
            mFlashHandBean = new LiveHandleBean();
            mFlashHandBean.setSelect(false);
            mFlashHandBean.setHandle(Handle.FLASH);
        } else {
            mFlashHandBean = flashHandBean;
        }

        if(beautyHandleBean == null){
            mBeautyBean = new LiveHandleBean();
            mBeautyBean.setSelect(false);
            mBeautyBean.setHandle(Handle.BEAUTY);
        } else {
            mBeautyBean = beautyHandleBean;
        }

        // The first drawing reflects the beans' current state, so a popup reopened with the
        // caller's beans shows the last toggle.
        setImageRes(mFlashIv, mFlashHandBean);
        setImageRes(mBeautyIv, mBeautyBean);
        setText(mFlashTv, mFlashHandBean);
        setText(mBeautyTv, mBeautyBean);

        // 监听
        flipRl.setOnClickListener(this);
        flashRl.setOnClickListener(this);
        beautyRl.setOnClickListener(this);
        setContentView(contentView);

        // Every dismissal, including the one after each click, reaches the listener.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if(mOnLiveHanleListener != null){
                    mOnLiveHanleListener.onDismiss();
                }
            }
        });
    }

    /**
     * The Handle picks the icon pair; a bean with a null handle leaves the image unchanged.
     */
    private void setImageRes(ImageView imageView, LiveHandleBean cameraHandBean){
        if(Handle.FLASH.equals(cameraHandBean.getHandle())){
            imageView.setImageResource(cameraHandBean.isSelect() ? R.drawable.ic_flash : R.drawable.ic_unflash);
        } else if(Handle.BEAUTY.equals(cameraHandBean.getHandle())){
            imageView.setImageResource(cameraHandBean.isSelect() ? R.drawable.ic_beauty : R.drawable.ic_unbeauty);
        }
    }

    /**
     * The color is set for any handle, but the text only for FLASH or BEAUTY. A selected flash row
     * reads "关闪光" and an unselected one "开闪光".
     */
    public void setText(TextView textView, LiveHandleBean cameraHandBean){
        textView.setTextColor(cameraHandBean.isSelect() ? 0xff52ccc0 : 0xff011321);

        if(Handle.FLASH.equals(cameraHandBean.getHandle())){
            textView.setText(cameraHandBean.isSelect() ? "关闪光" : "开闪光");
        } else if(Handle.BEAUTY.equals(cameraHandBean.getHandle())){
            textView.setText(cameraHandBean.isSelect() ? "关美颜" : "开美颜");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.flipRl: {
                if(mOnLiveHanleListener != null){
                    mOnLiveHanleListener.onHandle(null);
                }
                break;
            }
            case R.id.flashRl: {
                // The flag flips before the redraw and the callback, so the listener sees the new
                // state.
                mFlashHandBean.setSelect(!mFlashHandBean.isSelect());
                setImageRes(mFlashIv, mFlashHandBean);
                setText(mFlashTv, mFlashHandBean);
                if(mOnLiveHanleListener != null){
                    mOnLiveHanleListener.onHandle(mFlashHandBean);
                }
                break;
            }
            case R.id.beautyRl: {
                mBeautyBean.setSelect(!mBeautyBean.isSelect());
                setImageRes(mBeautyIv, mBeautyBean);
                setText(mBeautyTv, mBeautyBean);
                if(mOnLiveHanleListener != null){
                    mOnLiveHanleListener.onHandle(mBeautyBean);
                }
                break;
            }
            default:
                break;
        }
        // Runs after every click, unknown ids included, and in turn fires onDismiss.
        dismiss();
    }
}
