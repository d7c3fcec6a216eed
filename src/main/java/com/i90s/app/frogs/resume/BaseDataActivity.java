/*
 * Shows and saves a job seeker's basic resume data: ID card fields, the phone number and up to
 * five portrait photos. onCreate wires the views, reads the mode extra and calls getUserProfile1,
 * whose callback fills the UI and stores an MD5 of the loaded result's JSON as a baseline. Images
 * are first uploaded to OSS with a generated key, and that key is then sent to an RPC: ID card OCR
 * for the camera shot, or addUserProfilePhoto for album photos. isChanged writes the current state
 * back into the loaded result and compares hashes. Saving either returns that result to the caller
 * (modify mode) or opens WorkInfoActivity.
 */
package com.i90s.app.frogs.resume;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.Gender;
import com.i90.app.model.IdCardSide;
import com.i90.app.model.wyh.UserIdCardInfo;
import com.i90.app.model.wyh.profile.Realauth;
import com.i90.app.model.wyh.profile.UserPhoto;
import com.i90.app.model.wyh.profile.UserPhotoType;
import com.i90.wyh.web.dto.AddUserProfilePhotoForm;
import com.i90.wyh.web.dto.AddUserProfilePhotoResult;
import com.i90.wyh.web.dto.DelUserProfilePhotoResult;
import com.i90.wyh.web.dto.GetUserIdCardInfoResult;
import com.i90.wyh.web.dto.GetUserProfileResult1;
import com.i90.wyh.web.dto.IdCardOcrResult;
import com.i90.wyh.web.dto.SaveUserProfileResult1;
import com.i90.wyh.web.dto.UserProfileForm1;
import com.i90.wyh.web.dto.UserProfilePhotoData;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90ImageUtils;
import com.i90s.app.frogs.I90OssModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.IntroImageActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.ImgOcrHandler;
import com.i90s.app.frogs.api.UserProfileHandler;
import com.i90s.app.frogs.common.AlbumAdapter;
import com.i90s.app.frogs.common.AlbumItemData;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.I90AlbumSelectPopupWindow;
import com.i90s.app.frogs.common.I90LoadLocalPhotoPopupWindow;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.view.I90GridView;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 简历基本信息
 */
@Deprecated
public class BaseDataActivity extends I90FrogsActivity implements View.OnClickListener {


    /**
     * Back view returned by the title bar helper; onClick tells it apart from the other clickable
     * views by identity, and onBackPressed routes through it.
     */
    private View mLeftReturn;

    /**
     * The ID number, name, sex and age views are never typed into; they are filled only by
     * updateUi and setAge, and isCheck requires all four to be non-empty.
     */
    private TextView mIdTv;
    private TextView mNameTv;
    private TextView mSexTv;
    private TextView mAgeTv;

    /**
     * Only editable field. It starts with the login user's phone, and its trimmed text feeds both
     * the save form and the isChanged hash.
     */
    private EditText mPhoneEt;

    /**
     * Acts as the ID card button: it shows an add icon until an ID card URL is loaded, starts the
     * camera on click, and is enabled or disabled according to the auth state and any upload in
     * progress.
     */
    private ImageView mImageView;


    private I90GlideModel mGlideModel;
    private ResumeModel mResumeModel;
    private I90OssModel mI90OssModel;
    private UserModel mUserModel;



    /**
     * Intent extra key under which startSelf passes the mode tag.
     */
    public static final String TAG= "TAG";
    /**
     * Only this value sets isModify; TAG_CREATE, any other value or a missing extra all give
     * create mode.
     */
    public static final String TAG_MODIFY="TAG_MODIFY";
    public static final String TAG_CREATE="TAG_CREATE";
    /**
     * Result extra key carrying mGetUserProfileResult1 back to the caller after a save in modify
     * mode.
     */
    public static final String GETUSERPROFILERESULT1="GETUSERPROFILERESULT1";
    public static final int REQUESTCODE = 1002;

