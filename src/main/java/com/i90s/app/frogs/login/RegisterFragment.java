/*
 * Runs the first registration steps for a phone number: it validates input, requests an SMS code,
 * submits the password, code and invitation code, and then hands over to RegistInfoActivity for
 * the avatar and nickname. The SMS button calls checkNum and then doRegist0, whose non-empty reply
 * starts the resend countdown. The next-step button calls checkPwdSms and then doRegist1, whose
 * non-null reply launches RegistInfoActivity with mResultListener. That listener takes the
 * registered user, passes it to the host activity through OnRegistSuccessListener and broadcasts
 * it. The host must implement that interface, and onAttach enforces this.
 */
package com.i90s.app.frogs.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.web.dto.UserSubmitInfo;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.LoginHandler;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterFragment extends I90Fragment implements View.OnClickListener {

    private EditText mPhoneEt, mPwdEt, mSmsEt, mInvitationEt;
    private UserModel mUserModel;
    private CountDownUtils mCountDownUtils;//发送验证码的工具类
    private TextView mNextStep;//下一步
    private OnRegistSuccessListener mOnRegistSuccessListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_regist, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casts the host once, so a host without the interface fails here with a
            // ClassCastException instead of later, when registration completes.
            mOnRegistSuccessListener = (OnRegistSuccessListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implements OnRegistSuccessListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the saved state holds isConflict set to true, the method returns before any view
        // lookup. The fields, listeners and countdown helper then stay unset for this instance.
        if (savedInstanceState != null) {
            boolean isConflict = savedInstanceState.getBoolean("isConflict", false);
            if (isConflict)
                return;
        }
        // Views are looked up only once the fragment has a view; onCreateView inflates
        // fragment_regist, which holds these ids.
        if (getView() != null) {
            mUserModel = getModel(UserModel.class);
            mPhoneEt = getView().findViewById(R.id.phoneEt);
            mPwdEt = getView().findViewById(R.id.pwdEt);
            mSmsEt = getView().findViewById(R.id.smsEt);
            mInvitationEt = getView().findViewById(R.id.invitationEt);
            mNextStep = getView().findViewById(R.id.nextStep);
            TextView userAgreementTv = getView().findViewById(R.id.userAgreementTv);
            TextView getVerificationCodeTv = getView().findViewById(R.id.smsCodeTv);

            userAgreementTv.setText(Html.fromHtml("点击注册代表你同意" + "<font color=#52CCC0>" + "用户协议" + "</font>"));
            userAgreementTv.setOnClickListener(this);
            getVerificationCodeTv.setOnClickListener(this);
            // The countdown helper drives the SMS text view. It is started only after a successful
            // code request and ended in onDestroy.
            mCountDownUtils = new CountDownUtils(getActivity(), getVerificationCodeTv);
            mNextStep.setOnClickListener(this);

            // Only the phone, password and SMS code fields decide the button colour; the
            // invitation field is optional and left out.
            final List<EditText> editTexts = new ArrayList<>();
            editTexts.add(mPhoneEt);
            editTexts.add(mPwdEt);
            editTexts.add(mSmsEt);
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Scans all three fields on each change and stops at the first empty one.
                        // For example, with phone and password filled but the code empty, isShow
                        // ends false and the button turns gray. Lengths here are untrimmed, so
                        // spaces count, although the checks trim.
                        boolean isShow = true;
                        for (EditText value : editTexts) {
                            isShow = value.getText().length() > 0;
                            if (!isShow)
                                break;
                        }
                        // The colour only signals readiness: the click still goes through, and
                        // checkPwdSms rejects incomplete input.
                        mNextStep.setBackgroundResource(isShow ? R.drawable.bg_green_corners : R.drawable.bg_gray_corners);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userAgreementTv://用户协议
                // The agreement page URL comes from the app config's URL map under user_protocol;
                // when there is no map, the tap does nothing.
                if (I90FrogsAppliaction.getInstance().getAppConfig().getWebUrls() != null) {
                    I90WebViewActivity.startSelf(getActivity(), I90FrogsAppliaction.getInstance().getAppConfig().getWebUrls().get("user_protocol"), "用户协议");
                }
                break;
            case R.id.smsCodeTv://发送验证码
                if (checkNum())
                    doRegist0();
                break;
            case R.id.nextStep://下一步
                // checkPwdSms checks the phone again before the password and code, so each press
                // shows at most one message.
                if (checkPwdSms())
                    doRegist1();
                break;
        }
    }

    /**
     * 检查手机号
     */
    private boolean checkNum() {
        // Emptiness is checked before format, so a blank field shows the first prompt and never
        // the format prompt.
        boolean result = false;
        if (VLUtils.stringIsEmpty(mPhoneEt.getText().toString().trim())) {
            showToast("请输入手机号");
        } else if (!VLUtils.stringValidatePhoneNumber(mPhoneEt.getText().toString().trim())) {
            showToast("请输入正确的手机号");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 检查密码，和验证码
     */
    private boolean checkPwdSms() {
        boolean result = false;
        if (checkNum()) {
            if (VLUtils.stringIsEmpty(mPwdEt.getText().toString().trim())) {
                showToast("请输入密码");
            } else if (mPwdEt.getText().toString().trim().length() < 6) {
                showToast("密码长度不小于六位");
            } else if (VLUtils.stringIsEmpty(mSmsEt.getText().toString().trim())) {
                showToast("请输入验证码");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 注册，发送验证码
     */
    private void doRegist0() {
        // Only the phone number goes into the code request.
        UserSubmitInfo userSubmitInfo = new UserSubmitInfo();
        userSubmitInfo.setTel(mPhoneEt.getText().toString().trim());
        mUserModel.getAPIHandler(LoginHandler.class).register1(userSubmitInfo, new I90RPCCallbackHandler<String>(getActivity()) {
            @Override
            protected void handleResult(String result) {
                // The countdown starts only for a non-empty reply; an empty or null reply leaves
                // the button as it was, with no toast.
                if (!VLUtils.stringIsEmpty(result)) {
                    mCountDownUtils.startCountDown();
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                showToast(error.getMessage());
            }
        });
    }

    /**
     * 用户注册 验证密码，验证码，邀请码
     */
    private void doRegist1() {
        // Builds the second request from the trimmed password, SMS code and invitation code
        // fields.
        UserSubmitInfo userSubmitInfo = new UserSubmitInfo();
        userSubmitInfo.setPwd(mPwdEt.getText().toString().trim());
        userSubmitInfo.setSmsCode(mSmsEt.getText().toString().trim());
        userSubmitInfo.setInviteCode(mInvitationEt.getText().toString().trim());
        mUserModel.getAPIHandler(LoginHandler.class).register2(userSubmitInfo, new I90RPCCallbackHandler<String>(getActivity()) {
            @Override
            protected void handleResult(String result) {
                if (result != null) {
                    // The password and invitation code are read again from the fields when the
                    // reply arrives and passed on to the next screen.
                    RegistInfoActivity.startSelf(getVLActivity(), mPwdEt.getText().toString().trim(),mInvitationEt.getText().toString().trim(), mResultListener);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the countdown only when the helper was created. It stays null when
        // onActivityCreated returned early or found no view.
        if (mCountDownUtils != null) {
            mCountDownUtils.endCountDown();
        }
    }

    /**
     * 注册成功的监听
     */
    public interface OnRegistSuccessListener {
        /**
         * Called by the result listener with the user that RegistInfoActivity returned, and only
         * when that user is non-null.
         */
        void registSuccess(WyhUser wyhUser);
    }

    /**
     * RegistInfoActivity.startSelf registers this on the activity. It acts only on
     * RegistInfoActivity.REQUESTCODE with RESULT_OK, so leaving that screen without registering
     * sends nothing.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            switch (requestCode) {
                case RegistInfoActivity.REQUESTCODE:
                    if (resultCode == Activity.RESULT_OK) {
                        // RegistInfoActivity sets RESULT_OK only together with an Intent carrying
                        // the user under WHYUSER, which is read here.
                        WyhUser user = (WyhUser) data.getSerializableExtra(RegistInfoActivity.WHYUSER);
                        if (mOnRegistSuccessListener != null && user != null)
                            mOnRegistSuccessListener.registSuccess(user);
                        // The broadcast with code 1003 is sent for every RESULT_OK, even when the
                        // user is null and the listener call above was skipped.
                        broadcastMessage(1003, user, null);
                    }
                    break;
            }
        }
    };

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

}
