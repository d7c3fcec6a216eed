/*
 * Builds its layout in code, then asks the server for the user's ID-card check. From the answer it
 * sets the status text, shows any stored photo and decides whether the photo and the submit button
 * can be used. Tapping the photo opens a picker; the cropped result is JPEG-encoded and uploaded
 * straight away, and a successful upload stores its object key in mHoldIdCardKey. Submitting sends
 * that key and, on a non-null answer, closes the screen with RESULT_OK. A submit is refused unless
 * a photo was uploaded on this screen.
 */
package com.i90s.app.frogs.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.model.wyh.profile.Realauth;
import com.i90.wyh.web.dto.GetIdCardInfoResult;
import com.i90.wyh.web.dto.SubmitUserIdCardInfoResult;
import com.i90.wyh.web.dto.UserIdCardForm;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90ImageUtils;
import com.i90s.app.frogs.I90OssModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.api.WyhUserHandler;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.I90LoadLocalPhotoPopupWindow;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

/**
 * Real-name authentication: shows the state of the user's check and, unless it passed or is under
 * review, takes a photo of the user holding the ID card, uploads it to the ID-card bucket and
 * submits it for review.
 */
public class CertificationActivity extends I90FrogsActivity implements View.OnClickListener {

    private MineModel mMineModel;
    private I90OssModel mI90OssModel;
    private TextView mStateTv;
    private ImageView mPhotoIv;
    private TextView mSubmitTv;
    /**
     * OSS key of the photo uploaded on this screen, null until one is uploaded.
     */
    private String mHoldIdCardKey;