    /**
     * Picks the button text, whether back asks before discarding edits, and whether a save
     * finishes or moves on to WorkInfoActivity.
     */
    private boolean isModify;


    /**
     * Only its tel field is set before each save; the ID and photo data go to the server through
     * their own calls.
     */
    private UserProfileForm1 mUserProfileForm1;
    /**
     * Server profile kept as the hash baseline; isChanged writes the current edits into this same
     * object.
     */
    private GetUserProfileResult1 mGetUserProfileResult1;

    /**
     * Parts of the loaded profile. mUserIdCardInfo is replaced by OCR results, and
     * mUserProfilePhotoData's list is kept in step with the album so that the hash reflects adds
     * and deletes.
     */
    private GetUserIdCardInfoResult mGetUserIdCardInfoResult ;
    private UserIdCardInfo mUserIdCardInfo;
    private UserProfilePhotoData mUserProfilePhotoData ;

    //生活照数量限制
    public static final int MAX_PROFILE_USER_PHOTO_SIZE = 5;




    /**
     * Registers the listener on the calling activity before starting, so the result for
     * REQUESTCODE reaches that listener.
     */
    public static void startSelf(VLActivity activity, String tag, VLActivity.VLActivityResultListener resultListener) {
        Intent intent = new Intent(activity, BaseDataActivity.class);
        intent.putExtra(TAG,tag);
        activity.setActivityResultListener(resultListener);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    private I90GridView mGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens for the phone field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_base_data);


        mGlideModel = getModel(I90GlideModel.class);
        mResumeModel = getModel(ResumeModel.class);
        mUserModel= getModel(UserModel.class);
        mI90OssModel =getModel(I90OssModel.class);

