/*
 * Shows a bottom popup with a report action and a cancel action, and reports the user's choice
 * through an async handler. Every click dismisses the popup first and then calls the handler, if
 * one was given.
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
import com.brarario.android.vl.VLAsyncHandler;

public class I90ReportPopupWindow implements View.OnClickListener {

	private CommonCustomPopupWindow mContentPopupWindow;

	private VLAsyncHandler<String> mCallBack;


	public I90ReportPopupWindow(Context context, VLAsyncHandler<String> callBack) {

		mCallBack = callBack;

		mContentPopupWindow = new CommonCustomPopupWindow(context, R.layout.group_report_popupwindow, R.id.main_get_local_photo_lay, R.style.PopupAnimation, new ColorDrawable(Integer.MIN_VALUE), this);

		if (TextUtils.equals("Meizu", Build.BRAND)) {
			mContentPopupWindow.mMenuView.findViewById(R.id.empty_view_get_photo).setVisibility(View.VISIBLE);
		}

		mContentPopupWindow.mMenuView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				// The back key dismisses the popup on key-down; returning false lets the event
				// still reach other handlers.
				if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						mContentPopupWindow.dismiss();
					}
				}

				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {

		if (mContentPopupWindow != null) {
			mContentPopupWindow.dismiss();
		}

		switch (v.getId()) {
			case R.id.cancelTv:
				if (mCallBack != null) {
					// Cancel is reported as VLAsyncResFailed with a null payload, not as a cancel
					// result.
					mCallBack.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, null);
				}
				break;
			case R.id.reportTv:
				if (mCallBack != null) {
					mCallBack.handlerSuccess();
				}
				break;
			default:
				break;
		}

	}

	public void show(View view) {
		this.mContentPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
