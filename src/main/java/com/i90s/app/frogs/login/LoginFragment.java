/*
 * Login page with phone and password, shown as a tab inside LoginActivity. Its host activity must
 * implement the nested listener. On click it validates the input, then sends the phone and an MD5
 * of the password to the login API. For a non-null user it records the login in the user model,
 * binds the user id for push, then tells the host. It also opens the password reset screen.
 */
package com.i90s.app.frogs.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.web.dto.UserSubmitInfo;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.LoginHandler;
import com.i90s.app.frogs.push.I90AliPushModel;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends I90Fragment implements View.OnClickListener {

    /**
     * The host activity, cast in onAttach and notified once login returns a user.
     */
    private OnLoginSuccessListener mOnLoginSuccessListener;
    private UserModel mUserModel;
    private EditText mPhoneNumEt;
    private EditText mPwdEt;

    public LoginFragment() {
    }

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    /**
     * Fails fast with a ClassCastException naming the activity if the host does not implement the
     * listener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mOnLoginSuccessListener = (OnLoginSuccessListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must be implements onLoginSuccessListener");
        }
    }

    public interface OnLoginSuccessListener {
        void loginSuccess(WyhUser user);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the saved state carries the isConflict flag, setup is skipped entirely and no
        // fields or listeners are wired.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
        if (getView() == null) return;
        mUserModel = getModel(UserModel.class);
        mPhoneNumEt = getView().findViewById(R.id.phoneEt);
        mPwdEt = getView().findViewById(R.id.passwordEt);
        TextView forgetPwdTv = getView().findViewById(R.id.forgetPwdTv);
        final RelativeLayout loginRl = getView().findViewById(R.id.loginRl);

        forgetPwdTv.setOnClickListener(this);
        loginRl.setOnClickListener(this);

        final List<EditText> editTexts = new ArrayList<>();
        editTexts.add(mPhoneNumEt);
        editTexts.add(mPwdEt);
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    boolean allInputHasContent = true;
                    // Stops at the first empty field, so the login button turns green only when
                    // both phone and password have text. It stays clickable either way, and
                    // isChecked does the real validation.
                    for (EditText editText1 : editTexts) {
                        allInputHasContent = editText1.getText().length() > 0;
                        if (!allInputHasContent) break;
                    }
                    loginRl.setBackgroundResource(allInputHasContent?R.drawable.bg_green_corners:R.drawable.bg_gray_corners);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginRl:
                if (isChecked()) {
                    doLogin();
                }
                break;
            case R.id.forgetPwdTv:
                ForgetPwdActivity.startSelf(getActivity());
                break;
        }
    }

    /**
     * Checks for an empty phone, then an empty password, then the phone format. The first failure
     * shows its toast and returns false.
     */
    private boolean isChecked() {
        boolean isValid = false;
        if (VLUtils.stringIsEmpty(mPhoneNumEt.getText().toString().trim())) {
            showToast("请输入手机号");
        } else if (VLUtils.stringIsEmpty(mPwdEt.getText().toString().trim())) {
            showToast("请输入密码");
        } else if (!VLUtils.stringValidatePhoneNumber(mPhoneNumEt.getText().toString().trim())) {
            showToast("请输入正确手机号");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void doLogin() {
        UserSubmitInfo userSubmitInfo = new UserSubmitInfo();
        userSubmitInfo.setTel(mPhoneNumEt.getText().toString().trim());

        // The trimmed password is MD5-hashed before sending; the reset screen stores new passwords
        // in the same form.
        userSubmitInfo.setPwd(VLUtils.stringMd5(mPwdEt.getText().toString().trim()));
        mUserModel.getAPIHandler(LoginHandler.class).login(userSubmitInfo,
                new I90RPCCallbackHandler<WyhUser>(this) {
                    @Override
                    protected void handleResult(WyhUser result) {
                        if (result != null) {
                            // The model is updated and push is bound before the host is notified,
                            // because the host finishes the activity when it receives the user.
                            mUserModel.onLoginSuc(result);
                            getModel(I90AliPushModel.class).bindAccount(result.getId());
                            if (mOnLoginSuccessListener != null) {
                                mOnLoginSuccessListener.loginSuccess(result);
                            }
                        }
                    }
                });
    }

}
