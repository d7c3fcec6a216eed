/*
 * Loads the signed-in user's profile overview from the server and shows it as an editable resume.
 * The sections are basic data, work status, work experience, projects, education, portrait photos,
 * an achievement photo album and videos. onCreate wires the views and adapters, then calls
 * getProfileOverview, whose result passes through updateUi into one render method per section.
 * Edits happen in child activities started from onClick, and their results come back through
 * mResultListener. That listener changes the shared lists or fields in place and calls the same
 * render methods again. Video changes arrive as messages 1015 and 1016, and portrait photos are
 * uploaded to OSS before they are registered with the server. Preview and the RESULT_OK on back
 * both depend on the hasBaseData and hasWorkStatus flags, the portrait count and the education
 * list.
 */
package com.i90s.app.frogs.resume;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.Gender;
import com.i90.app.model.wyh.profile.UserEducationExp;
import com.i90.app.model.wyh.profile.UserExperience;
import com.i90.app.model.wyh.profile.UserPhoto;
import com.i90.app.model.wyh.profile.UserPhotoType;
import com.i90.app.model.wyh.profile.UserProjectExp;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.AddUserProfilePhotoForm;
import com.i90.wyh.web.dto.AddUserProfilePhotoResult;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.DelUserProfilePhotoResult;
import com.i90.wyh.web.dto.GetProfileOverview;
import com.i90.wyh.web.dto.ProfileBaseInfo;
import com.i90.wyh.web.dto.UploadVideoResult;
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
import com.i90s.app.frogs.common.AlbumAdapter;
import com.i90s.app.frogs.common.AlbumCollectionActivity;
import com.i90s.app.frogs.common.AlbumItemData;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.I90CommonButtonListPopupWindow;
import com.i90s.app.frogs.common.I90LinearLayoutManager;
import com.i90s.app.frogs.common.I90LoadLocalPhotoPopupWindow;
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

/**
 * 简历编辑
 */

public class ResumeEditActivity extends I90FrogsActivity implements View.OnClickListener {

    /**
     * Basic-data text views. updateBaseDataUi writes each one as a fixed label followed by the
     * value, and calls it again whenever BasicDataActivity returns a result.
     */
    private TextView mNameTv;
    private TextView mSexTv;
    private TextView mAgeTv;
    private TextView mAddressTv;
    private TextView mNationTv;
    private TextView mPhoneTv;
    private TextView mEvaluateTv;

    /**
     * Work-status views filled by updateWorkStatusUi. mFlowLayout holds one TextView per skill
     * tag, and initTags rebuilds these views.
     */
    private TextView mIndustyTv;
    private TextView mProfessionTv;
    private TextView mLocationTv;
    private I90FlowLayout mFlowLayout;

    /**
     * Each section has an "add" placeholder and a filled container. Every update or refresh method
     * shows one of the pair and hides the other, depending on whether the section has data.
     */
    private RelativeLayout mAddWorkStatusRl;
    private RelativeLayout mWorkStatusRl;
    private RelativeLayout mAddWorkExperienceRl;
    private FrameLayout mWorkExperienceFl;
    private RelativeLayout mProjectRl;
    private LinearLayout mAddProjectRl;
    private RelativeLayout mAddEducationRl;
    private RelativeLayout mEducationRl;
    private RelativeLayout mAlbumsRl;
    private RelativeLayout mVideosRl;
    private LinearLayout mAddAlbumsRl;
    private LinearLayout mAddVideosRl;

    /**
     * The views returned by I90FrogsTitleBar for back and preview. onClick compares them by
     * identity before it reaches the id switch.
     */
    private View mLeftReturn;
    private View mRightText;

    /**
     * mAlbumAdapter shows the achievement photos and can only be viewed here. mPortraitAdapter
     * supports adding and deleting, and mVideosAdapter opens the video detail screen.
     */
    private AlbumAdapter<UserPhoto> mAlbumAdapter;
    private AlbumAdapter<UserPhoto> mPortraitAdapter;
    private AlbumAdapter<VideoContent> mVideosAdapter;

    private ResumeModel mResumeModel;
    private I90OssModel mI90OssModel;

    /**
     * These list objects are given to the recycler adapters in onCreate. After that they are only
     * changed in place with add, clear and addAll, followed by a notify call on the matching
     * adapter.
     */
    private List<UserExperience> mUserExperiences = new ArrayList<>();
    private WorkExperienceAdapter mWorkExperienceAdapter;

    private List<UserProjectExp> mUserProjectExps = new ArrayList<>();
    private WorkProjectAdapter mWorkProjectAdapter;

    private List<UserEducationExp> mUserEducationExps = new ArrayList<>();
    private ResumeEducationAdapter mResumeEducationAdapter;

    /**
     * Latest work situation and base info. They are passed to the edit activities and replaced
     * from those activities' results, and both stay null until the overview arrives.
     */
    private UserWorkSituation mUserWorkSituation;
    private ProfileBaseInfo mProfileBaseInfo;

    /**
     * Request code used by the listener variant of startSelf.
     */
    public static final int REQUESTCODE = 1020;

