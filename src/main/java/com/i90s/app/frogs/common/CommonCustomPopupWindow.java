package com.i90s.app.frogs.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A full-screen popup over a dimming background showing a layout. A touch outside the layout's
 * main panel closes it; every text or image view with an id in the layout reports its clicks to
 * the given listener.
 */
public class CommonCustomPopupWindow extends PopupWindow {

    /**
     * The inflated layout.
     */
    public View mMenuView;

    public CommonCustomPopupWindow(Context context, int layoutRes, int mainPanelId, int animationStyle,
                                   ColorDrawable background, View.OnClickListener listener) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(animationStyle);
        setBackgroundDrawable(background);
        // lets the layout receive the back key through its OnKeyListener
        mMenuView.setFocusableInTouchMode(true);

        final View mainPanel = mMenuView.findViewById(mainPanelId);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Rect panel = new Rect();
                    if (mainPanel == null || !mainPanel.getGlobalVisibleRect(panel)
                            || !panel.contains((int) event.getRawX(), (int) event.getRawY())) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setChildsEnableClick(mMenuView, listener);
    }

    /**
     * Sets the listener on every TextView (buttons included) and ImageView with an id under view.
     */
    public void setChildsEnableClick(View view, View.OnClickListener listener) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setChildsEnableClick(group.getChildAt(i), listener);
            }
        } else if ((view instanceof TextView || view instanceof ImageView) && view.getId() != View.NO_ID) {
            view.setOnClickListener(listener);
        }
    }
}
