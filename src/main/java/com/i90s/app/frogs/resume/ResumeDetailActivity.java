/*
 * Shows a resume screen for either the signed-in user's own profile or another user's profile, and
 * lets the viewer act on a work-union application from that profile. onCreate reads the intent
 * extras. A user id of 0 loads the caller's own overview and shows the edit icons. Any other id
 * loads that user's overview and can show accept/refuse controls or an apply button. Both load
 * paths end in updateUi, which fills the text fields, portrait gallery, skill tags and the photo
 * and video album grids. Edit screens report back through mResultListener, the album listeners or
 * message 1011, and these patch the existing views in place; photo uploads and deletions reach the
 * server before any local list changes.
 */
package com.i90s.app.frogs.resume;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.Gender;
import com.i90.app.model.wyh.UserIdCardInfo;
import com.i90.app.model.wyh.profile.UserExperience;
import com.i90.app.model.wyh.profile.UserPhoto;
import com.i90.app.model.wyh.profile.UserPhotoType;
import com.i90.app.model.wyh.profile.UserProfileStatus;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.AddUserProfilePhotoForm;
import com.i90.wyh.web.dto.AddUserProfilePhotoResult;
import com.i90.wyh.web.dto.AddWorkUnionMemberResult;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.ApplyWorkUnionResult;
import com.i90.wyh.web.dto.DelUserProfilePhotoResult;
import com.i90.wyh.web.dto.GetProfileOverview;
import com.i90.wyh.web.dto.GetUserProfileResult1;
import com.i90.wyh.web.dto.ProfileBaseInfo;
import com.i90.wyh.web.dto.RejectWorkUnionApplyResult;
import com.i90.wyh.web.dto.UserProfilePhotoData;
import com.i90.wyh.web.dto.UserProfileVideoData;
import com.i90.wyh.web.dto.UserWorkSituation;
import com.i90.wyh.web.dto.VideoContent;
import com.i90s.app.frogs.I90FlowLayout;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90ImageUtils;
import com.i90s.app.frogs.I90OssModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.IntroImageActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.UserProfileHandler;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.i90s.app.frogs.common.AlbumAdapter;
import com.i90s.app.frogs.common.AlbumCollectionActivity;
import com.i90s.app.frogs.common.AlbumItemData;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.I90AlbumSelectPopupWindow;
import com.i90s.app.frogs.common.I90LoadLocalPhotoPopupWindow;
import com.i90s.app.frogs.guild.GuildAppliesListActivity;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.prototype.GeoData;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.i90s.app.frogs.view.I90GridView;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

import org.valvodex.common.security.SecurityUtils;

/*
 * 简历详情
 */
@Deprecated
public class ResumeDetailActivity extends I90FrogsActivity implements View.OnClickListener {

    /**
     * Passed as the size argument when the photo AlbumAdapter is built in initAlbumPicCollection.
     */
    public final static int MAX_ALBUM_PIC_SIZE = 60;
    /**
     * Passed as the size argument when the video AlbumAdapter is built in
     * initAlbumVideoCollection.
     */
    public final static int MAX_ALBUM_VIDEO_SIZE = 6;

    /**
     * Intent extra key for the profile owner's id; a missing or zero value puts the screen in
     * own-profile mode.
     */
    public static String USER_ID = "USER_ID";
    /**
     * Intent extra key for the work-union application id; the same id is returned in the result
     * intent after accept or refuse.
     */
    public static String APPLY_ID = "APPLY_ID";
    /**
     * Intent extra key for the entry mode; the only value that changes behaviour is TAG_APPLY,
     * which reveals the apply button.
     */
    public static String TAG = "TAG";
    public static String TAG_APPLY = "TAG_APPLY";
    /**
     * View-only mode value; onCreate handles it like any other value that is not TAG_APPLY.
     */
    public static String TAG_LOOK = "TAG_LOOK";

    /**
     * Request code used by startSelf when launching this screen for a result.
     */
    public static int REQUESTCODE = 1020;

    /**
     * Result code set after a successful apply, distinct from the RESULT_OK used by accept, refuse
     * and own-profile exits.
     */
    public static int APPLY_OK = 1046;

    /**
     * Profile owner id from the intent; 0 selects own-profile mode, which also decides what
     * onBackPressed returns.
     */
    private long mUid;
    /**
     * Application id sent to the accept/refuse RPCs and echoed back to the caller.
     */
    private long mApplyId;
    /**
     * Work-union id from the intent; 0 hides the accept/refuse bar and makes apply() do nothing.
     */
    private int mWorkUnionId;

