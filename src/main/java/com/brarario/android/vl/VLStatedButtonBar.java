package com.brarario.android.vl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of buttons of which one is checked. Setting the bar's delegate has it create the buttons
 * at once; a tap or setChecked checks a button and tells the delegates.
 */
public class VLStatedButtonBar extends LinearLayout {

    public interface VLStatedButtonBarDelegate {

        void onStatedButtonBarCreated(VLStatedButtonBar bar);

        void onStatedButtonBarChanged(VLStatedButtonBar bar, int index);
    }

    public static class VLStatedButton extends FrameLayout {

        public enum VLButtonState {
            StateNormal,
            StateChecked
        }

        public interface VLStatedButtonDelegate {

            void onStatedButtonCreated(VLStatedButton button, LayoutInflater inflater);

            void onStatedButtonChanged(VLStatedButton button, VLButtonState state, int userState);
        }

        private VLStatedButtonDelegate mDelegate;
        private VLButtonState mState = VLButtonState.StateNormal;
        private int mUserState;

        public VLStatedButton(Context context) {
            super(context);
        }

        /**
         * The delegate builds the button's content at once and then gets its current state.
         */
        public void setStatedButtonDelegate(VLStatedButtonDelegate delegate) {
            mDelegate = delegate;
            delegate.onStatedButtonCreated(this, LayoutInflater.from(getContext()));
            delegate.onStatedButtonChanged(this, mState, mUserState);
        }

        void setState(VLButtonState state) {
            mState = state;
            if (mDelegate != null) {
                mDelegate.onStatedButtonChanged(this, state, mUserState);
            }
        }
    }

    private VLStatedButtonBarDelegate mDelegate;
    private final List<VLStatedButton> mButtons = new ArrayList<>();
    private int mCheckedIndex = -1;

    public VLStatedButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Drops the buttons of an earlier delegate; the new delegate adds its own at once.
     */
    public void setStatedButtonBarDelegate(VLStatedButtonBarDelegate delegate) {
        removeAllViews();
        mButtons.clear();
        mCheckedIndex = -1;
        mDelegate = delegate;
        delegate.onStatedButtonBarCreated(this);
    }

    public void addStatedButton(VLStatedButton button) {
        final int index = mButtons.size();
        mButtons.add(button);
        addView(button, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(index);
            }
        });
    }

    /**
     * Checking the checked button again, or an index out of range, does nothing.
     */
    public void setChecked(int index) {
        if (index < 0 || index >= mButtons.size() || index == mCheckedIndex) {
            return;
        }
        mCheckedIndex = index;
        for (int i = 0; i < mButtons.size(); i++) {
            mButtons.get(i).setState(i == index ? VLStatedButton.VLButtonState.StateChecked : VLStatedButton.VLButtonState.StateNormal);
        }
        if (mDelegate != null) {
            mDelegate.onStatedButtonBarChanged(this, index);
        }
    }
}
