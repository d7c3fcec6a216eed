package com.i90s.app.frogs.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLUtils;

import java.util.List;

/**
 * A titled dialog listing CommonDialogType rows. Tapping a row closes the dialog and reports the
 * row's CommonDialogTypeData to the handler (setParam, then handlerSuccess). Closing it otherwise
 * reports nothing.
 */
public class CommonDialog extends Dialog implements VLListView.VLListViewTypeAction {

    private final List<CommonDialogType.CommonDialogTypeData> mDataList;
    private final String mTitle;
    private final boolean mWrapContent;
    private final VLResHandler mResHandler;

    public CommonDialog(Context context, int style, List<CommonDialogType.CommonDialogTypeData> dataList,
                        String title, VLResHandler resHandler) {
        this(context, style, dataList, title, false, resHandler);
    }

    /**
     * @param wrapContent true for a short list, which the dialog shows whole; otherwise the list
     *                    takes half the screen height and scrolls
     */
    public CommonDialog(Context context, int style, List<CommonDialogType.CommonDialogTypeData> dataList,
                        String title, boolean wrapContent, VLResHandler resHandler) {
        super(context, style);
        mDataList = dataList;
        mTitle = title;
        mWrapContent = wrapContent;
        mResHandler = resHandler;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        TextView titleTv = new TextView(context);
        titleTv.setText(mTitle);
        titleTv.setTextColor(0xFF4A4A4A);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VLUtils.dip2px(48)));

        VLListView listView = new VLListView(context, null);
        int listHeight = mWrapContent ? ViewGroup.LayoutParams.WRAP_CONTENT
                : context.getResources().getDisplayMetrics().heightPixels / 2;
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight));
        listView.setVLListViewTypeAction(this);
        listView.dataAddListTail(CommonDialogType.class, mDataList);
        listView.dataCommit(2);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = VLUtils.getScreenWidth(context) * 7 / 9;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    @Override
    public void onAction(int action, int position, Object... args) {
        // CommonDialogType reports a row tap as action 1 with its ViewHolder
        if (action != 1 || args.length == 0 || !(args[0] instanceof CommonDialogType.ViewHolder)) {
            return;
        }
        dismiss();
        if (mResHandler != null) {
            mResHandler.setParam(((CommonDialogType.ViewHolder) args[0]).mData);
            mResHandler.handlerSuccess();
        }
    }
}
