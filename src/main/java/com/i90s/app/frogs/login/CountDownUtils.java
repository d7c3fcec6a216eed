package com.i90s.app.frogs.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down the wait before another SMS code may be asked for: while it runs the code button
 * shows "60s后重新获取" and cannot be pressed; at the end it reads "重新获取" and works again.
 */
public class CountDownUtils {

    private static final long WAIT_MILLIS = 60 * 1000L;

    private final TextView mCodeTv;
    private CountDownTimer mTimer;

    public CountDownUtils(Context context, TextView codeTv) {
        mCodeTv = codeTv;
    }

    /**
     * Starts the wait again from 60 seconds.
     */
    public void startCountDown() {
        endTimer();
        mCodeTv.setEnabled(false);
        mTimer = new CountDownTimer(WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCodeTv.setText(String.format("%ds后重新获取", (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                mTimer = null;
                reset();
            }
        };
        mCodeTv.setText(String.format("%ds后重新获取", WAIT_MILLIS / 1000));
        mTimer.start();
    }

    /**
     * Stops the wait at once and lets the button work again.
     */
    public void endCountDown() {
        endTimer();
        reset();
    }

    private void endTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void reset() {
        mCodeTv.setEnabled(true);
        mCodeTv.setText("重新获取");
    }
}