    /**
     * Starts the editor without waiting for a result.
     */
    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, ResumeEditActivity.class));
    }

    /**
     * Registers the listener on the caller and then starts for a result. The listener sees
     * RESULT_OK only when onBackPressed finds the resume complete.
     */
    public static void startSelf(VLActivity context, VLActivityResultListener listener) {
        Intent intent = new Intent(context, ResumeEditActivity.class);
        context.setActivityResultListener(listener);
        context.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_resume_edit);
        // ResumeModel provides the profile RPC handler, and I90OssModel handles the portrait
        // upload.
        mResumeModel = getModel(ResumeModel.class);
        mI90OssModel = getModel(I90OssModel.class);

        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "简历");
        // The returned views are kept so that onClick can tell the title-bar buttons apart from
        // the section views.
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(titleBar, this);
        mRightText = I90FrogsTitleBar.setRightText(titleBar, "预览", this);

        I90GridView gridView = this.findViewById(R.id.gridView);
        I90GridView albumGridView = this.findViewById(R.id.albumGridView);
        I90GridView videoGridView = this.findViewById(R.id.videoGridView);

        TextView baseDataEditTv = findViewById(R.id.baseDataEditTv);
        TextView workStatusEditTv = findViewById(R.id.workStatusEditTv);
        TextView projectEditTv = findViewById(R.id.projectEditTv);
        TextView workExperienceTv = findViewById(R.id.workExperienceTv);

        TextView educationTv = findViewById(R.id.educationTv);
        TextView albumsEditTv = findViewById(R.id.albumsEditTv);
        TextView videosEditTv = findViewById(R.id.videosEditTv);

        mNameTv = this.findViewById(R.id.nameTv);
        mSexTv = this.findViewById(R.id.sexTv);
        mAgeTv = this.findViewById(R.id.ageTv);
        mNationTv = this.findViewById(R.id.nationTv);
        mAddressTv = this.findViewById(R.id.addressTv);
        mPhoneTv = this.findViewById(R.id.phoneTv);
        mEvaluateTv = this.findViewById(R.id.evaluateTv);

        mIndustyTv = this.findViewById(R.id.industyTv);
        mProfessionTv = this.findViewById(R.id.professionTv);
        mLocationTv = this.findViewById(R.id.locationTv);
        mFlowLayout = this.findViewById(R.id.flowLayout);

        mAddWorkStatusRl = this.findViewById(R.id.addWorkStatusRl);
        mWorkStatusRl = this.findViewById(R.id.workStatusRl);
        mAddWorkExperienceRl = this.findViewById(R.id.addWorkExperienceRl);
        mWorkExperienceFl = this.findViewById(R.id.workExperienceFl);
        mProjectRl = this.findViewById(R.id.projectRl);
        mAddEducationRl = this.findViewById(R.id.addEducationRl);
        mEducationRl = this.findViewById(R.id.educationRl);
        mAlbumsRl = this.findViewById(R.id.albumsRl);
        mVideosRl = this.findViewById(R.id.videosRl);

        mAddAlbumsRl = this.findViewById(R.id.addAlbumsRl);
        mAddProjectRl = this.findViewById(R.id.addProjectRl);
        mAddVideosRl = this.findViewById(R.id.addVideosRl);

        RecyclerView mWorkExpRecyclerView = findViewById(R.id.workExperienceRecyclerView);
        RecyclerView projectRecyclerView = findViewById(R.id.projectRecyclerView);
        RecyclerView educationRecyclerView = findViewById(R.id.educationRecyclerView);

        mWorkExpRecyclerView.setLayoutManager(new I90LinearLayoutManager(this));
        projectRecyclerView.setLayoutManager(new I90LinearLayoutManager(this));
        educationRecyclerView.setLayoutManager(new I90LinearLayoutManager(this));

        // Each recycler adapter is built over its field list. mResultListener and updateUi later
        // change that list and notify the adapter.
        mWorkExperienceAdapter = new WorkExperienceAdapter(this, false, false, mUserExperiences, null);
        mWorkProjectAdapter = new WorkProjectAdapter(this, false, false, mUserProjectExps, null);
        mResumeEducationAdapter = new ResumeEducationAdapter(this, false, false, mUserEducationExps, null);

        // The achievement album opens the full-size image viewer over all item URLs, starting at
        // the tapped position. Its add callback is empty because album changes go through
        // AlbumPicCollectionActivity from onClick.
        mAlbumAdapter = new AlbumAdapter<>(this, "LARGE_PHOTO", 60, false,
                new AlbumAdapter.OnClickListener() {
                    @Override
                    public void onAddItemClicked(View itemView) {

                    }

                    @Override
                    public void onItemClicked(View itemView, final int position) {
                        IntroImageActivity.startSelf(ResumeEditActivity.this, mAlbumAdapter.getItemUrls(), position);
                    }
                });
        // The portrait grid's add item starts addPortraitPhoto. Tapping a photo opens a popup with
        // a view button and a delete button.
        mPortraitAdapter = new AlbumAdapter<>(this, "LARGE_PHOTO", 6,
                new AlbumAdapter.OnClickListener() {
                    @Override
                    public void onAddItemClicked(View itemView) {
                        addPortraitPhoto();
                    }

                    @Override
                    public void onItemClicked(View itemView, final int position) {
                        // The item data is captured when the popup opens, so the delete button
                        // sends the id of the photo that was tapped.
                        final AlbumItemData<UserPhoto> itemData = mPortraitAdapter.getItemData(position);
                        List<I90CommonButtonListPopupWindow.CommonPopupButtonItem> buttonList = new ArrayList<>();
                        I90CommonButtonListPopupWindow.CommonPopupButtonItem lookupBt = new I90CommonButtonListPopupWindow.CommonPopupButtonItem("查看大图", 0xFF007AFF, true);
                        I90CommonButtonListPopupWindow.CommonPopupButtonItem deletePicBt = new I90CommonButtonListPopupWindow.CommonPopupButtonItem("删除图片", 0xFFF56E62, true);
                        lookupBt.setClickListener(new I90CommonButtonListPopupWindow.OnButtonClickListener() {
                            @Override
                            public void onClick(View button, I90CommonButtonListPopupWindow.CommonPopupButtonItem item) {
                                IntroImageActivity.startSelf(ResumeEditActivity.this, mPortraitAdapter.getItemUrls(), position);
                            }
                        });
                        lookupBt.setId(1);
                        deletePicBt.setClickListener(new I90CommonButtonListPopupWindow.OnButtonClickListener() {
                            @Override
                            public void onClick(View button, I90CommonButtonListPopupWindow.CommonPopupButtonItem item) {
                                // The photo is removed from the grid only when the handler reports
                                // success. executeDeletePicById signals success only for a
                                // non-null result whose isSuc is true.
                                executeDeletePicById(itemData.getItemId(), new VLAsyncHandler<Boolean>(ResumeEditActivity.this, 0) {
                                    @Override
                                    protected void handler(boolean succeed) {
                                        if (succeed) {
                                            mPortraitAdapter.removeItem(position);
                                        }
                                    }
                                });

                            }
                        });
                        deletePicBt.setId(2);
                        buttonList.add(lookupBt);
                        buttonList.add(deletePicBt);
                        I90CommonButtonListPopupWindow window = new I90CommonButtonListPopupWindow(ResumeEditActivity.this, buttonList);
                        window.show(itemView);
                    }
                });
        // Tapping a video opens VideoDetailActivity with the video id and activity id. A position
        // with no item data shows a toast instead.
        mVideosAdapter = new AlbumAdapter<>(this, "LARGE_PHOTO", 6, false,
                new AlbumAdapter.OnClickListener() {
                    @Override
                    public void onAddItemClicked(View itemView) {

                    }

                    @Override
                    public void onItemClicked(View itemView, int position) {
                        final AlbumItemData<VideoContent> itemData = mVideosAdapter.getItemData(position);
                        if (itemData != null) {
                            VideoDetailActivity.startSelf(ResumeEditActivity.this, itemData.getData().getId(), itemData.getData().getActivityId());
                        } else {
                            showToast("无此视频");
                        }
                    }
                });

        albumGridView.setAdapter(mAlbumAdapter);
        videoGridView.setAdapter(mVideosAdapter);
        mWorkExpRecyclerView.setAdapter(mWorkExperienceAdapter);
        projectRecyclerView.setAdapter(mWorkProjectAdapter);
        educationRecyclerView.setAdapter(mResumeEducationAdapter);
        // The portrait grid, gridView, gets the adapter that can add and delete.
        gridView.setAdapter(mPortraitAdapter);

        // Edit links and add placeholders all route to this activity's onClick, which dispatches
        // on the view id.
        baseDataEditTv.setOnClickListener(this);
        workStatusEditTv.setOnClickListener(this);
        projectEditTv.setOnClickListener(this);
        workExperienceTv.setOnClickListener(this);

        educationTv.setOnClickListener(this);
        albumsEditTv.setOnClickListener(this);
        videosEditTv.setOnClickListener(this);

        mAddWorkStatusRl.setOnClickListener(this);
        mAddProjectRl.setOnClickListener(this);
        mAddEducationRl.setOnClickListener(this);
        mAddWorkExperienceRl.setOnClickListener(this);

        mAddAlbumsRl.setOnClickListener(this);
        mAddVideosRl.setOnClickListener(this);

        // 1015: video added, 1016: videos deleted
        this.registerMessageIds(1015, 1016);
        // The 1015 and 1016 registration comes first, so onMessage receives video changes while
        // the overview request is in flight. The overview result then fills every section through
        // updateUi.
        getProfileOverview();
    }

    @Override
    public void onMessage(int msgId, Object msgParam) {
        // A 1015 message appends a video only when the payload is an UploadVideoResult with
        // non-null VideoContent, then toggles the video placeholder.
        if (msgId == 1015) {
            if (msgParam != null && msgParam instanceof UploadVideoResult) {
                UploadVideoResult uploadResult = (UploadVideoResult) msgParam;
                if (uploadResult.getVideoContent() != null) {
                    AlbumItemData<VideoContent> videoData = buildAlbumVideoItemData(uploadResult.getVideoContent());
                    mVideosAdapter.addItem(videoData);
                    refreshVideoUIState();
                }
            }
        } else if (msgId == 1016) {
            // A 1016 message carries the deleted video ids, which are unboxed into a long[] for
            // removeByItemId; for example, ids 5 and 9 become {5, 9}. The refresh runs even when
            // the list is null or empty.
            List<Long> deleteIds = (List<Long>) msgParam;
            if (deleteIds != null && deleteIds.size() > 0) {
                long[] deleteIdArray = new long[deleteIds.size()];
                int index = 0;
                for (Long id : deleteIds) {
                    deleteIdArray[index] = (long) id;
                    index++;
                }
                mVideosAdapter.removeByItemId(deleteIdArray);
            }
            refreshVideoUIState();
        }
    }

    @Override
    public void onClick(View view) {
        // Preview opens only when canPreviewResume passes. Otherwise that method has already shown
        // a toast for the first missing part.
        if (mRightText == view) {
            if (canPreviewResume())
                ResumePreviewActivity.startSelf(this);

        } else if (mLeftReturn == view) {
            onBackPressed();
        } else {
            switch (view.getId()) {
                case R.id.baseDataEditTv:
                    BasicDataActivity.startSelf(this, mProfileBaseInfo, mResultListener);
                    break;
                // Both the placeholder and the edit link open WorkStatusActivity with the current
                // situation, which is null until the overview loads.
                case R.id.addWorkStatusRl:
                case R.id.workStatusEditTv:
                    WorkStatusActivity.startSelf(this, mUserWorkSituation, mResultListener);
                    break;
                // The Add* screens receive null to create a new entry, and the list screens
                // receive the whole current list. All of them report back through mResultListener,
                // which matches each result by request code.
                case R.id.addWorkExperienceRl:
                    AddExperienceActivity.startSelf(this, null, mResultListener);
                    break;
                case R.id.workExperienceTv:
                    WorkExperienceListActivity.startSelf(this, mUserExperiences, mResultListener);
                    break;
                case R.id.addProjectRl:
                    AddWorkProjectActivity.startSelf(this, null, mResultListener);
                    break;
                case R.id.projectEditTv:
                    WorkProjectListActivity.startSelf(this, mUserProjectExps, mResultListener);
                    break;
                case R.id.addEducationRl:
                    AddEducationActivity.startSelf(this, null, mResultListener);
                    break;
                case R.id.educationTv:
                    WorkEducationListActivity.startSelf(this, mUserEducationExps, mResultListener);
                    break;
                case R.id.albumsEditTv:
                case R.id.addAlbumsRl:
                    // On return, refreshActivityResult applies the changes to mAlbumAdapter and
                    // wraps any new photo with buildAlbumItemData. The placeholder is toggled only
                    // when that call reports that a refresh is needed.
                    AlbumCollectionActivity.AlbumCollectionInfo<UserPhoto> picMetadata = new AlbumCollectionActivity.AlbumCollectionInfo<>("作品集", AlbumCollectionActivity.AlbumType.PHOTO);
                    AlbumPicCollectionActivity.startSelf(this, picMetadata, new VLActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            boolean requireRefresh = AlbumCollectionActivity.refreshActivityResult(requestCode, resultCode, data, mAlbumAdapter, new AlbumItemData.AlbumItemDataBuilder<UserPhoto>() {
                                @Override
                                public AlbumItemData<UserPhoto> build(UserPhoto data) {
                                    return buildAlbumItemData(data);
                                }
                            });
                            if (requireRefresh)
                                refreshAlbumPicUIState();
                        }
                    });
                    break;
                case R.id.addVideosRl:
                case R.id.videosEditTv:
                    // The video collection gets the adapter's current item list, and its result
                    // listener is empty. Here the video adapter changes only through onMessage's
                    // 1015 and 1016 handling.
                    AlbumCollectionActivity.AlbumCollectionInfo<VideoContent> videoMetadata = new AlbumCollectionActivity.AlbumCollectionInfo<>("视频集", AlbumCollectionActivity.AlbumType.VIDEO);
                    videoMetadata.setItemList(mVideosAdapter.getItemDataList());
                    AlbumVideoCollectionActivity.startSelf(this, videoMetadata, new VLActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {

                        }
                    });
                    break;
            }
        }
    }

    /**
     * Requests the overview through ResumeModel's UserProfileHandler. A successful result is
     * passed to updateUi inside the callback.
     */
    private void getProfileOverview() {
        mResumeModel.getAPIHandler(UserProfileHandler.class).getProfileOverview4Edit(new I90RPCCallbackHandler<GetProfileOverview>(this) {
            @Override
            protected void handleResult(GetProfileOverview result) {
                updateUi(result);
            }
        });
    }

    /**
     * Wraps the delete RPC in a VLAsyncHandler. On an RPC error, the base error handling runs
     * first, then the callback receives a failed result with a null parameter.
     */
    private void executeDeletePicById(long picId, final VLAsyncHandler<Boolean> callback) {
        getModel(ResumeModel.class).getAPIHandler(UserProfileHandler.class).delUserProfilePhoto(picId, new I90RPCCallbackHandler<DelUserProfilePhotoResult>(this) {
            @Override
            protected void handleResult(DelUserProfilePhotoResult result) {
                if (result != null && result.isSuc()) {
                    callback.handlerSuccess(result.isSuc());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                callback.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, null);
            }
        });
    }

    /**
     * Stores the situation and base info, appends the three experience lists, then renders each
     * section in turn. The lists are appended to rather than replaced, and the render calls also
     * set hasBaseData and hasWorkStatus, which preview and back depend on.
     */
    private void updateUi(GetProfileOverview result) {
        mUserWorkSituation = result.getUserWorkSituation();

        mUserExperiences.addAll(result.getExperienceData().getExperienceList());
        mUserProjectExps.addAll(result.getUserProjectData().getUserProjectList());
        mUserEducationExps.addAll(result.getEducationExperienceData().getEducationExperienceList());
        mProfileBaseInfo = result.getProfileBaseInfo();

        updatePortraitUi(result.getPortraitPotoData());

        updateBaseDataUi(mProfileBaseInfo);
        updateWorkStatusUi(mUserWorkSituation);
        updateWorkExperienceUi(mUserExperiences);
        updateProjectUi(mUserProjectExps);
        updateEducationUi(mUserEducationExps);
        updateAlbumsUi(result.getAchievePotoData());

        updateVideosUi(result.getAchieveVideoData());
    }

    /**
     * Wraps each portrait with buildAlbumItemData and adds them to the grid in one batch. A null
     * or empty list leaves the grid unchanged.
     */
    private void updatePortraitUi(UserProfilePhotoData portraitPotoData) {
        List<UserPhoto> photoList = portraitPotoData.getPhotoList();
        if (photoList != null && photoList.size() > 0) {
            List<AlbumItemData<UserPhoto>> datas = new ArrayList<>();
            for (UserPhoto userPhoto : photoList) {
                AlbumItemData<UserPhoto> data = buildAlbumItemData(userPhoto);
                datas.add(data);
            }
            mPortraitAdapter.addItems(datas);
        }
    }

    /**
     * Both flags are false until the overview is rendered. canPreviewResume and hasResume read
     * them, and the base-data and work-status update methods recompute them on every call.
     */
    private boolean hasBaseData;
    private boolean hasWorkStatus;

    private void updateBaseDataUi(ProfileBaseInfo profileBaseInfo) {
        mNameTv.setText(String.format("姓        名:   %s", profileBaseInfo.getRealname()));
        // An unknown gender leaves the sex text as it was.
        if (Gender.male.equals(profileBaseInfo.getGender())) {
            setSex("男");
        } else if (Gender.female.equals(profileBaseInfo.getGender())) {
            setSex("女");
        }
        mAgeTv.setText(String.format("年        龄:   %s", profileBaseInfo.getUserAge()));
        // A native city id of 0 means it is not set. Any other id is looked up in the
        // PrototypeModel geo data and shown as the province name followed by the city name.
        if (profileBaseInfo.getNativeCityId() != 0) {
            GeoData.CityData cityData = getModel(PrototypeModel.class).getGeoData().getCityIdMap().get(profileBaseInfo.getNativeCityId());
            mAddressTv.setText(String.format("籍        贯:   %s %s", cityData.getProvince().getName(), cityData.getName()));
        }
        mNationTv.setText(String.format("民        族:   %s", profileBaseInfo.getNation()));
        mPhoneTv.setText(String.format("电        话:   %s", profileBaseInfo.getTel()));
        mEvaluateTv.setText(profileBaseInfo.getDescr());
        // Base data counts as complete only when the name, a known gender, a non-zero age, the
        // native city, the nation, the phone and the description are all set. For example, if
        // every field is filled except the description, the flag is false and preview asks for
        // basic data to be completed.
        hasBaseData = VLUtils.stringIsNotEmpty(profileBaseInfo.getRealname()) && !Gender.unknow.equals(profileBaseInfo.getGender())
                && profileBaseInfo.getUserAge() != 0 && profileBaseInfo.getNativeCityId() != 0
                && VLUtils.stringIsNotEmpty(profileBaseInfo.getNation()) && VLUtils.stringIsNotEmpty(profileBaseInfo.getTel())
                && VLUtils.stringIsNotEmpty(profileBaseInfo.getDescr());
    }

    private void updateWorkStatusUi(UserWorkSituation userWorkSituation) {
        // If any one part is missing (industry, job category, live city, district, or at least one
        // skill tag), the placeholder is shown and hasWorkStatus becomes false.
        if (userWorkSituation.getIndustry() == null || userWorkSituation.getJobCat() == null
                || userWorkSituation.getLiveCityId() == 0
                || userWorkSituation.getDistrictId() == 0
                || userWorkSituation.getSkillTagList() == null || userWorkSituation.getSkillTagList().size() == 0) {
            mAddWorkStatusRl.setVisibility(View.VISIBLE);
            mWorkStatusRl.setVisibility(View.GONE);
            hasWorkStatus = false;
        } else {
            hasWorkStatus = true;
            mAddWorkStatusRl.setVisibility(View.GONE);
            mWorkStatusRl.setVisibility(View.VISIBLE);
            if (userWorkSituation.getIndustry() != null)
                mIndustyTv.setText(String.format("行         业:   %s", userWorkSituation.getIndustry().getName()));
            if (userWorkSituation.getJobCat() != null)
                mProfessionTv.setText(String.format("职         业:   %s", userWorkSituation.getJobCat().getName()));
            // The location is resolved through both geo maps and shown as "city - district".
            if (userWorkSituation.getLiveCityId() != 0 && userWorkSituation.getDistrictId() != 0) {
                GeoData geoData = getModel(PrototypeModel.class).getGeoData();
                GeoData.DistrictData districtData = geoData.getDistrictIdMap().get(userWorkSituation.getDistrictId());
                GeoData.CityData cityData = geoData.getCityIdMap().get(userWorkSituation.getLiveCityId());
                mLocationTv.setText(String.format("现居住地:   %s - %s", cityData.getName(), districtData.getName()));
            }
            // Rebuilds the tag views from the current skill list.
            if (userWorkSituation.getSkillTagList() != null && userWorkSituation.getSkillTagList().size() > 0)
                initTags(userWorkSituation.getSkillTagList());
        }

    }

    /**
     * This and the next two methods receive the same list the adapter holds. They either notify
     * the adapter and show the list, or show the add placeholder when the list is empty.
     */
    private void updateWorkExperienceUi(List<UserExperience> experiences) {
        if (experiences != null && experiences.size() > 0) {
            mWorkExperienceFl.setVisibility(View.VISIBLE);
            mAddWorkExperienceRl.setVisibility(View.GONE);
            mWorkExperienceAdapter.notifyDataSetChanged();
        } else {
            mWorkExperienceFl.setVisibility(View.GONE);
            mAddWorkExperienceRl.setVisibility(View.VISIBLE);
        }
    }

    private void updateProjectUi(List<UserProjectExp> userProjectList) {
        if (userProjectList != null && userProjectList.size() > 0) {
            mProjectRl.setVisibility(View.VISIBLE);
            mAddProjectRl.setVisibility(View.GONE);
            mWorkProjectAdapter.notifyDataSetChanged();
        } else {
            mProjectRl.setVisibility(View.GONE);
            mAddProjectRl.setVisibility(View.VISIBLE);
        }
    }

    private void updateEducationUi(List<UserEducationExp> educationExperienceList) {
        if (educationExperienceList != null && educationExperienceList.size() > 0) {
            mEducationRl.setVisibility(View.VISIBLE);
            mAddEducationRl.setVisibility(View.GONE);
            mResumeEducationAdapter.notifyDataSetChanged();
        } else {
            mEducationRl.setVisibility(View.GONE);
            mAddEducationRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the achievement photos and then toggles the album placeholder by the adapter's total
     * size, so it also runs when there are no photos.
     */
    private void updateAlbumsUi(UserProfilePhotoData achievePotoData) {
        List<UserPhoto> photoList = achievePotoData.getPhotoList();
        if (photoList != null && photoList.size() > 0) {
            List<AlbumItemData<UserPhoto>> albumItemDatas = new ArrayList<>();
            for (UserPhoto userPhoto : photoList) {
                AlbumItemData<UserPhoto> albumItemData = buildAlbumItemData(userPhoto);
                albumItemDatas.add(albumItemData);
            }
            mAlbumAdapter.addItems(albumItemDatas);
        }
        refreshAlbumPicUIState();
    }

    /**
     * Appends the videos, wrapped by buildAlbumVideoItemData, then toggles the video placeholder
     * by the adapter's total size.
     */
    private void updateVideosUi(UserProfileVideoData achieveVideoData) {
        List<VideoContent> videoContentList = achieveVideoData.getVideoContentList();
        if (videoContentList != null && videoContentList.size() > 0) {
            List<AlbumItemData<VideoContent>> datas = new ArrayList<>();
            for (VideoContent videoContent : videoContentList) {
                datas.add(buildAlbumVideoItemData(videoContent));
            }
            mVideosAdapter.addItems(datas);
        }
        refreshVideoUIState();
    }

    /**
     * Decides from the adapter's item count, so it reflects additions from onMessage as well as
     * those from the overview.
     */
    private void refreshVideoUIState() {
        if (mVideosAdapter.getItemSize() > 0) {
            mAddVideosRl.setVisibility(View.GONE);
            mVideosRl.setVisibility(View.VISIBLE);
        } else {
            mAddVideosRl.setVisibility(View.VISIBLE);
            mVideosRl.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the album placeholder in the same way. It is also called after
     * AlbumPicCollectionActivity returns.
     */
    private void refreshAlbumPicUIState() {
        if (mAlbumAdapter.getItemSize() > 0) {
            mAlbumsRl.setVisibility(View.VISIBLE);
            mAddAlbumsRl.setVisibility(View.GONE);
        } else {
            mAlbumsRl.setVisibility(View.GONE);
            mAddAlbumsRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the layout first so that repeated calls do not stack tags. Each tag is a 24dp-high,
     * centered TextView with an 8dp bottom margin and 2dp side padding; for example, a tag named
     * Java shows as "# Java #".
     */
    private void initTags(List<VideoTag> videoTags) {
        mFlowLayout.removeAllViews();
        for (final VideoTag videoTag : videoTags) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams params = VLUtils.paramsLinear(LinearLayout.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(24));
            params.setMargins(0, 0, 0, VLUtils.dip2px(8));
            textView.setPadding(VLUtils.dip2px(2), 0, VLUtils.dip2px(2), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xFF4A4A4A);
            textView.setTextSize(15);
            textView.setText("# " + videoTag.getName() + " #");
            mFlowLayout.addView(textView, params);
        }
    }

    private void setSex(String s) {
        mSexTv.setText(String.format("性        别:   %s", s));
    }

    /**
     * Wraps a UserPhoto for the album adapters. The picture path becomes the image URL, and the
     * photo id becomes the item id used for deletion.
     */
    private AlbumItemData<UserPhoto> buildAlbumItemData(final UserPhoto userPhoto) {
        return new AlbumItemData<UserPhoto>(AlbumItemData.AlbumItemType.PHOTO, userPhoto) {
            @Override
            public String getImageUrl() {
                return userPhoto.getPicPath();
            }

            @Override
            public long getItemId() {
                return userPhoto.getId();
            }
        };
    }

    /**
     * The cover URL is computed on first request through getVideoPath and cached in the
     * R.id.tag_url tag. If getVideoPath returns null because there is no app config yet, nothing
     * is cached and the next call tries again. getItemId supplies the ids that removeByItemId
     * matches in onMessage.
     */
    private AlbumItemData<VideoContent> buildAlbumVideoItemData(final VideoContent video) {
        return new AlbumItemData<VideoContent>(AlbumItemData.AlbumItemType.PHOTO, video) {
            @Override
            public String getImageUrl() {
                String url = (String) getTag(R.id.tag_url);
                if (url == null) {
                    url = getVideoPath(ResumeEditActivity.this, video.getCoverPath());
                    setTag(R.id.tag_url, url);
                }
                return url;
            }

            @Override
            public boolean isAbstractUrl() {
                return true;
            }

            @Override
            public long getItemId() {
                return video.getId();
            }

            @Override
            public String getTitle() {
                return video.getTitle();
            }
        };
    }

    /**
     * Base64-decodes the stored path and runs the bytes through SecurityUtils.simpleCodec. The key
     * comes from the combined device id and the config's ck, and the output is read as a UTF-8
     * string. Returns null while the app config is unavailable.
     */
    private String getVideoPath(Context context, String url) {
        AppClientConfig clientConfig = I90FrogsAppliaction.getInstance().getAppConfig();
        if (clientConfig == null)
            return null;
        String deviceId = VLUtils.getCombinedDeviceId(context);
        String data = VLUtils.bytesToString(
                SecurityUtils.simpleCodec(
                        Base64.decode(url, Base64.DEFAULT),
                        SecurityUtils.getCommonDataSecretKey(deviceId, clientConfig.getCk())),
                "UTF-8");
        return data;
    }

    /**
     * Lets the user pick and crop a photo, encodes it as JPEG at quality 70, and re-encodes a
     * compressed copy at quality 100 if the size reaches the limit. It then uploads the bytes to
     * OSS under a generated key and, once the upload succeeds, registers the key as a PORTRAIT
     * photo.
     */
    private void addPortraitPhoto() {
        I90LoadLocalPhotoPopupWindow popupWindow = CommonDialogFactory.createLoadLocalPhotoPopupWindow(this, true, new VLAsyncHandler<I90LoadLocalPhotoPopupWindow.LoadPhotoResult>(this, 0) {

            @Override
            protected void handler(boolean succeed) {
                if (succeed) {
                    I90LoadLocalPhotoPopupWindow.LoadPhotoResult result = getParam();
                    Bitmap bitmap = result.getCutResult();
                    // The debug build writes to a separate folder prefix.
                    String folder = I90FrogsAppliaction.getInstance().appIsDebug() ? "debug_profile" : "profile";
                    byte[] phoneBytes = VLUtils.bitmapToJpegBytes(bitmap, 70);
                    // 10 MB
                    if (phoneBytes.length >= 10485760) {
                        phoneBytes = VLUtils.bitmapToJpegBytes(I90ImageUtils.compressImage(bitmap), 100);
                    }
                    // The key is generated before the upload and captured, so the form records the
                    // same path that was uploaded.
                    final String coverPic = I90OssModel.generateOSSKey(folder, getModel(UserModel.class).getLoginUser().getId(), ".jpg");
                    mI90OssModel.putBytes(mI90OssModel.getRocordThumbnaiName(), coverPic, phoneBytes, new VLAsyncHandler<String>(this, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (!succeed) {
                                // Only a negative code shows the network toast; other upload
                                // failures pass without a message.
                                if (getCode() < 0) {
                                    ResumeEditActivity.this.showToast("联网出错，请检查网络");
                                }
                            } else {
                                AddUserProfilePhotoForm addUserProfilePhotoForm = new AddUserProfilePhotoForm();
                                addUserProfilePhotoForm.setPhotoType(UserPhotoType.PORTRAIT);
                                addUserProfilePhotoForm.setPhotoPath(coverPic);
                                addUserProfilePhoto(addUserProfilePhotoForm);
                            }
                        }
                    });
                }
            }
        });
        popupWindow.show(mAddAlbumsRl);
    }

    /**
     * On a non-null result, shows a toast and appends the returned photo to the adapter that
     * matches the form's type. A PORTRAIT goes to the portrait grid and an ACHIEVE to the album;
     * any other type only shows the toast.
     */
    private void addUserProfilePhoto(final AddUserProfilePhotoForm form) {
        mResumeModel.getAPIHandler(UserProfileHandler.class).addUserProfilePhoto(form, new I90RPCCallbackHandler<AddUserProfilePhotoResult>(this) {
            @Override
            protected void handleResult(AddUserProfilePhotoResult result) {
                if (result != null) {
                    showToast("添加成功");
                    if (UserPhotoType.PORTRAIT.equals(form.getPhotoType())) {
                        mPortraitAdapter.addItem(buildAlbumItemData(result.getPhoto()));
                    } else if (UserPhotoType.ACHIEVE.equals(form.getPhotoType())) {
                        mAlbumAdapter.addItem(buildAlbumItemData(result.getPhoto()));
                    }
                }
            }
        });
    }

    /**
     * Checks the portrait photo, basic data, work status and education in that order, and toasts
     * only the first one missing. For example, with a portrait present but basic data incomplete,
     * it asks for basic data and returns false even if education is also empty.
     */
    private boolean canPreviewResume() {
        boolean canpreviewResume = false;
        if (mPortraitAdapter.getItemSize() == 0) {
            showToast("请上传真实照片");
        } else if (!hasBaseData) {
            showToast("请完善基本资料");
        } else if (!hasWorkStatus) {
            showToast("请完善工作状态");
        } else if (mUserEducationExps.size() == 0) {
            showToast("请完善教育经历");
        } else {
            canpreviewResume = true;
        }
        return canpreviewResume;
    }

    /**
     * Uses the same four conditions as canPreviewResume but without toasts. Work experience and
     * projects are not required for either.
     */
    private boolean hasResume() {
        return mPortraitAdapter.getItemSize() > 0 && hasBaseData && hasWorkStatus && mUserEducationExps.size() > 0;
    }

    /**
     * A single listener serves every child editor and dispatches on request code together with
     * RESULT_OK. Any other combination is ignored, and each extras key must match the one its
     * child activity writes.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == WorkStatusActivity.REQUESTCODE && resultCode == RESULT_OK) {
                // Replaces the situation and re-renders it, which also recomputes hasWorkStatus.
                mUserWorkSituation = (UserWorkSituation) data.getSerializableExtra("USERWORKSITYATION");
                updateWorkStatusUi(mUserWorkSituation);
            } else if (requestCode == AddExperienceActivity.REQUESTCODE && resultCode == RESULT_OK) {
                UserExperience userExperience = (UserExperience) data.getSerializableExtra("USEREXPERIENCE");
                // A new experience is inserted at index 0. The placeholder is swapped out only if
                // it was showing, and notifyItemInserted(0) updates just that row.
                mUserExperiences.add(0, userExperience);
                if (mAddWorkExperienceRl.getVisibility() == View.VISIBLE
                        && mWorkExperienceFl.getVisibility() == View.GONE) {
                    mAddWorkExperienceRl.setVisibility(View.GONE);
                    mWorkExperienceFl.setVisibility(View.VISIBLE);
                }
                mWorkExperienceAdapter.notifyItemInserted(0);
            } else if (requestCode == WorkExperienceListActivity.REQUESTCODE && resultCode == RESULT_OK) {
                // The list screen returns the whole edited list, which is copied into the shared
                // list in place. If the returned list is empty, the update method shows the
                // placeholder again.
                mUserExperiences.clear();
                mUserExperiences.addAll((List<UserExperience>) data.getSerializableExtra(WorkExperienceListActivity.USER_EXPERIENCES));
                updateWorkExperienceUi(mUserExperiences);
            } else if (requestCode == AddWorkProjectActivity.REQUESTCODE && resultCode == RESULT_OK) {
                UserProjectExp userProjectExp = (UserProjectExp) data.getSerializableExtra("USER_PROJECT");
                // Same front insertion as for experiences, applied to projects.
                mUserProjectExps.add(0, userProjectExp);
                if (mAddProjectRl.getVisibility() == View.VISIBLE
                        && mProjectRl.getVisibility() == View.GONE) {
                    mAddProjectRl.setVisibility(View.GONE);
                    mProjectRl.setVisibility(View.VISIBLE);
                }
                mWorkProjectAdapter.notifyItemInserted(0);
            } else if (requestCode == WorkProjectListActivity.REQUESTCODE && resultCode == RESULT_OK) {
                // Replaces the project list in place and re-renders that section.
                mUserProjectExps.clear();
                mUserProjectExps.addAll((List<UserProjectExp>) data.getSerializableExtra(WorkProjectListActivity.USER_PROJECTEXP));
                updateProjectUi(mUserProjectExps);
            } else if (requestCode == AddEducationActivity.REQUESTCODE && resultCode == RESULT_OK) {
                UserEducationExp userEducationExp = (UserEducationExp) data.getSerializableExtra("USER_EDUCATION");
                // New education entries also go to the front. Because preview and hasResume check
                // this list's size, one new entry can satisfy the education requirement.
                mUserEducationExps.add(0, userEducationExp);
                if (mAddEducationRl.getVisibility() == View.VISIBLE
                        && mEducationRl.getVisibility() == View.GONE) {
                    mAddEducationRl.setVisibility(View.GONE);
                    mEducationRl.setVisibility(View.VISIBLE);
                }
                mResumeEducationAdapter.notifyItemInserted(0);
            } else if (requestCode == WorkEducationListActivity.REQUESTCODE && resultCode == RESULT_OK) {
                // Replaces the education list in place. An empty result makes hasResume false
                // again.
                mUserEducationExps.clear();
                mUserEducationExps.addAll((List<UserEducationExp>) data.getSerializableExtra(WorkEducationListActivity.USER_EDUCATIONEXP));
                updateEducationUi(mUserEducationExps);
            } else if (requestCode == BasicDataActivity.REQUEST_CODE && resultCode == RESULT_OK) {
                // Replaces the base info and re-renders it, which recomputes hasBaseData.
                mProfileBaseInfo = (ProfileBaseInfo) data.getSerializableExtra("PROFILEBASEINFO");
                updateBaseDataUi(mProfileBaseInfo);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only for a complete resume. Otherwise no result is set here, so the
        // caller gets Android's default RESULT_CANCELED.
        if (hasResume())
            setResult(RESULT_OK);
        super.onBackPressed();
    }
}
