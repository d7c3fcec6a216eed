/*
 * Collects the last registration step, an avatar and a nickname, and submits them with the
 * password and invitation code passed in through the Intent. startSelf launches it for a result,
 * and onCreate reads the extras and wires the views. Tapping the image picks and crops a photo,
 * encodes it as JPEG, uploads it and stores the upload key in mUserSubmitInfo. Tapping the
 * register area runs isChecked and then updateUser, which fills the rest of mUserSubmitInfo and
 * calls the register RPC. On a non-null user it records the login and returns that user to the
 * caller under WHYUSER before finishing.
 */
package com.i90s.app.frogs.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.web.dto.UserSubmitInfo;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90ImageUtils;
import com.i90s.app.frogs.I90OssModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.LoginHandler;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.I90LoadLocalPhotoPopupWindow;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.view.NoEmojiEditText;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

public class RegistInfoActivity extends I90FrogsActivity implements View.OnClickListener {

    private ImageView mImageView;
    private NoEmojiEditText mNickEt;
    private UserModel mUserModel;
    private I90GlideModel mGlideModel;
    private I90OssModel mI90OssModel;
    private String mPwd, mInvitationCode;
    /**
     * Filled at different times: the head icon key is set only after a successful upload, and the
     * password, invitation code and nickname only inside updateUser. isChecked can therefore treat
     * an empty icon URL as meaning no avatar yet.
     */
    private UserSubmitInfo mUserSubmitInfo;

    /**
     * Request code used by startSelf; RegisterFragment's result listener matches on it to
     * recognise this activity's result.
     */
    public static final int REQUESTCODE = 1001;
    /**
     * Intent extra keys: PASSWORD and INVITATIONCODE carry input in, and WHYUSER carries the
     * registered user back out.
     */
    public static final String PASSWORD = "PASSWORD";
    public static final String WHYUSER = "WHYUSER";
    public static final String INVITATIONCODE = "INVITATIONCODE";


    /**
     * Registers the listener on the launching activity before starting, so the caller's
     * resultListener receives the REQUESTCODE result when this activity finishes. The password is
     * passed as entered and is hashed later in updateUser.
     */
    public static void startSelf(VLActivity activity, String pwd, String invitationCode, VLActivity.VLActivityResultListener resultListener) {
        Intent intent = new Intent(activity, RegistInfoActivity.class);
        intent.putExtra(PASSWORD, pwd);
        intent.putExtra(INVITATIONCODE, invitationCode);
        activity.setActivityResultListener(resultListener);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_info);
        mUserModel = getModel(UserModel.class);
        mGlideModel = getModel(I90GlideModel.class);
        mI90OssModel = getModel(I90OssModel.class);
        mUserSubmitInfo = new UserSubmitInfo();
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        mImageView = findViewById(R.id.imageView);

