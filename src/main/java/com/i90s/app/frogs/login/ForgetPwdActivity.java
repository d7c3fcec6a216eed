/*
 * Runs a two-step password reset on one screen. Step 0 takes a phone number and asks the server to
 * start a reset. Step 1 takes the SMS code and a new password entered twice, then submits them.
 * The two steps are sibling layouts switched by visibility, and each has its own title bar whose
 * back button is kept so that clicks and the system back key can tell the steps apart. A countdown
 * helper drives the resend label in step 1 and is stopped when the activity is destroyed.
 */
package com.i90s.app.frogs.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.wyh.web.dto.UserSubmitInfo;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.LoginHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class ForgetPwdActivity extends I90FrogsActivity implements View.OnClickListener {

    /**
     * Supplies the LoginHandler API used for the reset and resend requests.
     */
    private UserModel mUserModel;
    private RelativeLayout mStep0;
    private RelativeLayout mStep1;
    private TextView mVerificationCodeTv;
    private EditText mVerificationCodeEt;
    private EditText mPwdEt;
    private EditText mConfirmEt;
    private RelativeLayout mModifyPwdRl;
    private TextView mSmsCodeTv;
    /**
     * Counts down on mSmsCodeTv. It starts on entering step 1 and again after each successful
     * resend, and ends in onDestroy.
     */
    private CountDownUtils mCountDownUtils;
    private EditText mPhoneEt;
    /**
     * Back buttons returned by the title-bar helper. onClick compares against these by identity to
     * choose between closing the screen and returning to step 0.
     */
    private View mStep0Btn;
    private View mStep1Btn;

    /**
     * Starts the screen without asking for a result; completion shows only as a toast and finish
     * in the step-1 callback.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        mUserModel = getModel(UserModel.class);
        mStep0 = findViewById(R.id.step0);
        mStep1 = findViewById(R.id.step1);
        mPhoneEt = findViewById(R.id.phoneEt);
        VLTitleBar titleBar1=findViewById(R.id.step1TitleBar);
        VLTitleBar titleBar0=findViewById(R.id.step0TitleBar);
        I90FrogsTitleBar.init(titleBar0,"忘记密码");
        I90FrogsTitleBar.init(titleBar1,"忘记密码");
        mStep0Btn = I90FrogsTitleBar.setLeftReturnListener(titleBar0, this);
        mStep1Btn = I90FrogsTitleBar.setLeftReturnListener(titleBar1, this);
        mVerificationCodeTv = findViewById(R.id.getVerificationCodeTv);
        mVerificationCodeEt = findViewById(R.id.verificationCodeEt);
        mPwdEt = findViewById(R.id.pwdEt);
        mConfirmEt = findViewById(R.id.confirmPwdEt);
        mModifyPwdRl = findViewById(R.id.modifyPwdRl);
        mSmsCodeTv = findViewById(R.id.verificationCodeTv);
        mCountDownUtils = new CountDownUtils(this, mSmsCodeTv);
        // The screen always opens on step 0; step 1 is reached only after the server accepts the
        // reset request.
        gotoStep0();
    }


    /**
     * Shows the phone layout and hides step 1. The watcher only recolours the request button:
     * green once the phone field holds any character, gray when it is empty. The button stays
     * clickable either way, and checkStep0 does the real validation.
     */
    private void gotoStep0() {
        mStep0.setVisibility(View.VISIBLE);
        mStep1.setVisibility(View.GONE);
        mVerificationCodeTv.setOnClickListener(this);
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mVerificationCodeTv.setBackgroundResource(s.length()>0 ? R.drawable.bg_green_corners : R.drawable.bg_gray_corners);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows the code and password layout and starts the countdown at once, because reaching this
     * step means the server accepted the request and an SMS should follow.
     */
    private void gotoStep1() {
        mStep0.setVisibility(View.GONE);
        mStep1.setVisibility(View.VISIBLE);

        mModifyPwdRl.setOnClickListener(this);

        mCountDownUtils.startCountDown();

        mSmsCodeTv.setOnClickListener(this);

        final List<EditText> editTexts = new ArrayList<>();
        editTexts.add(mVerificationCodeEt);
        editTexts.add(mPwdEt);
        editTexts.add(mConfirmEt);
        for (EditText editText : editTexts) {
            // All three fields share one list, so editing any of them re-checks every field.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    boolean allInputHasContent = true;
                    // The loop stops at the first empty field, so the flag ends true only if every
                    // field has text. For example, code "1234", password "abc" and an empty
                    // confirmation give false at the third field and a gray button.
                    for (EditText editText1 : editTexts) {
                        allInputHasContent = editText1.getText().length() > 0;
                        if (!allInputHasContent) break;
                    }
                    mModifyPwdRl.setBackgroundResource(allInputHasContent ? R.drawable.bg_green_corners : R.drawable.bg_gray_corners);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through onClick with the visible step's back button. Back from step
        // 1 therefore returns to step 0 instead of closing, and back from step 0 finishes.
        final View v = (mStep1.getVisibility() == View.VISIBLE) ? mStep1Btn : mStep0Btn;
        onClick(v);
    }

    @Override
    public void onClick(View v) {
        if (v == mStep0Btn) {
            finish();
            return;
        } else if (v == mStep1Btn) {
            gotoStep0();
            return;
        }
        // Remaining clicks are matched by view id once the two back buttons have been ruled out by
        // identity.
        switch (v.getId()) {
            case R.id.getVerificationCodeTv:
                if (checkStep0()) {
                    UserSubmitInfo userSubmitInfo = new UserSubmitInfo();
                    userSubmitInfo.setTel(mPhoneEt.getText().toString().trim());
                    // Sends only the trimmed phone number. A non-empty string result moves to step
                    // 1; an empty or null result leaves the user on step 0.
                    mUserModel.getAPIHandler(LoginHandler.class).resetPwd1(userSubmitInfo,
                            new I90RPCCallbackHandler<String>(this) {
                                @Override
                                protected void handleResult(String result) {
                                    if (!VLUtils.stringIsEmpty(result)) {
                                        gotoStep1();
                                    }
                                }
                            });
                }
                break;
            case R.id.modifyPwdRl:
                if (checkSetp1()) {
                    UserSubmitInfo userSubmitInfo = new UserSubmitInfo();
                    userSubmitInfo.setSmsCode(mVerificationCodeEt.getText().toString().trim());
                    // The trimmed password is MD5-hashed before sending, the same way
                    // LoginFragment sends it at login. A non-empty result shows a toast and closes
                    // the screen.
                    userSubmitInfo.setPwd(VLUtils.stringMd5(mPwdEt.getText().toString().trim()));
                    mUserModel.getAPIHandler(LoginHandler.class).resetPwd2(userSubmitInfo,
                            new I90RPCCallbackHandler<String>(this) {
                                @Override
                                protected void handleResult(String result) {
                                    if (!VLUtils.stringIsEmpty(result)) {
                                        showToast("修改成功");
                                        finish();
                                    }
                                }
                            });
                }
                break;
            case R.id.verificationCodeTv:
                // The resend request carries no form data, and the countdown restarts only when
                // the server returns a non-empty result.
                mUserModel.getAPIHandler(LoginHandler.class).resendSMS(new I90RPCCallbackHandler<String>(this) {
                    @Override
                    protected void handleResult(String result) {
                        if (!VLUtils.stringIsEmpty(result)) {
                            mCountDownUtils.startCountDown();
                        }
                    }
                });
                break;
        }
    }

    /**
     * An empty phone is reported before a bad format, so each attempt shows one toast for the
     * first problem found.
     */
    private boolean checkStep0() {
        boolean isValid = false;
        if (VLUtils.stringIsEmpty(mPhoneEt.getText().toString().trim())) {
            showToast("请您输入手机号");
        } else if (!VLUtils.stringValidatePhoneNumber(mPhoneEt.getText().toString().trim())) {
            showToast("请输入正确手机号");
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Checks the code, the password and the confirmation in turn, then whether the trimmed
     * passwords are equal. The first failing check shows its toast and returns false.
     */
    private boolean checkSetp1() {
        boolean isValid = false;
        if (VLUtils.stringIsEmpty(mVerificationCodeEt.getText().toString().trim())) {
            showToast("请输入验证码");
        } else if (VLUtils.stringIsEmpty(mPwdEt.getText().toString().trim())) {
            showToast("请输入密码");
        } else if (VLUtils.stringIsEmpty(mConfirmEt.getText().toString().trim())) {
            showToast("请再次输入密码");
        } else if (!TextUtils.equals(mPwdEt.getText().toString().trim(),
                mConfirmEt.getText().toString().trim())) {
            showToast("两次输入密码不一致");
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, hides the soft keyboard when the helper decides the touch lies
        // outside the focused input. The event is then passed on unchanged, so normal clicks still
        // happen.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (VLUtils.isShouldHideInput(v, ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown so it no longer updates the label once the activity is gone.
        mCountDownUtils.endCountDown();
    }

}
