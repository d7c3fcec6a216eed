/*
 * Builds a bottom-anchored, full-width sheet in code in onCreate. It holds a title whose text
 * depends on the type, a three-column GridLayout of six targets, and a cancel row. Each target
 * forwards its tap to one OnShareDialogListener method. The listener is read at tap time, so it
 * can be set after the dialog is created, and with no listener a tap does nothing. The cancel row
 * and a touch outside both dismiss the sheet.
 */
package com.i90s.app.frogs.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLUtils;

/**
 * Share sheet at the bottom of the screen with the six share targets. A tap on a target calls the
 * listener's method for it; the listener dismisses the dialog and does the sharing.
 */
public class ShareDialog extends Dialog {

    /**
     * The sheet offered after the user's own video is published, possibly over another screen.
     */
    public static final int TYPE_PUBLISHED = 1;

    /**
     * One method per target, in the same order the targets are added to the grid.
     */
    public interface OnShareDialogListener {
        void wxShare();

        void wxRoomShare();

        void qqShare();

        void qqRoomShare();

        void weiboShare();

        void copyUrl();
    }

    /**
     * Only TYPE_PUBLISHED changes anything: the title text. Any other value, including the 0
     * passed by the one-argument constructor, gets the default title.
     */
    private final int mType;
    private OnShareDialogListener mListener;

    public ShareDialog(Context context) {
        this(context, 0);
    }

    public ShareDialog(Context context, int type) {
        super(context);
        mType = type;
    }

    public void setOnShareDialogListener(OnShareDialogListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        TextView titleTv = new TextView(context);
        titleTv.setText(mType == TYPE_PUBLISHED ? "发布成功，分享给好友吧" : "分享到");
        titleTv.setTextColor(0xFF4A4A4A);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VLUtils.dip2px(48)));

        GridLayout targets = new GridLayout(context);
        // With three columns, the six targets fill two rows in the order they are added.
        targets.setColumnCount(3);
        addTarget(targets, R.drawable.ic_weixin, "微信好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.wxShare();
            }
        });
        addTarget(targets, R.drawable.ic_weixin_friends, "朋友圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.wxRoomShare();
            }
        });
        addTarget(targets, R.drawable.ic_qq, "QQ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.qqShare();
            }
        });
        addTarget(targets, R.drawable.ic_qq_zone, "QQ空间", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.qqRoomShare();
            }
        });
        addTarget(targets, R.drawable.ic_weibo, "微博", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.weiboShare();
            }
        });
        addTarget(targets, R.drawable.ic_copy_link, "复制链接", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.copyUrl();
            }
        });
        root.addView(targets, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancelTv = new TextView(context);
        cancelTv.setText("取消");
        cancelTv.setTextColor(0xFF4A4A4A);
        cancelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelTv.setGravity(Gravity.CENTER);
        cancelTv.setBackgroundColor(0xFFF5F5F2);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the sheet; no listener method is called.
                dismiss();
            }
        });
        root.addView(cancelTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VLUtils.dip2px(48)));
        setContentView(root);
        setCanceledOnTouchOutside(true);

        // Window settings follow setContentView. They anchor the sheet to the bottom and zero the
        // decor view's padding, so the white background reaches the screen edges. The window then
        // spans the full width and wraps its height.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * Each target is one TextView, with its icon drawn above the text as a compound drawable.
     */
    private void addTarget(GridLayout targets, int iconRes, String name, View.OnClickListener listener) {
        Context context = getContext();
        TextView target = new TextView(context);
        target.setText(name);
        target.setTextColor(0xFF4A4A4A);
        target.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        target.setGravity(Gravity.CENTER);
        target.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        target.setCompoundDrawablePadding(VLUtils.dip2px(6));
        int padding = VLUtils.dip2px(12);
        target.setPadding(0, padding, 0, padding);
        target.setOnClickListener(listener);
        // UNDEFINED positions let GridLayout place targets in add order. The column weight of 1
        // with width 0 splits each row's width evenly across the three columns.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        targets.addView(target, params);
    }
}