        I90FrogsTitleBar.init(titleBar, "注册信息");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);

        mNickEt = findViewById(R.id.nickEt);
        // Read once here; updateUser sends these values unchanged at submit time.
        mPwd = getIntent().getStringExtra(PASSWORD);
        mInvitationCode = getIntent().getStringExtra(INVITATIONCODE);
        RelativeLayout registRl = findViewById(R.id.registRl);
        registRl.setOnClickListener(this);
        mImageView.setOnClickListener(this);


        //设置默认头像
        mGlideModel.loadCircleDrawableRes(this, R.drawable.ic_portrait, mImageView);

        //设置昵称编辑框的监听
        mNickEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background shows whether a nickname is typed, and the click stays
                // enabled when it is gray; isChecked does the real validation. The length here is
                // untrimmed, so a nickname made only of spaces turns the button green but is still
                // rejected by isChecked.
                registRl.setBackgroundResource(s.length() > 0 ? R.drawable.bg_green_corners : R.drawable.bg_gray_corners);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView://选择照片
                hideKeyboard();
                I90LoadLocalPhotoPopupWindow createLoadLocalPhotoPopupWindow
                        = CommonDialogFactory.createLoadLocalPhotoPopupWindow(this, true,
                        new VLAsyncHandler<I90LoadLocalPhotoPopupWindow.LoadPhotoResult>(this, 0) {
                            @Override
                            protected void handler(boolean result) {
                                if (result) {
                                    I90LoadLocalPhotoPopupWindow.LoadPhotoResult loadPhotoResult = getParam();
                                    final Bitmap cutResult = loadPhotoResult.getCutResult();
                                    String file_key;
                                    // Debug builds upload under their own key prefix, separate
                                    // from the release prefix.
                                    if (I90FrogsAppliaction.getInstance().appIsDebug()) {
                                        file_key = "debug_snapshot";
                                    } else {
                                        file_key = "snapshot";
                                    }
                                    // Encodes at quality 70 first. Only when that reaches 10 *
                                    // 1024 * 1024 = 10,485,760 bytes is the bitmap shrunk with
                                    // compressImage and re-encoded at quality 100. For example, a
                                    // 12,000,000-byte first pass triggers the second encode, while
                                    // a 9,000,000-byte one is uploaded as is.
                                    byte[] bitmapToJpegBytes = VLUtils.bitmapToJpegBytes(cutResult, 70);
                                    if (bitmapToJpegBytes.length >= 1024 * 1024 * 10) {
                                        bitmapToJpegBytes = VLUtils.bitmapToJpegBytes(I90ImageUtils.compressImage(cutResult), 100);
                                    }

                                    // The key combines the prefix, the logged-in user's id and
                                    // ".jpg". During registration no user may be logged in yet,
                                    // and then id 0 is used.
                                    final String kEY = I90OssModel.generateOSSKey(file_key,
                                            mUserModel.getLoginUser() == null ? 0 : mUserModel.getLoginUser().getId(), ".jpg");
                                    // The upload runs asynchronously, and the key is only recorded
                                    // and shown once it reports success. A failed upload leaves
                                    // mUserSubmitInfo as it was, so isChecked keeps blocking
                                    // registration if no avatar was set before.
                                    mI90OssModel.putBytes(mI90OssModel.getRocordThumbnaiName(), kEY, bitmapToJpegBytes, new VLAsyncHandler<String>(this, 0) {
                                        @Override
                                        protected void handler(boolean result) {
                                            if (result) {
                                                // The stored value is the storage key, and the same
                                                // key is given to Glide together with a size suffix.
                                                mUserSubmitInfo.setHeadIconUrl(kEY);
                                                mGlideModel.loadCircleImage(RegistInfoActivity.this, kEY, mImageView, "@!user-icon-small");
                                            }

                                        }
                                    });

                                }
                            }
                        });
                createLoadLocalPhotoPopupWindow.show(mImageView);
                break;
            case R.id.registRl:
                if (isChecked()) {
                    updateUser();
                }
                break;
        }
    }

    private void updateUser() {
        // The password is sent as the MD5 digest from VLUtils.stringMd5, and the nickname is
        // trimmed so leading and trailing spaces are dropped.
        mUserSubmitInfo.setPwd(VLUtils.stringMd5(mPwd));//设置密码
        mUserSubmitInfo.setInviteCode(mInvitationCode);//设置邀请码
        mUserSubmitInfo.setNickName(mNickEt.getText().toString().trim());//设置昵称
        mUserModel.getAPIHandler(LoginHandler.class).register3(mUserSubmitInfo, new I90RPCCallbackHandler<WyhUser>(this) {
            @Override
            protected void handleResult(WyhUser result) {
                // A null result ends quietly: the activity stays open and no toast is shown.
                if (result != null) {
                    // Saves the user as logged in before returning it, so login state is already
                    // stored when the caller's result listener runs.
                    mUserModel.onLoginSuc(result);
                    Intent intent = new Intent();
                    intent.putExtra(WHYUSER, result);
                    setResult(RESULT_OK, intent);
                    showToast("注册成功");
                    finish();
                }
            }

            @Override
            protected void handleError(RPCException error) {
                // Keeps the base handler's behaviour and also shows the server message as a toast.
                super.handleError(error);
                showToast(error.getMessage());
            }
        });
    }

    /**
     * Checks in order and shows only the first failing message, the avatar before the nickname.
     * For example, with no uploaded avatar and an empty nickname, only the avatar prompt appears.
     */
    private boolean isChecked() {
        boolean checked = false;
        if (VLUtils.stringIsEmpty(mUserSubmitInfo.getHeadIconUrl())) {
            showToast("请选择头像");
        } else if (VLUtils.stringIsEmpty(mNickEt.getText().toString().trim())) {
            showToast("请填写昵称");
        } else {
            checked = true;
        }
        return checked;
    }
}