    // resume model
    private ResumeModel mResumeModel;
    // OSS model
    private I90OssModel mI90OssModel;
    // 作品集合
    private AlbumAdapter<UserPhoto> mAlbumAdapter;
    /**
     * Video album adapter; it stays null until the first profile load runs
     * initAlbumVideoCollection, which is why the video edit click checks it.
     */
    private AlbumAdapter<VideoContent> mAlbumVideoAdapter;

    private TextView mNameTv;
    private TextView mSexTv;
    private TextView mPhoneTv;
    private TextView mIndustyTv;
    private TextView mPositionTv;
    private TextView mLocationTv;
    private TextView mDescrTv;
    private TextView mTimeTv;
    private TextView mCompanyTv;
    private TextView mWorkEpPositionTv;

    private ImageView mAuthIv;

    private Gallery mGallery;
    private I90FlowLayout mI90FlowLayout;
    private AlbumGalleryAdapter mGalleryAdapter;
    /**
     * Portrait paths shown in the gallery; the gallery adapter holds this same list object, so it
     * is cleared and refilled in place, never reassigned.
     */
    private List<String> mThumbnails = new ArrayList<>();

    /**
     * Portrait photo objects kept index-parallel to mThumbnails; replaced as a whole on each load
     * or base-data edit.
     */
    private List<UserPhoto> mUserPortraitPhotos = new ArrayList<>();

    private I90GridView mGridView;
    private I90GridView mVideoGridView;

    private VLTitleBar mTitleBar;

    /**
     * Launches the screen for a result. The listener is set on the calling activity before the
     * start, so it receives this screen's result; pass uid 0 for the caller's own profile and
     * workUnionId 0 to hide the accept/refuse bar.
     */
    public static void startSelf(VLActivity activity, long uid, int workUnionId, long applyId, String tag,
                                 VLActivity.VLActivityResultListener resultListener) {
        Intent intent = new Intent(activity, ResumeDetailActivity.class);
        intent.putExtra(USER_ID, uid);
        intent.putExtra(GuildAppliesListActivity.WORKUNION_ID, workUnionId);
        intent.putExtra(APPLY_ID, applyId);
        intent.putExtra(TAG, tag);
        activity.setActivityResultListener(resultListener);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_detail);

        // Subscribes to message id 1011 so onMessage receives UserExperience payloads under that
        // id.
        registerMessageIds(1011);

        // Both models must be fetched here, before any RPC helper or upload below runs.
        mResumeModel = getModel(ResumeModel.class);
        mI90OssModel = getModel(I90OssModel.class);
        mTitleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(mTitleBar, "简历");
        mNameTv = findViewById(R.id.nameTv);
        mSexTv = findViewById(R.id.sexTv);
        mPhoneTv = findViewById(R.id.phoneTv);
        mIndustyTv = findViewById(R.id.industyTv);
        mPositionTv = findViewById(R.id.positionTv);
        mLocationTv = findViewById(R.id.locationTv);
        mDescrTv = findViewById(R.id.descrTv);
        mTimeTv = findViewById(R.id.timeTv);
        mCompanyTv = findViewById(R.id.companyEt);
        mWorkEpPositionTv = findViewById(R.id.positionEt);
        mGridView = findViewById(R.id.gridView);
        mVideoGridView = findViewById(R.id.videoGridView);
        mGallery = findViewById(R.id.gallery);
        mI90FlowLayout = findViewById(R.id.flowLayout);
        mAuthIv = findViewById(R.id.nameAuthIv);

        mGridView.setFocusable(false);
        mGridView.setFocusableInTouchMode(false);

        mVideoGridView.setFocusable(false);
        mVideoGridView.setFocusableInTouchMode(false);

        // The adapter is bound to mThumbnails itself, so later edits to that list appear after
        // notifyDataSetChanged.
        mGalleryAdapter = new AlbumGalleryAdapter(this,mThumbnails);
        mGallery.setAdapter(mGalleryAdapter);
        // Gallery items other than the selected one are drawn at 30% opacity.
        mGallery.setUnselectedAlpha(0.3f);

        TextView lookMoreExperienceTv = findViewById(R.id.lookMoreExperienceTv);
        TextView editTv = findViewById(R.id.editTv);
        TextView acceptTv = findViewById(R.id.acceptTv);
        TextView refuseTv = findViewById(R.id.refuseTv);
        ImageView baseDataEditIv = findViewById(R.id.baseDataEditIv);
        ImageView wrokInfoEditIv = findViewById(R.id.workInfoEditIv);
        ImageView albumPicEditIv = findViewById(R.id.albumPicEditIv);
        ImageView albumVideoEditIv = findViewById(R.id.albumVideoEditIv);
        LinearLayout handleMembersLl = findViewById(R.id.handleMembersLl);
        // The text edit link is hidden here; edits go through the individual edit icons.
        editTv.setVisibility(View.GONE);
        baseDataEditIv.setOnClickListener(this);
        wrokInfoEditIv.setOnClickListener(this);
        albumPicEditIv.setOnClickListener(this);
        albumVideoEditIv.setOnClickListener(this);
        lookMoreExperienceTv.setOnClickListener(this);
        refuseTv.setOnClickListener(this);
        acceptTv.setOnClickListener(this);