    /**
     * Uses startActivity, so the RESULT_OK set after a submit is not delivered back to this
     * caller.
     */
    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, CertificationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMineModel = getModel(MineModel.class);
        mI90OssModel = getModel(I90OssModel.class);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setFitsSystemWindows(true);
        root.setBackgroundColor(0xFFF5F5F2);
        VLTitleBar titleBar = new VLTitleBar(this, null);
        titleBar.setBackgroundColor(0xFFFFFFFF);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VLUtils.dip2px(48)));
        I90FrogsTitleBar.init(titleBar, "实名认证");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);

        int padding = VLUtils.dip2px(16);
        mStateTv = new TextView(this);
        mStateTv.setTextColor(0xFF4A4A4A);
        mStateTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mStateTv.setPadding(padding, padding, padding, padding);
        // Default prompt. It stays when the server gives no answer or a state other than the three
        // handled in getIdCardInfo.
        mStateTv.setText("请上传本人手持身份证的照片，证件信息需清晰可见");
        root.addView(mStateTv);

        mPhotoIv = new ImageView(this);
        mPhotoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPhotoIv.setBackgroundColor(0xFFE0E0E0);
        mPhotoIv.setOnClickListener(this);
        LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                VLUtils.dip2px(200));
        photoParams.setMargins(padding, 0, padding, padding);
        root.addView(mPhotoIv, photoParams);

        mSubmitTv = new TextView(this);
        mSubmitTv.setText("提交审核");
        mSubmitTv.setTextColor(0xFFFFFFFF);
        mSubmitTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mSubmitTv.setGravity(Gravity.CENTER);
        mSubmitTv.setBackgroundColor(0xFF52CCC0);
        mSubmitTv.setOnClickListener(this);
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                VLUtils.dip2px(48));
        submitParams.setMargins(padding, 0, padding, 0);
        root.addView(mSubmitTv, submitParams);
        setContentView(root);

        // The request is asynchronous, so the screen first appears with the default prompt and
        // with both controls enabled until the answer arrives.
        getIdCardInfo();
    }

    private void getIdCardInfo() {
        mMineModel.getAPIHandler(WyhUserHandler.class).getIdCardInfo(new I90RPCCallbackHandler<GetIdCardInfoResult>(this) {
            @Override
            protected void handleResult(GetIdCardInfoResult result) {
                // A null result leaves the screen as built, with the photo and submit still
                // usable.
                if (result == null) {
                    return;
                }
                Realauth realauth = result.getRealauth();
                String photoUrl = result.getIdCardResult() == null ? null : result.getIdCardResult().getHoldIdCardUrl();
                if (VLUtils.stringIsNotEmpty(photoUrl)) {
                    // The stored photo is only displayed; mHoldIdCardKey stays null, so a new
                    // submit still needs an upload made on this screen.
                    getModel(I90GlideModel.class).loadImage(CertificationActivity.this, photoUrl, mPhotoIv);
                }
                // Calling equals on the constants lets a null realauth fall through all three
                // branches without an exception and count as editable.
                if (Realauth.authSuccess.equals(realauth)) {
                    mStateTv.setText("已通过实名认证");
                } else if (Realauth.unauthorized.equals(realauth)) {
                    mStateTv.setText("资料审核中，请耐心等待");
                } else if (Realauth.authFailed.equals(realauth)) {
                    mStateTv.setText("认证未通过，请重新上传手持身份证照片");
                }
                // a passed check or one under review cannot be submitted again
                boolean editable = !Realauth.authSuccess.equals(realauth) && !Realauth.unauthorized.equals(realauth);
                // A disabled ImageView delivers no clicks, so the picker cannot be opened.
                mPhotoIv.setEnabled(editable);
                mSubmitTv.setVisibility(editable ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mPhotoIv) {
            CommonDialogFactory.createLoadLocalPhotoPopupWindow(this, false,
                    new VLAsyncHandler<I90LoadLocalPhotoPopupWindow.LoadPhotoResult>(this, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (succeed) {
                                // The cropped bitmap is uploaded at once, with no separate confirm
                                // step.
                                uploadPhoto(getParam().getCutResult());
                            } else if (VLUtils.stringIsNotEmpty(getStr())) {
                                showToast(getStr());
                            }
                        }
                    }).show(mPhotoIv);
        } else if (v == mSubmitTv) {
            submit();
        }
    }

    private void uploadPhoto(final Bitmap bitmap) {
        showProgressDialog("提示", "正在上传,请稍后", false);
        byte[] bytes = VLUtils.bitmapToJpegBytes(bitmap, 70);
        // The first pass uses JPEG quality 70. If that yields 10 * 1024 * 1024 = 10485760 bytes or
        // more, the bitmap goes through I90ImageUtils.compressImage and is encoded again at
        // quality 100.
        if (bytes.length >= 10 * 1024 * 1024) {
            bytes = VLUtils.bitmapToJpegBytes(I90ImageUtils.compressImage(bitmap), 100);
        }
        // Debug builds pass a different module name to the key generator than release builds.
        String module = I90FrogsAppliaction.getInstance().appIsDebug() ? "debug_idcard" : "idcard";
        final String key = I90OssModel.generateOSSKey(module, I90FrogsAppliaction.getInstance().getLoginUser().getId(), ".jpg");
        mI90OssModel.putBytes(mI90OssModel.getIdCardName(), key, bytes, new VLAsyncHandler<String>(this, 0) {
            @Override
            protected void handler(boolean succeed) {
                // The dialog is hidden before branching, so every outcome closes the
                // non-cancelable dialog.
                hideProgressDialog();
                if (succeed) {
                    // Set only on success, so a failed upload keeps the key of any earlier
                    // successful one.
                    mHoldIdCardKey = key;
                    mPhotoIv.setImageBitmap(bitmap);
                    showToast("上传成功");
                } else if (getCode() < 0) {
                    showToast("联网出错，请检查网络");
                } else {
                    showToast(getStr());
                }
            }
        });
    }

    private void submit() {
        if (VLUtils.stringIsEmpty(mHoldIdCardKey)) {
            showToast("请先上传手持身份证照片");
            return;
        }
        UserIdCardForm form = new UserIdCardForm();
        // The field receives the object key produced in uploadPhoto, not a full URL.
        form.setUserHoldIdCardUrl(mHoldIdCardKey);
        mMineModel.getAPIHandler(WyhUserHandler.class).submitUserIdCardInfo(form,
                new I90RPCCallbackHandler<SubmitUserIdCardInfoResult>(this) {
                    @Override
                    protected void handleResult(SubmitUserIdCardInfoResult result) {
                        // A null result keeps the screen open so the user can submit again.
                        if (result != null) {
                            showToast("提交成功，请等待审核");
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