        // A new empty form is created per activity instance; saveUserProfile1 fills it just before
        // sending.
        mUserProfileForm1 = new UserProfileForm1();

        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "简历");
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(titleBar, this);


        mIdTv= findViewById(R.id.idTv);
        mNameTv= findViewById(R.id.nameTv);
        mSexTv= findViewById(R.id.sexTv);

        mPhoneEt= findViewById(R.id.phoneEt);

        mAgeTv= findViewById(R.id.ageTv);

        //action
        mImageView = findViewById(R.id.imageView);

        mNameTv.getPaint().setFakeBoldText(true);
        mIdTv.getPaint().setFakeBoldText(true);

        TextView mNextStep= findViewById(R.id.nextStep);
        mNextStep.setOnClickListener(this);

        //init gridview
        mGridView = findViewById(R.id.gridView);

        // Shows the add icon in the ID card view until setIdCardUrl replaces it with the stored or
        // OCR image.
        mGlideModel.loadDrawableRes(this,R.drawable.ic_add,mImageView, VLUtils.dip2px(4.0f));

        mImageView.setOnClickListener(this);

        mPhoneEt.setText(mUserModel.getLoginUser().getTel());
        // Puts the cursor after the prefilled number.
        mPhoneEt.setSelection(mUserModel.getLoginUser().getTel().length());

        String tag= getIntent().getStringExtra(TAG);
        // The mode must be known before the button label is set below and before any click is
        // handled.
        isModify = TAG_MODIFY.equals(tag);

        // Asynchronous; fields, album items and mStartMD5 are filled only when the callback runs.
        getUserProfile1();

        mNextStep.setText(isModify?"保存":"下一步");


        // mAlbumAdapter must exist before the profile callback adds the loaded photos to it.
        initAlbum();

    }

    /**
     * Album of portrait photos, capped by MAX_PROFILE_USER_PHOTO_SIZE; isCheck needs at least one
     * item.
     */
    private AlbumAdapter<UserPhoto> mAlbumAdapter;

    /**
     * Builds the album adapter with an add cell and item clicks, then binds it to the grid. Adding
     * runs local pick, OSS upload and then addUserProfilePhoto; an item click offers a large view
     * or deletion.
     */
    private void initAlbum() {

        mAlbumAdapter = new AlbumAdapter<>(this, "SMALL_PHOTO", MAX_PROFILE_USER_PHOTO_SIZE, new AlbumAdapter.OnClickListener(){

            @Override
            public void onAddItemClicked(View view) {

                // Opens the local photo popup anchored on mIdTv; on success the handler's
                // parameter holds the cropped bitmap.
                CommonDialogFactory.createLoadLocalPhotoPopupWindow(BaseDataActivity.this,
                        true,
                        new VLAsyncHandler<I90LoadLocalPhotoPopupWindow.LoadPhotoResult>(this, 0) {
                            @Override
                            protected void handler(boolean succeed) {
                                if(succeed) {

                                    I90LoadLocalPhotoPopupWindow.LoadPhotoResult item = this.getParam();
                                    Bitmap bitmap = item.getCutResult();
                                    // The debug build stores images under a separate key prefix.
                                    String module = I90FrogsAppliaction.getInstance().appIsDebug() ? "debug_profile" : "profile";
                                    // Encodes at JPEG quality 70; at 10*1024*1024 = 10,485,760
                                    // bytes or more, the compressImage output is encoded again at
                                    // quality 100.
                                    byte[] imageBytes = VLUtils.bitmapToJpegBytes(bitmap, 70);

                                    if (imageBytes.length >= 10*1024*1024) {
                                        imageBytes = VLUtils.bitmapToJpegBytes(I90ImageUtils.compressImage(bitmap), 100);
                                    }
                                    // Final so that the upload callback sends the same OSS key to
                                    // the server.
                                    final String coverPic = I90OssModel.generateOSSKey(module, mUserModel.getLoginUser().getId(), ".jpg");
                                    mI90OssModel.putBytes(
                                            mI90OssModel.getRocordThumbnaiName(),
                                            coverPic,
                                            imageBytes, new VLAsyncHandler<String>(this, 0) {
                                                @Override
                                                protected void handler(boolean succeed) {
                                                    // Only a negative code, read as a network failure,
                                                    // shows a toast; other upload failures are silent.
                                                    if (!succeed) {
                                                        if (getCode() < 0) {
                                                            showToast("联网出错，请检查网络");
                                                        }
                                                    } else {

                                                        // After the bytes are in OSS, registers the key as a
                                                        // PORTRAIT photo on the server.
                                                        AddUserProfilePhotoForm addUserProfilePhotoForm =new AddUserProfilePhotoForm();
                                                        addUserProfilePhotoForm.setPhotoType(UserPhotoType.PORTRAIT);
                                                        addUserProfilePhotoForm.setPhotoPath(coverPic);
                                                        addUserProfilePhoto(addUserProfilePhotoForm);
                                                    }

                                                }
                                            }
                                    );

                                }
                            }
                        }
                ).show(mIdTv);

            }

            @Override
            public void onItemClicked(View view, final int position) {

                // position is captured when the popup opens, and both actions use it.
                new I90AlbumSelectPopupWindow(BaseDataActivity.this, new I90AlbumSelectPopupWindow.onClick() {
                    @Override
                    public void lookForLargePhoto(View v) {
                        // Passes every album URL so the viewer can page from the tapped photo.
                        IntroImageActivity.startSelf(BaseDataActivity.this, mAlbumAdapter.getItemUrls(), position);
                    }

                    @Override
                    public void deletePhoto(View v) {
                        delUserProfilePhoto(position);
                    }
                }).show(mAgeTv);

            }

        });

        mGridView.setAdapter(mAlbumAdapter);

    }


    /**
     * Handles the title bar back, the ID card view and the next or save button.
     */
    @Override
    public void onClick(View view) {
        if (view == mLeftReturn) {
            // Only modify mode asks before leaving, and only when isChanged finds a difference
            // from the loaded profile.
            if (isModify) {

                if (isChanged()) {
                    // The OK choice "放弃" closes the screen; the cancel choice keeps the user
                    // editing.
                    I90Dialog.showOkCancelDialog("是否放弃修改", "放弃", "继续编辑", this, new VLResHandler() {
                        @Override
                        protected void handler(boolean succeed) {
                            if (succeed) {
                                finish();
                            }
                        }
                    });
                } else {
                    finish();
                }

            } else {
                finish();
            }
        } else {
            switch (view.getId()) {
                case R.id.imageView:
                    // Asks the camera app to write the shot to a fixed file on external storage;
                    // mResultListener reads the same path back for request code 1.
                    Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    File file = new File(Environment.getExternalStorageDirectory(), "i90sHaowaFrogsTakeTmpImg.jpg");
                    Uri uri = Uri.fromFile(file);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Set before starting so the capture result reaches mResultListener.
                    setActivityResultListener(mResultListener);
                    startActivityForResult(openCameraIntent, 1);
                    break;
                case R.id.nextStep:
                    // In modify mode a valid but unchanged form just closes without a server call;
                    // create mode always saves once valid.
                    if (isModify) {
                        if(isCheck()) {
                            if(isChanged()) {
                                saveUserProfile1();
                            }else {
                                finish();
                            }
                        }
                    } else {
                        if(isCheck()) {
                            saveUserProfile1();
                        }
                    }

                    break;
            }
        }
    }

    /**
     * 检查数据的完整性
     */
    private boolean isCheck(){

        // Checks run in order and only the first failure is toasted: ID fields, then phone
        // present, then phone format, then at least one album photo.
        boolean isCheck=false;

        if(!VLUtils.stringIsEmpty(mAgeTv.getText().toString().trim())&&
                !VLUtils.stringIsEmpty(mSexTv.getText().toString().trim())&&
                !VLUtils.stringIsEmpty(mNameTv.getText().toString().trim())&&
                !VLUtils.stringIsEmpty(mIdTv.getText().toString().trim())){

                    if(VLUtils.stringIsEmpty(mPhoneEt.getText().toString().trim())){
                        showToast("请输入手机号");
                    }else {

                        if(!VLUtils.stringValidatePhoneNumber(mPhoneEt.getText().toString().trim())){
                            showToast("请输入正确的手机号");
                        }else{

                            if(mAlbumAdapter.getItemSize()==0){
                                showToast("请最少上传一张真实图片");
                            }else {
                                isCheck =true;
                            }
                        }
                    }

        }else {
           // Any empty ID field is read as the ID card front not yet recognised.
           showToast("请上传身份证正面");
        }

        return isCheck;
    }

    // 身份证拍照上传后识别，以及后续页面返回的处理
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
                // Disabled for the whole upload and OCR round trip, so that no second capture
                // starts. It is re-enabled on a failed decode, in the upload's handlerError and in
                // both OCR callbacks.
                mImageView.setEnabled(false);
                showProgressDialog("提示","正在上传,请稍后",false);
                // Same file path that the camera intent was told to write to.
                File file = new File(Environment.getExternalStorageDirectory() + "/i90sHaowaFrogsTakeTmpImg.jpg");
                Uri uri = Uri.fromFile(file);
                if (uri != null) {
                    Bitmap bitmap = null;
                    InputStream in = null;
                    try {
                        in = getContentResolver().openInputStream(Uri.fromFile(file));
                        // A missing file makes this throw FileNotFoundException, leaving bitmap
                        // null and reaching the failure branch below.
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (null == bitmap) {
                        showToast("获取图片失败");
                        mImageView.setEnabled(true);
                        hideProgressDialog();
                    } else {
                        // Same size rule as album photos, but with an ID card key prefix and
                        // bucket.
                        final String module = I90FrogsAppliaction.getInstance().appIsDebug() ? "debug_idcard" : "idcard";
                        byte[] imagebyte = VLUtils.bitmapToJpegBytes(bitmap, 70);
                        if (imagebyte.length >= 10*1024*1024) {
                            imagebyte = VLUtils.bitmapToJpegBytes(I90ImageUtils.compressImage(bitmap), 100);
                        }
                        final String coverPic = I90OssModel.generateOSSKey(module, mUserModel.getLoginUser().getId(), ".jpg");
                        mI90OssModel.putBytes(
                                mI90OssModel.getIdCardName(),
                                coverPic,
                                imagebyte, new VLAsyncHandler<String>(this, 0) {
                                    @Override
                                    protected void handler(boolean succeed) {
                                        if (!succeed) {
                                            // Shows the upload handler's own message.
                                            showToast(getStr());
                                        } else {
                                            showToast("上传成功");

                                            // OCR reads the image from OSS by bucket and key, so
                                            // the bytes are not sent twice; the progress dialog
                                            // stays up until OCR answers.
                                            getIdCardOcrByOssFile(mI90OssModel.getIdCardName(),coverPic);
                                        }

                                    }

                                    @Override
                                    public void handlerError(VLAsyncHandler.VLAsyncRes result, int code, String str) {
                                        super.handlerError(result, code, str);
                                        mImageView.setEnabled(true);
                                        hideProgressDialog();
                                    }
                                }
                        );
                    }
                }


            }else if(requestCode == WorkInfoActivity.REQESTCODE && resultCode == Activity.RESULT_OK){

                // Passes OK up and closes, so a finished create flow leaves both screens.
                setResult(Activity.RESULT_OK);
                finish();

            }
        }
    };



    /**
     * 删除生活照
     * @param userPhotoPos 照片在相册中的位置
     */
    private void delUserProfilePhoto(final int userPhotoPos) {
        // Reads the item at the position captured on click and sends its photo id to the server.
        AlbumItemData<UserPhoto> item = mAlbumAdapter.getItemData(userPhotoPos);
        final UserPhoto userPhoto = item.getData();
        mResumeModel.getAPIHandler(UserProfileHandler.class).delUserProfilePhoto(userPhoto.getId(), new I90RPCCallbackHandler<DelUserProfilePhotoResult>(this) {
            @Override
            protected void handleResult(DelUserProfilePhotoResult result) {
                if (result != null) {
                    showToast("删除成功");
                    // Removes the album cell by the same position once the server confirms.
                    mAlbumAdapter.removeItem(userPhotoPos);
                    if(mUserProfilePhotoData!=null&&mUserProfilePhotoData.getPhotoList()!=null){
                        // Drops every entry whose id equals the deleted photo id, so the isChanged
                        // hash sees the deletion.
                        Iterator<UserPhoto> iter = mUserProfilePhotoData.getPhotoList().iterator();
                        while (iter.hasNext()) {
                            UserPhoto photo = iter.next();
                            if (photo != null && photo.getId()==result.getPhotoId()){
                                iter.remove();
                            }
                        }
                    }

                }
            }
        });
    }



    /**
     * Wraps a UserPhoto as an album PHOTO item whose image URL is the photo's picPath.
     */
    private AlbumItemData<UserPhoto> buildAlbumItemData(final UserPhoto userPhoto) {
        return new AlbumItemData<UserPhoto>(AlbumItemData.AlbumItemType.PHOTO, userPhoto) {
            @Override
            public String getImageUrl() {
                return userPhoto.getPicPath();
            }
        };
    }


    /**
     * 获取求职者个人信息(简历)
     */
    private void getUserProfile1() {
        // Fills the screen from the stored profile and records the baseline hash for isChanged.
        mResumeModel.getAPIHandler(UserProfileHandler.class).getUserProfile1(new I90RPCCallbackHandler<GetUserProfileResult1>(this) {
            @Override
            protected void handleResult(GetUserProfileResult1 result) {
                if (result != null) {
                    mGetUserProfileResult1 = result;
                    mGetUserIdCardInfoResult = result.getIdCardResult();
                    mUserIdCardInfo= mGetUserIdCardInfoResult.getUserIdCardInfo();
                    // An empty URL keeps the add icon.
                    if(VLUtils.stringIsNotEmpty(mGetUserIdCardInfoResult.getIdCardUrl())){
                        setIdCardUrl(mGetUserIdCardInfoResult.getIdCardUrl());
                    }
                    if (mUserIdCardInfo != null) {
                        updateUi(mUserIdCardInfo);
                        // An age of 0 is left blank, so isCheck fails until OCR provides one.
                        if (mUserIdCardInfo.getUserAge() != 0) {
                            setAge(mUserIdCardInfo.getUserAge());
                        }
                    }

                    // Camera capture is disabled when realauth is authSuccess or unauthorized; for
                    // any other state the user may photograph the card again.
                    mImageView.setEnabled(!Realauth.authSuccess.equals(result.getRealauth()) && !Realauth.unauthorized.equals(result.getRealauth()));
                    mUserProfilePhotoData = result.getPortraitPotoData();

                    List<UserPhoto> userPhotos = result.getPortraitPotoData().getPhotoList();
                    // Null or empty photo lists leave the album with just its add cell.
                    if (userPhotos != null && userPhotos.size() > 0) {
                        final List<AlbumItemData<UserPhoto>> itemDataList = new ArrayList<>(userPhotos.size());
                        for (UserPhoto userPhoto : userPhotos) {
                            itemDataList.add(buildAlbumItemData(userPhoto));
                        }
                        mAlbumAdapter.addItems(itemDataList);
                    }
                    // Hash of the result as loaded, before any edit; isChanged compares a fresh
                    // hash of the same object against it.
                    mStartMD5 = VLUtils.stringMd5(toJson(result));

                }
            }

            @Override
            protected void handleError(RPCException error) {
                // After the base handling, also shows the error message as a toast.
                super.handleError(error);
                showToast(error.getMessage());
            }
        });
    }


    /**
     * 保存求职者个人信息(简历)
     */
    private void saveUserProfile1() {

        // Only the trimmed phone number is sent; ID and photo data were saved by their own calls.
        mUserProfileForm1.setTel(mPhoneEt.getText().toString().trim());

        mResumeModel.getAPIHandler(UserProfileHandler.class).saveUserProfile1(mUserProfileForm1, new I90RPCCallbackHandler<SaveUserProfileResult1>(this) {

            @Override
            protected void handleResult(SaveUserProfileResult1 result) {

                if (result != null) {
                    // In modify mode, returns mGetUserProfileResult1, which onClick's isChanged
                    // call has just filled with the current edits.
                    if (isModify) {
                        Intent intent = new Intent();
                        intent.putExtra(GETUSERPROFILERESULT1,mGetUserProfileResult1);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    } else {
                        // Create mode stays open; mResultListener closes it when WorkInfoActivity
                        // returns OK.
                        WorkInfoActivity.startSelf(BaseDataActivity.this,"TAG_CREATE", mResultListener);

                    }
                }


            }
        });
    }



    /**
     * A gender other than female or male leaves the sex view as it was.
     */
    private void updateUi(UserIdCardInfo userIdCardInfo){

        if(userIdCardInfo!=null){
            mIdTv.setText(userIdCardInfo.getNum());
            mNameTv.setText(userIdCardInfo.getName());
            if(Gender.female.equals(userIdCardInfo.getGender())){
                mSexTv.setText("女");
            }else if(Gender.male.equals(userIdCardInfo.getGender())){
                mSexTv.setText("男");
            }

        }

    }




    /**
     * 身份证识别
     *
     * @param keyCode OSS bucket
     * @param coverPic OSS key
     */
    private void getIdCardOcrByOssFile(final String keyCode, final String coverPic) {
        // Asks for the face side of the card, read from the given bucket and key.
        mResumeModel.getAPIHandler(ImgOcrHandler.class).getIdCardOcrByOssFile(IdCardSide.face, keyCode, coverPic, new I90RPCCallbackHandler<IdCardOcrResult>(this) {
            @Override
            protected void handleResult(IdCardOcrResult result) {
                // Both callbacks end the round trip by re-enabling capture and hiding the progress
                // dialog.
                mImageView.setEnabled(true);
                hideProgressDialog();

                if (result != null && result.getUserIdCardInfo() != null) {
                    // Replacing mUserIdCardInfo is what lets isChanged and the save see the new ID
                    // data.
                    mUserIdCardInfo = result.getUserIdCardInfo();
                    updateUi(result.getUserIdCardInfo());
                    setIdCardUrl(result.getIdCardUrl());
                    // Unlike the load path, age is set even when it is 0, which shows "0".
                    setAge(mUserIdCardInfo.getUserAge());

                } else {
                    // A null result or one with no card info leaves the earlier fields as they
                    // were.
                    showToast("抱歉,未能识别,请重新上传身份证正面照");
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                showToast(error.getMessage());
                mImageView.setEnabled(true);
                hideProgressDialog();
            }
        });

    }




    /**
     * 添加生活照
     */
    private void addUserProfilePhoto(AddUserProfilePhotoForm addUserProfilePhotoForm) {
        // Registers an uploaded OSS key as a profile photo; on success the album and
        // mUserProfilePhotoData both gain the returned photo.
        mResumeModel.getAPIHandler(UserProfileHandler.class).addUserProfilePhoto(addUserProfilePhotoForm, new I90RPCCallbackHandler<AddUserProfilePhotoResult>(this) {
            @Override
            protected void handleResult(AddUserProfilePhotoResult result) {
                if (result != null) {
                    showToast("添加成功");
                    mAlbumAdapter.addItem(buildAlbumItemData(result.getPhoto()));
                    // Keep mUserProfilePhotoData's list in step with the album, so that
                    // isChanged() sees added photos. This is skipped until the profile has loaded,
                    // because mUserProfilePhotoData is only set there.
                    if (mUserProfilePhotoData != null) {
                        if(mUserProfilePhotoData.getPhotoList()==null){
                            mUserProfilePhotoData.setPhotoList(new ArrayList<UserPhoto>());
                        }
                        mUserProfilePhotoData.getPhotoList().add(result.getPhoto());
                    }
                }
            }
        });
    }



    /**
     * Replaces the ID card view's add icon with the image at url.
     */
    private void setIdCardUrl(String url) {
        mGlideModel.loadImage(this,url,mImageView);
    }


    private void setAge(int age){
        mAgeTv.setText(String.valueOf(age));
    }



    /************ 返回按钮的处理 ********/
    private ObjectMapper mObjectMapper= new ObjectMapper();

    /**
     * Baseline hash set by getUserProfile1 and compared in isChanged.
     */
    private String mStartMD5;

    /**
     * Serialises with Jackson; on failure it prints the stack trace and returns an empty string.
     */
    private String toJson(Object object) {
        String result = "";
        try {
            result = mObjectMapper.writeValueAsString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean isChanged() {

        // Updates mGetUserIdCardInfoResult only once getUserProfile1 has loaded it. It writes the
        // current ID card info, album list and phone number into the loaded
        // result, then hashes its JSON and compares that with mStartMD5. Because it mutates
        // mGetUserProfileResult1, a later save returns these edits to the caller.
        if (mGetUserIdCardInfoResult != null) {
            mGetUserIdCardInfoResult.setUserIdCardInfo(mUserIdCardInfo);
        }

        if (mGetUserProfileResult1 != null) {
            mGetUserProfileResult1.setIdCardResult(mGetUserIdCardInfoResult);
            mGetUserProfileResult1.setPortraitPotoData(mUserProfilePhotoData);
            mGetUserProfileResult1.setTel(mPhoneEt.getText().toString().trim());
        }
        String mEndMD5 = VLUtils.stringMd5(toJson(mGetUserProfileResult1));
        // A true result means the JSON of the edited object differs from the snapshot taken at
        // load.
        return !TextUtils.equals(mStartMD5, mEndMD5);

    }

    /**
     * The system back key takes the same path as the title bar back, including the discard prompt.
     */
    @Override
    public void onBackPressed() {
        onClick(mLeftReturn);
    }

}
