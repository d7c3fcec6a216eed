/*
 * Settings screen that shows the app version and cache size, and offers a user agreement link, an
 * update check, password change and a login/logout button. The login state comes from the
 * application's stored user at creation, and afterwards from the login screen's result. initView
 * turns that user into the isLogin flag and the button label, and onClick uses isLogin to choose
 * between a logout confirmation and opening login. A login or logout here is passed back to the
 * opener as RESULT_OK with the user, or as LOGOUT, so the caller can refresh its own state.
 */
package com.i90s.app.frogs.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.wyh.WyhUser;
import com.i90s.app.frogs.I90AppUpdateMode;
import com.i90s.app.frogs.I90DataCleanManager;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.push.I90AliPushModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

public class SettingActivity extends I90FrogsActivity implements View.OnClickListener {
    /**
     * Result code set when the user logs out here; the opener sees it instead of RESULT_OK.
     */
    public static final int LOGOUT = 1007;
    /**
     * Intent extra key under which a WyhUser is read from the login result and passed back to the
     * opener.
     */
    public static final String USER = "USER";
    /**
     * Request code used by startSelf when opening this screen for a result.
     */
    public static final int REQUESTCODE = 1006;
    private static final String USER_AGREEMENT = "http://appweb.example/i90wyh/userprotocol.html";
    /**
     * True only while the displayed cache size is non-zero. It guards the clear action, so an
     * empty cache gets a toast instead of a delete.
     */
    private boolean isClear = false;
    private TextView mLogoutTv;
    private TextView mCacheTv;
    /**
     * Size text captured at creation and reused in the success toast after clearing.
     */
    private String mCacheSize;
    private boolean isLogin;
    private WyhUser mWyhUser;
    /**
     * Handles the login screen's result. On success the returned user replaces mWyhUser and the
     * view is refreshed. The same user is then set as this screen's own result, so the opener
     * learns of the login even if the user backs out afterwards.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int i, int i1, Intent intent) {
            // 1005: request code of the login screen
            if (i == 1005 && i1 == RESULT_OK) {
                mWyhUser = (WyhUser) intent.getSerializableExtra(USER);
                initView();
                Intent data = new Intent();
                data.putExtra(USER, mWyhUser);
                setResult(RESULT_OK, data);
            }
        }
    };

    /**
     * Registers the caller's listener on the calling VLActivity before starting, so this screen's
     * result is delivered there.
     */
    public static void startSelf(VLActivity activity, VLActivityResultListener listener) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.setActivityResultListener(listener);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Null when no one is logged in; initView reads it to set isLogin.
        mWyhUser = I90FrogsAppliaction.getInstance().getLoginUser();
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        ImageView imageView = findViewById(R.id.imageView);
        getModel(I90GlideModel.class).loadCircleDrawableRes(this, R.drawable.ic_launcher, imageView);
        I90FrogsTitleBar.init(titleBar, "设置");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        mLogoutTv = findViewById(R.id.logoutTv);
        TextView versionCodeTv = findViewById(R.id.versionCodeTv);
        versionCodeTv.setText(String.format(" V%s", VLUtils.androidPackageInfo(this, 0).versionName));
        RelativeLayout userAgreementRl = findViewById(R.id.userAgreementRl);
        RelativeLayout versionUpdateRl = findViewById(R.id.versionUpdateRl);
        RelativeLayout feedBackRl = findViewById(R.id.feedBackRl);
        RelativeLayout modifyPwdRl = findViewById(R.id.modifyPwdRl);
        RelativeLayout clearCacheRl = findViewById(R.id.clearCacheRl);
        TextView view = findViewById(R.id.versionUpdateTv);
        mCacheTv = findViewById(R.id.cacheTv);
        // The cache size lookup may throw. On failure the cache text keeps its layout default and
        // isClear stays false, so tapping clear reports that there is nothing to clear.
        try {
            mCacheSize = I90DataCleanManager.getCacheSize(getCacheDir());
            // The size text "0.0Byte" marks an empty cache and is shown as blank.
            if (mCacheSize.equals("0.0Byte")) {
                mCacheTv.setText("");
            } else {
                mCacheTv.setText(mCacheSize);
                isClear = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before the password row's visibility check below, because that check reads the
        // isLogin flag that initView sets.
        initView();
        userAgreementRl.setOnClickListener(this);
        versionUpdateRl.setOnClickListener(this);
        feedBackRl.setOnClickListener(this);
        if (isLogin) {
            modifyPwdRl.setVisibility(View.VISIBLE);
            modifyPwdRl.setOnClickListener(this);
        } else {
            modifyPwdRl.setVisibility(View.GONE);
        }
        clearCacheRl.setOnClickListener(this);
        mLogoutTv.setOnClickListener(this);
    }

    private void initView() {
        if (mWyhUser == null) {
            isLogin = false;
            mLogoutTv.setText("立即登录");
        } else {
            isLogin = true;
            mLogoutTv.setText("退出登录");
            // After a login through the result listener, this shows and wires the password row,
            // which onCreate hid when no user was present.
            findViewById(R.id.modifyPwdRl).setVisibility(View.VISIBLE);
            findViewById(R.id.modifyPwdRl).setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userAgreementRl:
                I90WebViewActivity.startSelf(this, USER_AGREEMENT, "用户协议");
                break;
            case R.id.versionUpdateRl:
                getModel(I90AppUpdateMode.class).manualCheck();
                break;
            case R.id.feedBackRl:
                break;
            case R.id.modifyPwdRl:
                ModifyPwdActivity.startSelf(this);
                break;
            case R.id.clearCacheRl:
                if (isClear) {
                    // The text and flag are reset only when deleteDir reports success. Otherwise
                    // the screen stays as it was and no toast is shown.
                    if (I90DataCleanManager.deleteDir(getCacheDir())) {
                        showToast(String.format("成功清除了%s缓存", mCacheSize));
                        mCacheTv.setText("");
                        isClear = false;
                    }
                } else {
                    showToast("没有可清除的缓存");
                }
                break;
            case R.id.logoutTv:
                if (isLogin) {
                    // Logout runs only after OK in the dialog. The user model's logout and the
                    // push account unbind run first; the screen then sets LOGOUT as its result and
                    // closes.
                    I90Dialog.showOkCancelDialog("确定退出吗?", "确定", "取消", this, new VLResHandler() {
                        @Override
                        protected void handler(boolean ok) {
                            if (ok) {
                                getModel(UserModel.class).onLogout();
                                getModel(I90AliPushModel.class).unbindAccount();
                                isLogin = false;
                                initView();
                                setResult(LOGOUT);
                                finish();
                            }
                        }
                    });
                } else {
                    // When not logged in, the button opens login, and mResultListener picks up the
                    // returned user.
                    LoginActivity.startSelf(this, null, mResultListener);
                }
                break;


        }
    }
}
