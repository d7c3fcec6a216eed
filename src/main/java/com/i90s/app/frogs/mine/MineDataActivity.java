/*
 * Shows and edits the logged-in user's profile: avatar, nickname, id, gender and industry with job
 * category. On create it takes the user from UserModel, fills the views and stores an MD5 of the
 * user's JSON form; later edits are written into that same user object. Picking an industry goes
 * through a child activity and its result listener, a new avatar is uploaded to OSS, and gender is
 * chosen from a dialog. Save and back compare a fresh MD5 against the stored one to decide whether
 * to call the update RPC, which on success saves the user and returns it under USER.
 */
package com.i90s.app.frogs.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.Gender;
import com.i90.app.model.dic.JobCat;
import com.i90.app.model.wyh.WyhUser;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90ImageUtils;
import com.i90s.app.frogs.I90OssModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WyhUserHandler;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.CommonDialogType;
import com.i90s.app.frogs.common.I90LoadLocalPhotoPopupWindow;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.mine.information.ChooseIndustyActivity;
import com.i90s.app.frogs.prototype.GenderData;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class MineDataActivity extends I90FrogsActivity implements View.OnClickListener {


    /**
     * Extra key under which the updated WyhUser is returned to the caller on a successful save.
     */
    public final static String USER = "USER";
    private UserModel mUserModel;
    private I90GlideModel mGlideModel;
    /**
     * Request code used both to start this screen and to filter the industry result in
     * mResultListener.
     */
    public final static int REQUESTCODE = 1001;
    private I90OssModel mI90OssModel;
    private WyhUser mWyhUser;
    private View mRightBtn;
    private EditText mNickEt;
    private TextView mIndustyTv;
    private ImageView mImageView;
    private RelativeLayout mSexRl;
    private ImageView mSexRightIv;
    private TextView mSexTv;
    private View mLeftReturn;
    /**
     * Hash of the user's JSON taken in onCreate; isChanged compares against it, so it must be set
     * before any field of mWyhUser is changed.
     */
    private String mStartMD5;
    private ObjectMapper mObjectMapper = new ObjectMapper();

    /**
     * Registers the listener on the calling activity before starting, so the caller gets RESULT_OK
     * with the USER extra after a successful save.
     */
    public static void startSelf(VLActivity activity, VLActivity.VLActivityResultListener resultListener) {
        Intent intent = new Intent(activity, MineDataActivity.class);
        activity.setActivityResultListener(resultListener);
        activity.startActivityForResult(intent, REQUESTCODE);

    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_mine_data);
        mI90OssModel = getModel(I90OssModel.class);
        mGlideModel = getModel(I90GlideModel.class);
        mUserModel = getModel(UserModel.class);
        mWyhUser = mUserModel.getLoginUser();

        VLTitleBar titleBar = findViewById(R.id.titleBar);
        mLeftReturn = I90FrogsTitleBar.setLeftIcon(titleBar, R.drawable.ic_left_return_black, this);
        mImageView = findViewById(R.id.imageView);
        I90FrogsTitleBar.init(titleBar, "个人资料");
        TextView industyText = findViewById(R.id.industyText);
        TextView idTv = findViewById(R.id.idTv);
        mSexTv = findViewById(R.id.sexTv);
        mIndustyTv = findViewById(R.id.industyTv);
        mNickEt = findViewById(R.id.nickEt);
        mRightBtn = I90FrogsTitleBar.setRightText(titleBar, "保存", this);
        mSexRl = findViewById(R.id.sexRl);
        RelativeLayout industyRl = findViewById(R.id.industyRl);
        RelativeLayout portRaitRl = findViewById(R.id.portRaitRl);
        industyRl.setOnClickListener(this);
        portRaitRl.setOnClickListener(this);
        mSexRl.setOnClickListener(this);
        industyText.setText("行业&职业");
        // Without a logged-in user the views stay empty and the snapshot is not taken.
        if (mWyhUser != null) {
            mSexRightIv = findViewById(R.id.sexRightIv);
            // Taken before any view can write back into mWyhUser, so it reflects the user as
            // loaded.
            mStartMD5 = VLUtils.stringMd5(toJson(mWyhUser));
            mGlideModel.loadCircleImage(this, mWyhUser.getHeadIconUrl(), mImageView, "@!user-icon-small");
            mNickEt.setText(mWyhUser.getNickname());
            // Puts the cursor after the last character of the nickname.
            mNickEt.setSelection(mWyhUser.getNickname().length());
            idTv.setText(String.valueOf(mWyhUser.getId()));
            initSex();
            // The industry line is filled only when both names are present; an empty industry text
            // later blocks saving in isChecked.
            if (VLUtils.stringIsNotEmpty(mWyhUser.getIndustryName()) && VLUtils.stringIsNotEmpty(mWyhUser.getJobCatName())) {
                mIndustyTv.setText(String.format("%s - %s", mWyhUser.getIndustryName(), mWyhUser.getJobCatName()));
            }
        }

    }

    /**
     * Gender can be set only while it is unknown: then the row is clickable and shows its arrow.
     * Once a gender is set, the row is disabled and its label comes from GenderData.GENDER_MAP.
     */
    private void initSex() {
        if (Gender.unknow.equals(mWyhUser.getGender())) {
            mSexRightIv.setVisibility(View.VISIBLE);
            mSexRl.setEnabled(true);
        } else {
            mSexRl.setEnabled(false);
            mSexRightIv.setVisibility(View.INVISIBLE);
            Map<Gender, GenderData> genderMap = GenderData.GENDER_MAP;
            GenderData data = genderMap.get(mWyhUser.getGender());
            mSexTv.setText(data.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Save runs the checks first, and isChecked also copies the trimmed nickname into
        // mWyhUser, so nickname edits count in isChanged. An unchanged profile just closes without
        // a request.
        if (v == mRightBtn) {
            if (isChecked()) {
                if (isChanged()) {
                    updateUser();
                } else {
                    finish();
                }
            }
        } else if (v == mLeftReturn) {
            // Back asks for confirmation only when the hash differs; choosing the option that
            // gives up the edits closes the screen with no result set.
            if (isChanged()) {
                I90Dialog.showOkCancelDialog("是否放弃修改", "放弃", "继续编辑", this, new VLResHandler() {
                    @Override
                    protected void handler(boolean succeed) {
                        if (succeed) {
                            MineDataActivity.this.finish();
                        }
                    }
                });
            } else {
                finish();
            }
        } else {
            switch (v.getId()) {
                case R.id.industyRl:
                    ChooseIndustyActivity.startSelf(this, mResultListener);
                    break;
                case R.id.portRaitRl:
                    CommonDialogFactory.createLoadLocalPhotoPopupWindow(this, true, new VLAsyncHandler<I90LoadLocalPhotoPopupWindow.LoadPhotoResult>(this, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (succeed) {
                                I90LoadLocalPhotoPopupWindow.LoadPhotoResult loadPhotoResult = getParam();
                                Bitmap bitmap = loadPhotoResult.getCutResult();
                                // Debug builds upload under a separate bucket name so their images
                                // stay apart from release uploads.
                                String bucketName = I90FrogsAppliaction.getInstance().appIsDebug() ? "debug_snapshot" : "snapshot";
                                byte[] bytes = VLUtils.bitmapToJpegBytes(bitmap, 70);
                                // The cropped image is encoded at quality 70 first. Only if that
                                // reaches 10 * 1024 * 1024 = 10,485,760 bytes is the bitmap
                                // compressed by I90ImageUtils and encoded again at quality 100.
                                if (bytes.length >= 10 * 1024 * 1024) {// (10M)
                                    bitmap = I90ImageUtils.compressImage(bitmap);
                                    bytes = VLUtils.bitmapToJpegBytes(bitmap, 100);
                                }
                                final String ossKey = I90OssModel.generateOSSKey(bucketName, mUserModel.getLoginUser().getId(), ".jpg");
                                // The key is built before the upload and captured, so the success
                                // branch can store exactly the key that was written.
                                mI90OssModel.putBytes(mI90OssModel.getRocordThumbnaiName(), ossKey, bytes, new VLAsyncHandler<String>(this, 0) {
                                    @Override
                                    protected void handler(boolean succeed) {
                                        if (!succeed) {
                                            // Only negative codes get the network toast; other
                                            // failures are silent.
                                            if (getCode() < 0) {
                                                MineDataActivity.this.showToast("联网出错，请检查网络");
                                            }
                                        } else {
                                            // The avatar field holds the OSS key rather than a
                                            // full URL. It changes the user's JSON, so isChanged
                                            // reports a change even if nothing else was edited.
                                            mWyhUser.setHeadIconUrl(ossKey);
                                            mGlideModel.loadCircleImage(MineDataActivity.this, ossKey, mImageView, "@!user-icon-small");
                                        }
                                    }
                                });

                            }
                        }
                    }).show(mImageView);
                    break;
                case R.id.sexRl:
                    CommonDialogFactory.getInstance().createGenderSelectDialog(this, new VLResHandler() {
                        @Override
                        protected void handler(boolean succeed) {
                            if (succeed) {
                                CommonDialogType.CommonDialogTypeData data = (CommonDialogType.CommonDialogTypeData) param();
                                GenderData tag = (GenderData) data.getTag();
                                // After setting the chosen gender, initSex disables the row, so
                                // within this screen the gender can be picked only once.
                                mWyhUser.setGender(tag.getEnum());
                                mSexTv.setText(data.getName());
                                initSex();
                            }
                        }
                    }).show();
                    break;
                default:
                    break;
            }
        }
    }

    private void updateUser() {
        // On a non-null result the returned user, not mWyhUser, is saved as the login user and
        // passed back. A null result leaves the screen open.
        mUserModel.getAPIHandler(WyhUserHandler.class).updateUserInfo(mWyhUser, new I90RPCCallbackHandler<WyhUser>(this) {
            @Override
            protected void handleResult(WyhUser result) {
                if (result != null) {
                    I90FrogsAppliaction.getInstance().saveLoginUser(result);
                    Intent intent = new Intent();
                    intent.putExtra(USER, result);
                    MineDataActivity.this.setResult(RESULT_OK, intent);
                    MineDataActivity.this.finish();
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. The industry
     * check reads the displayed text, so it passes whenever that label shows something.
     */
    private boolean isChecked() {
        boolean checked = false;
        if (VLUtils.stringIsEmpty(mIndustyTv.getText().toString().trim())) {
            showToast("请选择行业与职业");

        } else if (VLUtils.stringIsEmpty(mNickEt.getText().toString().trim())) {
            showToast("您尚未填写昵称");

        } else {
            mWyhUser.setNickname(mNickEt.getText().toString().trim());
            checked = true;
        }
        return checked;
    }

    /**
     * Compares hashes of the full JSON form, so any field change counts, including avatar, gender
     * and industry ids. If serialization fails both times, both hashes come from the same empty
     * string and the profile counts as unchanged.
     */
    private boolean isChanged() {
        String mEndMD5 = VLUtils.stringMd5(toJson(mWyhUser));
        String standard = mStartMD5;
        return !TextUtils.equals(standard, mEndMD5);
    }

    /**
     * Returns an empty string instead of throwing when Jackson cannot serialize the object.
     */
    private String toJson(Object object) {
        String json = "";
        try {
            json = mObjectMapper.writeValueAsString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Handles the industry picker's result. Only REQUESTCODE with RESULT_OK is accepted, and the
     * extras PARENT_JOBCAT and CHILD_JOBCAT give the industry and the job.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
                JobCat parentJobCat = (JobCat) data.getSerializableExtra("PARENT_JOBCAT");
                JobCat childJobCat = (JobCat) data.getSerializableExtra("CHILD_JOBCAT");
                // The label shows parent and child names as "industry - job". The child's id
                // becomes the job category id and the parent's id becomes the industry id.
                mIndustyTv.setText(String.format("%s - %s", parentJobCat.getName(), childJobCat.getName()));
                mWyhUser.setJobCatId(childJobCat.getId());
                mWyhUser.setIndustryId(parentJobCat.getId());
            }
        }

    };
}
