/*
 * Withdraws cash from the wallet to the user's bound WeChat account. A caller starts it with the
 * bind data and the withdrawable amount, and onCreate shows the nickname, balance and description
 * text. Tapping the withdraw button runs isCheck on the entered amount, and only then does
 * applyCash2 send it to the wallet API. On success the remaining cash is written back to the
 * screen and to the login user, RESULT_OK is set and the activity closes. An input filter caps the
 * field at two decimal places.
 */
package com.i90s.app.frogs.mine.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.i90.wyh.web.dto.ApplyCashForm2;
import com.i90.wyh.web.dto.ApplyCashResult2;
import com.i90.wyh.web.dto.UserWXBindData;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WyhUserWalletHandler;
import com.i90s.app.frogs.mine.MineModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

public class WithdrawCashActivity extends I90FrogsActivity implements View.OnClickListener {

    private TextView mCashTv;
    private TextView mWithDrawTv;
    private EditText mCashEt;
    private float mMoney;

    public static final int REQUESTCODE = 1002;
    public static final String MONEY = "MONEY";
    private static final int DECIMAL_DIGITS = 2;

    /**
     * Registers the caller's result listener before launching for result with request code 1002.
     * The bind data goes under "USERWXBINDDATA" and the withdrawable amount under MONEY, the two
     * keys onCreate reads back.
     */
    public static void startSelf(VLActivity vlActivity, UserWXBindData userWXBindData, float money, VLActivity.VLActivityResultListener vlActivityResultListener) {
        Intent intent = new Intent(vlActivity, WithdrawCashActivity.class);
        intent.putExtra("USERWXBINDDATA", userWXBindData);
        intent.putExtra(MONEY, money);
        vlActivity.setActivityResultListener(vlActivityResultListener);
        vlActivity.startActivityForResult(intent, REQUESTCODE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawcash);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "提现");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);

        // Views and the click listener are wired only when bind data arrived. The amount defaults
        // to 0 when MONEY is absent, which leaves the withdraw button disabled via setApplyStatus.
        UserWXBindData userWXBindData = (UserWXBindData) getIntent().getSerializableExtra("USERWXBINDDATA");
        if (userWXBindData != null) {
            TextView nickTv = findViewById(R.id.nickTv);
            mCashTv = findViewById(R.id.cashTv);
            mWithDrawTv = findViewById(R.id.withDrawTv);
            mCashEt = findViewById(R.id.cashEt);
            mCashEt.requestFocus();
            TextView descrTv = findViewById(R.id.descrTv);
            descrTv.setText(I90FrogsAppliaction
                    .getInstance()
                    .getAppConfig()
                    .getApplyCashDescr());

            nickTv.setText(userWXBindData.getNickname());
            mMoney = getIntent().getFloatExtra(MONEY, 0);
            mWithDrawTv.setOnClickListener(this);
            setCash(mMoney);
            setApplyStatus(mMoney);
            // setFilters replaces any filters the field already had, so only the decimal limit
            // applies.
            mCashEt.setFilters(new InputFilter[] {mLengthfilter});
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withDrawTv:
                // isCheck runs first, so applyCash2 only parses text already known to parse as a
                // float no greater than mMoney.
                if (isCheck()) {
                    applyCash2();
                }
                break;
        }
    }

    private void applyCash2() {
        ApplyCashForm2 applyCashForm2 = new ApplyCashForm2();
        String cash = mCashEt.getText().toString().trim();
        float cash1 = Float.valueOf(cash);
        applyCashForm2.setCash(cash1);
        MineModel mineModel = getModel(MineModel.class);
        mineModel.getAPIHandler(WyhUserWalletHandler.class).applyCash2(applyCashForm2, new I90RPCCallbackHandler<ApplyCashResult2>(this) {

            @Override
            protected void handleResult(ApplyCashResult2 result) {
                if (result != null) {
                    // The server's remaining cash becomes the new balance and is also written to
                    // the shared login user so other screens see it. RESULT_OK then reaches the
                    // listener registered in startSelf.
                    mMoney = result.getLeftCash();
                    setCash(mMoney);
                    setApplyStatus(mMoney);
                    showToast("提现成功");
                    I90FrogsAppliaction.getInstance().getLoginUser().setCash(result.getLeftCash());
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Returns true only for non-empty text that parses as a float not above mMoney; empty and
     * unparsable text get the same prompt. Example: with mMoney 50, "50" passes because
     * Float.compare gives 0, while "50.01" fails with the over-balance toast.
     */
    private boolean isCheck() {
        boolean isValid = false;
        if (VLUtils.stringIsEmpty(mCashEt.getText().toString().trim())) {
            showToast("请输入提现金额");
        } else {
            float cash;
            try {
                cash = Float.valueOf(mCashEt.getText().toString().trim());
            } catch (NumberFormatException e) {
                showToast("请输入提现金额");
                return false;
            }
            if (Float.compare(cash, mMoney) > 0) {
                showToast("输入的提现金额不能大于可提现金额");
            } else {
                isValid = true;
            }
        }

        return isValid;
    }


    /**
     * 限制输入小数位数
     */
    InputFilter mLengthfilter = new InputFilter() {
        // Returning null keeps the typed text, and returning a shorter subsequence drops its tail.
        // Example: dest "12.34" with the cursor after the dot gives dotValue "34" and diff 2+1-2 =
        // 1, so one typed digit is cut to an empty string and rejected.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 删除等特殊字符，直接返回
            if ("".equals(source.toString())) {
                return null;
            }
            // Counts the digits already after the first dot in the current text. "12." splits into
            // one part, so the first decimal digit passes. With "12.5", diff is 0, so the second
            // digit passes too. Only input placed after the dot is limited.
            String dValue = dest.toString();
            String[] splitArray = dValue.split("\\.");
            // dstart past the dot index means the edit lands in the fraction; digits typed before
            // the dot are never limited here.
            if (splitArray.length > 1 && dstart > dValue.indexOf('.')) {
                String dotValue = splitArray[1];
                int diff = dotValue.length() + 1 - DECIMAL_DIGITS;
                if (diff > 0) {
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };

    private void setCash(float money) {
        // Shows the balance with DECIMAL_DIGITS places, the same limit the input filter applies.
        mCashTv.setText(String.format("余额: ￥%s", VLUtils.floatToString(money, DECIMAL_DIGITS)));
    }

    /**
     * A balance of exactly 0 disables the button and shows the grey style with white text. Any
     * other value enables it with the yellow background and dark text.
     */
    private void setApplyStatus(float money) {
        mWithDrawTv.setEnabled(money != 0);
        mWithDrawTv.setBackgroundResource(money == 0 ? R.drawable.bg_graysolid_corners22 : R.drawable.bg_yellow_corners22);
        mWithDrawTv.setTextColor(money == 0 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.text_black_color));
    }

    /**
     * 触摸事件处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event always continues to super so the touched view
        // still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (VLUtils.isShouldHideInput(v, ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
