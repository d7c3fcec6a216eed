/*
 * Lets a signed-in user change their password using three fields: current, new and confirm. A
 * watcher on each field turns the submit row green only while all three hold text. Tapping that
 * row runs isChecked before calling the user API. Both passwords are trimmed and passed through
 * VLUtils.stringMd5 before modifyPwd is called, so the request carries digests rather than the
 * typed text. The screen closes only after the callback receives a non-empty string.
 */
package com.i90s.app.frogs.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WyhUserHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class ModifyPwdActivity extends I90FrogsActivity implements View.OnClickListener{

    private EditText mPwdEt;
    private EditText mNewPwdEt;
    private EditText mAgainNewPwdEt;

    /**
     * Starts the screen without asking for a result; SettingActivity opens it this way from its
     * password row.
     */
    public static void startSelf(Context context){
        Intent intent = new Intent(context,ModifyPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypwd);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "修改密码");
        I90FrogsTitleBar.setLeftReturn(titleBar,this);
        mPwdEt = findViewById(R.id.pwdEt);
        mNewPwdEt = findViewById(R.id.newPwdEt);
        mAgainNewPwdEt = findViewById(R.id.againNewPwdEt);
        final RelativeLayout modifyPwdRl = findViewById(R.id.modifyPwdRl);
        // The three fields are gathered into one list so that one watcher body can check all of
        // them, whichever field changed.
        final List<EditText> editTexts = new ArrayList<>();
        editTexts.add(mPwdEt);
        editTexts.add(mNewPwdEt);
        editTexts.add(mAgainNewPwdEt);
        modifyPwdRl.setOnClickListener(this);
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The loop stops at the first empty field, so allFilled ends false if any
                    // field is empty. Text made only of spaces still counts as filled here because
                    // this check does not trim, while isChecked does.
                    boolean allFilled = true;
                    for (EditText editText : editTexts) {
                        allFilled = editText.getText().length() > 0 ? true : false;
                        if (!allFilled) {
                            break;
                        }
                    }
                    modifyPwdRl.setBackgroundResource(allFilled ? R.drawable.bg_green_corners : R.drawable.bg_gray_corners);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.modifyPwdRl:
                if (isChecked()){
                    // Sends the MD5 digests of the trimmed current and new passwords. The confirm
                    // field is only compared locally in isChecked.
                    getModel(MineModel.class).getAPIHandler(WyhUserHandler.class).modifyPwd(VLUtils.stringMd5(mPwdEt.getText().toString().trim()), VLUtils.stringMd5(mNewPwdEt.getText().toString().trim()), new I90RPCCallbackHandler<String>(this) {
                        @Override
                        protected void handleResult(String pwd) {
                            // An empty or null reply leaves the screen open and shows no toast
                            // here.
                            if(!VLUtils.stringIsEmpty(pwd)){
                                showToast("修改密码成功");
                                finish();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Runs the checks in a fixed order, shows a toast for the first one that fails, and returns
     * true only when all pass. For example, current "abc123" with new "abc12" gives the length
     * toast before the confirm field is looked at. A new password equal to the current one is
     * refused even when the confirm field matches it.
     */
    private boolean isChecked() {
        boolean flag = false;
        if(VLUtils.stringIsEmpty(mPwdEt.getText().toString().trim())){
            showToast("请输入原密码");
        }else if(VLUtils.stringIsEmpty(mNewPwdEt.getText().toString().trim())){
            showToast("请输入新密码");
        }else if(mNewPwdEt.getText().toString().trim().length() < 6){
            showToast("密码长度不能小于六位");
        }else if(VLUtils.stringIsEmpty(mAgainNewPwdEt.getText().toString().trim())){
            showToast("请输入新密码");
        }else if(TextUtils.equals(mPwdEt.getText().toString().trim(),mNewPwdEt.getText().toString().trim())){
            showToast("新密码不能跟原密码一致");
        } else if(!TextUtils.equals(mNewPwdEt.getText().toString().trim(),mAgainNewPwdEt.getText().toString().trim())){
            showToast("两次输入密码不一致");
        }else{
            flag = true;
        }
        return flag;
    }
}