        // Missing extras default to 0, which selects own-profile mode and no work union.
        mUid = getIntent().getLongExtra(USER_ID,0);
        mApplyId = getIntent().getLongExtra(APPLY_ID,0);
        mWorkUnionId = getIntent().getIntExtra(GuildAppliesListActivity.WORKUNION_ID, 0);

        // Own profile: load through the signed-in user's overview RPC, show the edit icons and
        // hide accept/refuse.
        if(mUid==0){
            getUserProfile();
            baseDataEditIv.setVisibility(View.VISIBLE);
            wrokInfoEditIv.setVisibility(View.VISIBLE);
            handleMembersLl.setVisibility(View.GONE);
        }
        else{
            // Another user's profile: the edit icons are hidden, accept/refuse appears only when a
            // work union id was given, and the title bar's back arrow returns normally.
            getOtherUserProfile(mUid);
            baseDataEditIv.setVisibility(View.GONE);
            wrokInfoEditIv.setVisibility(View.GONE);
            handleMembersLl.setVisibility(mWorkUnionId==0?View.GONE:View.VISIBLE);
            I90FrogsTitleBar.setLeftReturn(mTitleBar, this);
        }

        // 申请
        String tag = getIntent().getStringExtra(TAG);
        TextView applyTv = findViewById(R.id.applyTv);
        // The apply button shows only when the caller passed TAG_APPLY; its click still needs a
        // non-zero work union id to do anything.
        applyTv.setVisibility(TAG_APPLY.equals(tag) ? View.VISIBLE : View.GONE);
        applyTv.setOnClickListener(this);
    }

    /**
     * Loads the signed-in user's overview. Only after a successful load is the back arrow rewired
     * to finish with RESULT_OK; until then the title bar keeps the behaviour set by
     * I90FrogsTitleBar.init.
     */
    private void getUserProfile() {
        mResumeModel.getAPIHandler(UserProfileHandler.class).getProfileOverview(new I90RPCCallbackHandler<GetProfileOverview>(this) {
            @Override
            protected void handleResult(GetProfileOverview result){
                I90FrogsTitleBar.setLeftReturnListener(mTitleBar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                updateUi(result);
            }
        });
    }

    /**
     * Loads another user's overview by id and renders it; this path sets no result for the back
     * arrow.
     */
    private void getOtherUserProfile(long uid) {
        mResumeModel.getAPIHandler(UserProfileHandler.class).getOtherProfileOverview(uid, new I90RPCCallbackHandler<GetProfileOverview>(this) {
            @Override
            protected void handleResult(GetProfileOverview result){
                updateUi(result);
            }
        });
    }

    /**
     * Accepts the application into the work union. On a non-null result it returns RESULT_OK with
     * the application id, finishes, and broadcasts message 1009 with the new member's user info; a
     * null result leaves the screen open with no message.
     */
    private void addWorkUnionMember(int workUnionId,long applyId) {
        mResumeModel.getAPIHandler(WorkUnionHandler.class).addWorkUnionMember(workUnionId,applyId, new I90RPCCallbackHandler<AddWorkUnionMemberResult>(this) {
            @Override
            protected void handleResult(AddWorkUnionMemberResult result){
                if(result!=null){
                    showToast("添加成功");
                    Intent intent = new Intent();
                    intent.putExtra(APPLY_ID,mApplyId);
                    setResult(RESULT_OK,intent);
                    finish();
                    // The broadcast still runs after finish(), because finish only schedules the
                    // activity's teardown.
                    broadcastMessage(1009, result.getUserInfo(), null);
                }
            }
        });
    }

    /**
     * Rejects the application, with the same result-and-finish flow as addWorkUnionMember, except
     * that message 1009 is broadcast with no payload.
     */
    private void rejectWorkUnionApply(int workUnionId,long applyId) {
        mResumeModel.getAPIHandler(WorkUnionHandler.class).rejectWorkUnionApply(workUnionId,applyId, new I90RPCCallbackHandler<RejectWorkUnionApplyResult>(this) {
            @Override
            protected void handleResult(RejectWorkUnionApplyResult result){
                if(result!=null){
                    showToast("拒绝成功");
                    Intent intent = new Intent();
                    intent.putExtra(APPLY_ID,mApplyId);
                    setResult(RESULT_OK,intent);
                    finish();
                    broadcastMessage(1009, null, null);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void updateUi(GetProfileOverview result){
        if (result != null) {
            ProfileBaseInfo profileBaseInfo = result.getProfileBaseInfo();
            UserWorkSituation userWorkSituation = result.getUserWorkSituation();
            UserProfileVideoData userProfileVideoData = result.getAchieveVideoData();
            UserProfilePhotoData userProfilePhotoData = result.getAchievePotoData();

            initUserInfo(profileBaseInfo.getRealname(),profileBaseInfo.getGender(),
                    profileBaseInfo.getUserAge(),profileBaseInfo.getTel());
            mUserPortraitPhotos = result.getPortraitPotoData().getPhotoList();
            initUserPhotos();
            // Industry and job category are optional; when absent, those text views keep the
            // layout's own text.
            if(userWorkSituation.getIndustry()!=null){
                mIndustyTv.setText(userWorkSituation.getIndustry().getName());
            }
            if(userWorkSituation.getJobCat()!=null){
                mPositionTv.setText(userWorkSituation.getJobCat().getName());
            }

            // Only the first experience entry is shown; an empty list leaves the experience fields
            // as laid out.
            List<UserExperience> experienceList = result.getExperienceData().getExperienceList();
            if(!experienceList.isEmpty()){
                initUserExperience(experienceList.get(0));
            }
            initTags(userWorkSituation.getSkillTagList());

            // Verification badge: CK_SUC shows success and CK_FAIL shows failure; any other
            // status, null included, shows the pending icon.
            if(UserProfileStatus.CK_SUC.equals(profileBaseInfo.getStatus())){
                mAuthIv.setImageResource(R.drawable.ic_auth_success);
            }else if(UserProfileStatus.CK_FAIL.equals(profileBaseInfo.getStatus())){
                mAuthIv.setImageResource(R.drawable.ic_auth_failed);
            }else{
                mAuthIv.setImageResource(R.drawable.ic_authing);
            }

            // The city comes from the shared geo table keyed by city id. An unknown id leaves the
            // location text unchanged; otherwise it reads as the province name, a dash, then the
            // city name.
            PrototypeModel prototypeModel = getModel(PrototypeModel.class);
            GeoData geoData = prototypeModel.getGeoData();
            GeoData.CityData cityData = geoData.getCityIdMap().get(userWorkSituation.getLiveCityId());
            if(cityData!=null){
                mLocationTv.setText(cityData.getProvince().getName()+"-"+cityData.getName());
            }

            // 图片作品集合
            List<UserPhoto> userAchievePhotos = userProfilePhotoData!=null?
                    userProfilePhotoData.getPhotoList():null;
            // A null list still builds and binds the adapter, so mAlbumAdapter exists for later
            // uploads.
            initAlbumPicCollection(userAchievePhotos);

            // 视频作品集合
            List<VideoContent> userAchieveVideos = userProfileVideoData!=null?
                    userProfileVideoData.getVideoContentList():null;
            initAlbumVideoCollection(userAchieveVideos);
        }
    }

    /**
     * Wraps a UserPhoto as a photo album item whose image URL is the photo's stored path; the
     * initial load, uploads and collection-screen results all use it.
     */
    private AlbumItemData<UserPhoto> buildAlbumItemData(final UserPhoto userPhoto) {
        final AlbumItemData<UserPhoto> albumItemData = new AlbumItemData<UserPhoto>(AlbumItemData.AlbumItemType.PHOTO, userPhoto) {
            @Override
            public String getImageUrl() {
                return userPhoto.getPicPath();
            }
        };

        return albumItemData;
    }

    /**
     * Wraps a VideoContent as an album item that also uses the PHOTO type. Its cover URL is
     * decoded on first request and cached in the item's tag under tag_url, so later redraws skip
     * the decode. The item's id and title come from the video.
     */
    private AlbumItemData<VideoContent> buildAlbumVideoItemData(final VideoContent video) {
        final AlbumItemData<VideoContent> albumItemData = new AlbumItemData<VideoContent>(AlbumItemData.AlbumItemType.PHOTO, video) {
            @Override
            public String getImageUrl() {
                String url = (String)getTag(R.id.tag_url);
                // A cached null, for example from a decode made before the app config loaded,
                // causes another decode attempt on the next call.
                if(url==null){
                    url=getVideoPath(ResumeDetailActivity.this,video.getCoverPath());
                    setTag(R.id.tag_url,url);
                }
                return url;
            }

            @Override
            public boolean isAbstractUrl(){
                return true;
            }

            @Override
            public long getItemId(){
                return video.getId();
            }

            @Override
            public String getTitle(){
                return video.getTitle();
            }
        };
        return albumItemData;
    }

    /**
     * Recovers a cover path from its encoded form. It Base64-decodes the string, derives a key
     * from the combined device id and the app config's ck value, runs SecurityUtils.simpleCodec
     * over the bytes with that key, and reads the output as UTF-8. It returns null when the app
     * config is not yet loaded. The context is used only to get the device id.
     */
    private String getVideoPath(Context context,String string) {
        I90FrogsAppliaction frogsAppliaction = I90FrogsAppliaction.getInstance();
        AppClientConfig config = frogsAppliaction.getAppConfig();
        if (config == null) {
            return null;
        } else {
            String deviceId = VLUtils.getCombinedDeviceId(context);
            byte[] cbsData = Base64.decode(string, Base64.DEFAULT);
            String secretKey = SecurityUtils.getCommonDataSecretKey(deviceId, config.getCk());
            byte[] rawData = SecurityUtils.simpleCodec(cbsData, secretKey);
            return VLUtils.bytesToString(rawData, "UTF-8");
        }
    }

    @SuppressLint("SetTextI18n")
    private void initUserExperience(UserExperience userExperience){
        // The start and end dates are each formatted with the year-month pattern and joined by a
        // dash.
        mTimeTv.setText(VLUtils.dateToString(userExperience.getStartDate(),"yyyy年MM月") + "-"
                + VLUtils.dateToString(userExperience.getEndDate(),"yyyy年MM月"));
        mDescrTv.setText(userExperience.getDescr());
        // The company line reads as the company name, a slash, then the company's industry name.
        mCompanyTv.setText(userExperience.getComName()+"/"+userExperience.getComIndustryName());
        mWorkEpPositionTv.setText(userExperience.getJobGrade());
    }

    @SuppressLint("SetTextI18n")
    private void initUserInfo(String name,Gender sex,int age,String phone){
        mNameTv.setText(name);
        String sexText = null;
        if(Gender.male.equals(sex)){
            sexText = "男"+" | "+age;
        }else if(Gender.female.equals(sex)){
            sexText = "女"+" | "+ age;
        }
        mSexTv.setText(sexText);
        // The phone is prefixed with "Tel: "; a null phone is concatenated as the text "null".
        mPhoneTv.setText("Tel: "+phone);
    }

    /**
     * Rebuilds the gallery from mUserPortraitPhotos. It refills the shared thumbnail list,
     * refreshes the adapter, centres the selection and installs a new click listener. It runs
     * after every portrait data change, so the listener is replaced each time.
     */
    private void initUserPhotos(){
        mThumbnails.clear();
        for (int i = 0; i < mUserPortraitPhotos.size(); i++) {
            mThumbnails.add(mUserPortraitPhotos.get(i).getPicPath());
        }
        // 更新界面
        mGalleryAdapter.notifyDataSetChanged();
        // Selects the middle index: with 5 thumbnails 5/2 = 2, the third item; with none it is 0.
        mGallery.setSelection(mThumbnails.size() / 2);  // 居中显示
        mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Each tap opens a popup, shown from mCompanyTv, that offers a large view or
                // deletion of the tapped portrait.
                new I90AlbumSelectPopupWindow(ResumeDetailActivity.this, new I90AlbumSelectPopupWindow.onClick() {
                    @Override
                    public void lookForLargePhoto(View v) {
                        IntroImageActivity.startSelf(ResumeDetailActivity.this, mThumbnails, position);
                    }

                    @Override
                    public void deletePhoto(View v) {
                        // At least one portrait must remain, so deleting the last one is refused
                        // locally and no RPC is sent.
                        if (mUserPortraitPhotos.size() == 1) {
                            showToast("最少有一张真实图片");
                        } else {
                            // The server deletion runs first; the local lists and gallery change
                            // only when the handler reports success.
                            delUserProfilePhoto(mUserPortraitPhotos.get(position), new VLAsyncHandler<DelUserProfilePhotoResult>(null, 0) {
                                @Override
                                protected void handler(boolean success) {
                                    if (success) {
                                        showToast("删除成功");
                                        // The thumbnail is removed by path value, which drops the
                                        // first matching path; the photo object is then removed
                                        // from the parallel list.
                                        if (mThumbnails.contains(mUserPortraitPhotos.get(position).getPicPath())) {
                                            mThumbnails.remove(mUserPortraitPhotos.get(position).getPicPath());
                                        }
                                        mUserPortraitPhotos.remove(mUserPortraitPhotos.get(position));
                                        mGalleryAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                }).show(mCompanyTv);
            }
        });
    }

    /**
     * Builds a new video adapter on each load, fills it with wrapped VideoContent items and binds
     * it to the video grid. The add tile does nothing here. Tapping an item opens the video detail
     * screen with the video id and activity id, or shows a toast when the adapter has no data at
     * that position.
     */
    private void initAlbumVideoCollection(List<VideoContent> userAchieveVideos){
        mAlbumVideoAdapter = new AlbumAdapter<>(this, "LARGE_PHOTO", MAX_ALBUM_VIDEO_SIZE, false, new AlbumAdapter.OnClickListener() {
            @Override
            public void onAddItemClicked(View addView) {
            }

            @Override
            public void onItemClicked(View itemView, int position) {
                // 点击item
                AlbumItemData<VideoContent> dataItem = mAlbumVideoAdapter.getItemData(position);
                if (dataItem != null) {
                    VideoDetailActivity.startSelf(ResumeDetailActivity.this,dataItem.getData().getId(),dataItem.getData().getActivityId());
                } else {
                    showToast("无此视频");
                }
            }
        });

        // Null or empty input leaves the adapter empty but still bound, so the video edit icon can
        // work.
        if(userAchieveVideos != null && userAchieveVideos.size() > 0){
            List<AlbumItemData<VideoContent>> listData = new ArrayList<>(userAchieveVideos.size());
            for (VideoContent video : userAchieveVideos) {
                listData.add(buildAlbumVideoItemData(video));
            }
            mAlbumVideoAdapter.addItems(listData);
        }
        mVideoGridView.setAdapter(mAlbumVideoAdapter);
    }

    /**
     * Builds and binds the photo adapter. Its add tile runs a chain: local pick and crop, JPEG
     * encoding, OSS upload, then the add-photo RPC, each step starting only after the previous one
     * succeeds. Tapping an item offers a large view or deletion.
     */
    private void initAlbumPicCollection(List<UserPhoto> userAchievePhotos){
        mAlbumAdapter = new AlbumAdapter<>(this, "LARGE_PHOTO", MAX_ALBUM_PIC_SIZE, false,new AlbumAdapter.OnClickListener() {
            @Override
            public void onAddItemClicked(View addView) {
                CommonDialogFactory.createLoadLocalPhotoPopupWindow(ResumeDetailActivity.this, true, new VLAsyncHandler<I90LoadLocalPhotoPopupWindow.LoadPhotoResult>(this, 0) {
                    @Override
                    protected void handler(boolean success) {
                        if (success) {
                            I90LoadLocalPhotoPopupWindow.LoadPhotoResult loadPhotoResult = getParam();
                            Bitmap bitmap = loadPhotoResult.getCutResult();
                            // Debug builds use the debug_profile key prefix and release builds use
                            // profile.
                            String pathDebug = I90FrogsAppliaction.getInstance().appIsDebug() ? "debug_profile" : "profile";
                            // The first encode uses quality 70. Only if the result reaches 10 *
                            // 1024 * 1024 = 10485760 bytes is the bitmap shrunk by
                            // I90ImageUtils.compressImage and re-encoded at quality 100.
                            byte[] profile = VLUtils.bitmapToJpegBytes(bitmap, 70);
                            if (profile.length >= 10 * 1024 * 1024) {
                                Bitmap compressed = I90ImageUtils.compressImage(bitmap);
                                profile = VLUtils.bitmapToJpegBytes(compressed, 100);
                            }
                            // The object key is built from the prefix, the logged-in user's id and
                            // a .jpg suffix; it is final because the upload callback puts it into
                            // the form.
                            final String coverPic = I90OssModel.generateOSSKey(pathDebug, getModel(UserModel.class).getLoginUser().getId(), ".jpg");
                            // Uploads the bytes to the target named by getRocordThumbnaiName. Only
                            // after the upload succeeds is the key registered with the server as
                            // an ACHIEVE photo.
                            mI90OssModel.putBytes(mI90OssModel.getRocordThumbnaiName(), coverPic, profile, new VLAsyncHandler<String>(this, 0) {
                                @Override
                                protected void handler(boolean success) {
                                    if (success) {
                                        final AddUserProfilePhotoForm addUserProfilePhotoForm = new AddUserProfilePhotoForm();
                                        addUserProfilePhotoForm.setPhotoType(UserPhotoType.ACHIEVE);
                                        addUserProfilePhotoForm.setPhotoPath(coverPic);
                                        addUserProfilePhoto(addUserProfilePhotoForm);
                                    } else {
                                        // Only negative codes show the network toast; other upload
                                        // failures show nothing.
                                        if (getCode() < 0) {
                                            showToast("联网出错，请检查网络");
                                        }
                                    }
                                }
                            });
                        }
                    }
                }).show(mNameTv);
            }

            @Override
            public void onItemClicked(View itemView, final int position) {
                new I90AlbumSelectPopupWindow(ResumeDetailActivity.this, new I90AlbumSelectPopupWindow.onClick() {
                    @Override
                    public void lookForLargePhoto(View v) {
                        // The large view receives every item URL in the adapter and opens at the
                        // tapped position.
                        IntroImageActivity.startSelf(ResumeDetailActivity.this, mAlbumAdapter.getItemUrls(), position);
                    }

                    @Override
                    public void deletePhoto(View v) {
                        // The item at the tapped position is read when Delete is chosen, and after
                        // the server confirms, that same position is removed from the adapter.
                        List<AlbumItemData<UserPhoto>> listData = mAlbumAdapter.getItems();
                        AlbumItemData<UserPhoto> picData = listData.get(position);
                        ResumeDetailActivity.this.delUserProfilePhoto(picData.getData(), new VLAsyncHandler<DelUserProfilePhotoResult>(null, 0) {
                            @Override
                            protected void handler(boolean success) {
                                if (success) {
                                    showToast("删除成功");
                                    mAlbumAdapter.removeItem(position);
                                }
                            }
                        });
                    }
                }).show(mCompanyTv);
            }
        });
        // Sets the compress-type suffix the adapter applies to grid thumbnails.
        mAlbumAdapter.setImageCompressType("@!user-icon-mid1");

        // Null or empty input leaves the adapter empty but still bound to the grid.
        if(userAchievePhotos != null && userAchievePhotos.size() > 0){
            List<AlbumItemData<UserPhoto>> listData = new ArrayList<>(userAchievePhotos.size());
            for (UserPhoto userAchievePhoto : userAchievePhotos) {
                listData.add(buildAlbumItemData(userAchievePhoto));
            }
            mAlbumAdapter.addItems(listData);
        }
        mGridView.setAdapter(mAlbumAdapter);
    }

    /**
     * Registers an uploaded image with the profile. The photo returned by the server, not the
     * form, is wrapped and appended, so a later deletion uses that object's id.
     */
    private void addUserProfilePhoto(final AddUserProfilePhotoForm form) {
        mResumeModel.getAPIHandler(UserProfileHandler.class).addUserProfilePhoto(form, new I90RPCCallbackHandler<AddUserProfilePhotoResult>(this) {
            @Override
            protected void handleResult(AddUserProfilePhotoResult result){
                if(result!=null){
                    showToast("添加成功");
                    mAlbumAdapter.addItem(buildAlbumItemData(result.getPhoto()));
                }
            }
        });
    }

    /**
     * Bridges the delete RPC to a VLAsyncHandler. A non-null result goes to handlerSuccess. An RPC
     * error is forwarded as VLAsyncResFailed with the error's code and message. A null result
     * triggers neither call, so the caller's handler does not fire. asyncHandler may be null.
     */
    private void delUserProfilePhoto(final UserPhoto photo, final VLAsyncHandler<DelUserProfilePhotoResult> asyncHandler) {
        mResumeModel.getAPIHandler(UserProfileHandler.class).delUserProfilePhoto(photo.getId(), new I90RPCCallbackHandler<DelUserProfilePhotoResult>(this) {
            @Override
            protected void handleResult(DelUserProfilePhotoResult result){
                if (result != null && asyncHandler != null) {
                    asyncHandler.handlerSuccess(result);
                }
            }

            @Override
            protected void handleError(RPCException error){
                // The default error handling runs before the caller learns of the failure.
                super.handleError(error);
                if (asyncHandler != null) {
                    asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, error.getCode(), error.getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.baseDataEditIv:
                BaseDataActivity.startSelf(this, "TAG_MODIFY", mResultListener);
                break;
            case R.id.workInfoEditIv:
                WorkInfoActivity.startSelf(this, "TAG_MODIFY",mResultListener);
                break;
            case R.id.albumPicEditIv:
                // Unlike the video case, no current items are handed to the photo collection
                // screen; only its result is merged into mAlbumAdapter.
                AlbumCollectionActivity.AlbumCollectionInfo<UserPhoto> picMetadata = new AlbumCollectionActivity.AlbumCollectionInfo<>("图片作品集", AlbumCollectionActivity.AlbumType.PHOTO);
                AlbumPicCollectionActivity.startSelf(this, picMetadata, new VLActivity.VLActivityResultListener(){
                    @Override
                    public void onActivityResult( int requestCode,  int resultCode,  Intent intent){
                        AlbumCollectionActivity.refreshActivityResult(requestCode, resultCode, intent, mAlbumAdapter,
                                new AlbumItemData.AlbumItemDataBuilder<UserPhoto>() {
                            @Override
                            public AlbumItemData<UserPhoto> build( UserPhoto data){
                                return buildAlbumItemData(data);
                            }
                        });
                    }
                });
                break;
            case R.id.albumVideoEditIv:
                // The video adapter exists only after the first profile load; before that, this
                // click is ignored.
                if(mAlbumVideoAdapter==null){
                    break;
                }
                AlbumCollectionActivity.AlbumCollectionInfo<VideoContent> videoMetadata = new AlbumCollectionActivity.AlbumCollectionInfo<>("视频作品集", AlbumCollectionActivity.AlbumType.VIDEO);
                // The current video items are passed in so the collection screen starts from what
                // the grid shows.
                videoMetadata.setItemList(mAlbumVideoAdapter.getItemDataList());
                AlbumVideoCollectionActivity.startSelf(this, videoMetadata, new VLActivity.VLActivityResultListener(){
                    @Override
                    public void onActivityResult( int requestCode,  int resultCode,  Intent intent){
                        AlbumCollectionActivity.refreshActivityResult(requestCode, resultCode, intent, mAlbumVideoAdapter,
                                new AlbumItemData.AlbumItemDataBuilder<VideoContent>() {
                                    @Override
                                    public AlbumItemData<VideoContent> build( VideoContent data){
                                        return buildAlbumVideoItemData(data);
                                    }
                                });
                    }
                });
                break;
            case R.id.acceptTv:
                // Accept and refuse use the ids from the intent; their controls are visible only
                // when a work union id was given.
                addWorkUnionMember(mWorkUnionId,mApplyId);
                break;
            case R.id.refuseTv:
                rejectWorkUnionApply(mWorkUnionId,mApplyId);
                break;
            case R.id.applyTv:
                apply();
                break;
        }
    }

    /**
     * Applies to join the work union, and does nothing when no work union id was given. On a
     * non-null result it returns APPLY_OK and finishes; a null result keeps the screen open.
     */
    private void apply() {
        if (mWorkUnionId != 0) {
            mResumeModel.getAPIHandler(WorkUnionHandler.class).apply(mWorkUnionId, new I90RPCCallbackHandler<ApplyWorkUnionResult>(this) {
                @Override
                protected void handleResult(ApplyWorkUnionResult result) {
                    if (result != null) {
                        showToast("申请成功");
                        setResult(APPLY_OK);
                        finish();
                    }
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    private void initTags(List<VideoTag> tagList){
        // Old chips are removed first, so repeated calls after work-info edits replace the tags
        // instead of stacking them.
        mI90FlowLayout.removeAllViews();
        for(VideoTag videoTag :tagList){
            TextView view = new TextView(this);

            LinearLayout.LayoutParams layoutParams = VLUtils.paramsLinear(
                    LinearLayout.LayoutParams.WRAP_CONTENT,VLUtils.dip2px(24));
            layoutParams.setMargins(0,VLUtils.dip2px(8),VLUtils.dip2px(12),0);
            view.setPadding(VLUtils.dip2px(12),0,VLUtils.dip2px(12),0);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(0xff6e7275);
            view.setTextSize(15);
            view.setText("# "+videoTag.getName()+" #");
            view.setBackgroundResource(R.drawable.bg_tags_corners);

            mI90FlowLayout.addView(view,layoutParams);
        }
    }

    @Override
    public void onBackPressed() {
        if(mUid==0){
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Handles results from the base-data and work-info edit screens by patching only the affected
     * views, without reloading the profile. Each branch needs both its own request code and
     * RESULT_OK.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult( int requestCode,  int resultCode,  Intent data) {

            if(requestCode==BaseDataActivity.REQUESTCODE && resultCode==RESULT_OK){
                // The base-data result carries a serialized GetUserProfileResult1 under
                // GETUSERPROFILERESULT1. Name, gender and age come from its ID card info and the
                // phone from the result itself, and then the portraits are reloaded into the
                // gallery.
                GetUserProfileResult1 result1 = (GetUserProfileResult1)data.getSerializableExtra("GETUSERPROFILERESULT1");
                UserIdCardInfo userIdCardInfo = result1.getIdCardResult().getUserIdCardInfo();
                initUserInfo(userIdCardInfo.getName(), userIdCardInfo.getGender(), userIdCardInfo.getUserAge(), result1.getTel());
                mUserPortraitPhotos = result1.getPortraitPotoData().getPhotoList();
                initUserPhotos();
            }

            if(requestCode==WorkInfoActivity.REQESTCODE && resultCode==RESULT_OK){
                // The work-info result carries the new industry name and skill tag list; the job
                // category and location are not updated on this path.
                String industryName = data.getStringExtra("INDUSTRYNAME");
                mIndustyTv.setText(industryName);

                List<VideoTag> skileTagInfo = (List<VideoTag>)data.getSerializableExtra("VIDEO_TAGS");
                initTags(skileTagInfo);
            }
        }
    };

    @Override
    public void onMessage( int msgId,  Object msgParam){
        super.onMessage(msgId, msgParam);

        switch (msgId) {
            case 1011:
                UserExperience userExperience = (UserExperience) msgParam;
                initUserExperience(userExperience);
                break;
        }
    }
}
