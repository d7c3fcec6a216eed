/*
 * Lets the user give a title, description and tags to a recorded or local video, then uploads it
 * to object storage and registers it with the server. onCreate reads the launch extras set by the
 * two startSelf methods, fills the thumbnail gallery and tag chips, and hashes the video file
 * before publishing is allowed. Publishing validates the form, closes the screen and then runs one
 * of two chains: recorded videos upload the video and a cover image side by side, and mStep counts
 * finished parts until both are done. Local videos upload only the file. Either chain then calls
 * the server with the shared mUploadVideoInfo and resets mStep.
 */
package com.i90s.app.frogs.square;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.app.model.wyhmedia.VideoType;
import com.i90.wyh.web.dto.UploadVideoInfo;
import com.i90.wyh.web.dto.UploadVideoResult;
import com.i90.wyh.web.handler.api.GetActivityTagResult;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FlowLayout;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90ImageUtils;
import com.i90s.app.frogs.I90OssModel;
import com.i90s.app.frogs.I90QupaiServiceModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.RewardActivityHandler;
import com.i90s.app.frogs.api.VideoContentHandler;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.share.I90ShareModel;
import com.i90s.app.frogs.share.ShareBean;
import com.i90s.app.frogs.share.ShareDialog;
import com.i90s.app.frogs.square.tags.ChooseTagsActivity;
import com.i90s.app.frogs.video.GalleryAdapter;
import com.i90s.app.frogs.video.VideoModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLScheduler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Publishing screen whose upload callbacks keep running after finish(), sharing the upload state
 * held in the fields below.
 */
public class VideoPublishActivity extends I90FrogsActivity implements View.OnClickListener {

    private EditText                mTitleEt;
    private EditText                mDescrEt;
    private View                    mLeftReturn;
    private TextView                mPublishTv;
    private I90FlowLayout           mI90FlowLayout;

    /**
     * Local file path of the video to upload; it is both the MD5 source and the upload source.
     */
    private String                  mPath;
    /**
     * Local path of the cover image picked in the gallery; stays null until the gallery reports a
     * selection, and recorded uploads are refused while it is empty.
     */
    private String                  mThumbnail;
    /**
     * Reward activity id, 0 when the video belongs to no activity; a non-zero id preloads that
     * activity's tags and suppresses the share dialog after success.
     */
    private int                     mActivityId;
    private int                     mPublishType;
    private boolean                 isRecord;
    private long                    mUserId;
    private Intent                  mRecordData;
    /**
     * Tags currently chosen for the upload; the tag picker replaces this list wholesale with the
     * one it returns.
     */
    private List<VideoTag>          mVideoTags                  = new ArrayList<>();
    /**
     * Tags that came with the reward activity, handed to the tag picker together with the current
     * selection.
     */
    private List<VideoTag>          mActivityTags               = new ArrayList<>();
    private I90UmengModel           mUmengModel;
    private SquareModel             mSquareModel;
    /**
     * Counts finished upload parts of a recorded video; publicRecordVideo acts only when it
     * reaches MAX_STEP, and every finish or failure path sets it back to 0.
     */
    private AtomicInteger           mStep;
    private VideoModel              mVideoModel;
    /**
     * Request body built up in steps: MD5, activity id and tags during setup, title and
     * description at publish time, then type, ETag, input path and cover path as uploads finish.
     */
    private UploadVideoInfo         mUploadVideoInfo;
    private I90QupaiServiceModel    mI90QupaiServiceModel;
    /**
     * Number of parts a recorded upload must finish, the video and the cover image, before the
     * server call is made.
     */
    public static final int         MAX_STEP                    = 2;
    /**
     * Static so the share dialog can build its icon URL from the cover key after the activity
     * instance is finished.
     */
    private static String           mCoverPic                   = null;

    public static final String      ACTIVITY_ID                 = "ACTIVITY_ID";
    public static final String      PATH                        = "path";
    public static final String      THYMBANAIL                  = "thumbnail";
    public static final String      IS_RECORD                   = "IS_RECORD";
    public static final String      RECORD_INTENT               = "RECORD_INTENT_DATA";
    public static final String      TITLE                       = "PUBLISH_TITLE";
    public static final String      TYPE                        = "PUBLISH_TYPE";
    public static final int         PUBLISH_TYPE_COMMON_VIDEO   = 1;
    public static final int         PUBLISH_TYPE_RESUME_VIDEO   = 2;


    /**
     * Starts the screen for an ordinary public video; the thumbnail array fills the cover gallery,
     * and a null array hides the gallery, which leaves only the local upload path usable.
     */
    public static void startSelf(Context context, String path, String[] thumbnail, int activityId, boolean isRecord,
                                 Intent recordData) {
        Intent intent = new Intent(context, VideoPublishActivity.class);
        intent.putExtra(PATH, path);
        intent.putExtra(THYMBANAIL, thumbnail);
        intent.putExtra(ACTIVITY_ID, activityId);
        intent.putExtra(IS_RECORD, isRecord);
        intent.putExtra(RECORD_INTENT, recordData);
        intent.putExtra(TYPE, PUBLISH_TYPE_COMMON_VIDEO);
        context.startActivity(intent);
    }

    /**
     * Starts the screen for a resume video: activity id 0 and IS_RECORD true, so publishing always
     * goes through uploadVideoAndImage, and the share step is skipped because share() only acts on
     * public videos.
     */
    public static void startSelf4ResumeVideo(Context context, RecordResult recordResult, String title, Intent recordData) {
        Intent intent = new Intent(context, VideoPublishActivity.class);
        intent.putExtra(PATH, recordResult.getPath());
        intent.putExtra(THYMBANAIL, recordResult.getThumbnail());
        intent.putExtra(ACTIVITY_ID, 0);
        intent.putExtra(IS_RECORD, true);
        intent.putExtra(RECORD_INTENT, recordData);
        intent.putExtra(TITLE, title);
        intent.putExtra(TYPE, PUBLISH_TYPE_RESUME_VIDEO);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_publish);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mUmengModel = getModel(I90UmengModel.class);
        final WyhUser wyhUser = I90FrogsAppliaction.getInstance().getLoginUser();
        // Without a logged-in user the method stops here, so the layout shows but no listeners,
        // models or upload state are set up.
        if (wyhUser == null)
            return;
        mUserId = wyhUser.getId();
        mSquareModel = getModel(SquareModel.class);
        mVideoModel = getModel(VideoModel.class);
        mI90QupaiServiceModel = getModel(I90QupaiServiceModel.class);
        mStep = new AtomicInteger(0);
        mUploadVideoInfo = new UploadVideoInfo();
        RelativeLayout galleryRl = findViewById(R.id.galleryRl);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        String title = getIntent().getStringExtra(TITLE);
        // The resume launcher passes a title; the common launcher does not, so the default publish
        // title is used.
        if (title==null){
            title = "发布视频";
        }
        I90FrogsTitleBar.init(titleBar,title);
        mPublishType = getIntent().getIntExtra(TYPE,PUBLISH_TYPE_COMMON_VIDEO);
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(titleBar, this);
        TextView titleText = findViewById(R.id.titleText);
        TextView descrCountTv = findViewById(R.id.descrCountTv);
        TextView titleTextNum = findViewById(R.id.titleTextNum);
        mTitleEt = findViewById(R.id.titleEt);
        mDescrEt = findViewById(R.id.descrEt);
        mI90FlowLayout = findViewById(R.id.flowLayout);
        mPath = getIntent().getStringExtra(PATH);
        mActivityId = getIntent().getIntExtra(ACTIVITY_ID, 0);
        final String[] mThumbnails = getIntent().getStringArrayExtra(THYMBANAIL);
        isRecord = getIntent().getBooleanExtra(IS_RECORD, false);
        mRecordData = getIntent().getParcelableExtra(RECORD_INTENT);
        mPublishTv = findViewById(R.id.publicTv);

        Gallery mGallery = findViewById(R.id.gallery);

        // Gallery thumbnails come only from the launch intent; without them there is no cover to
        // pick.
        if (mThumbnails != null) {
            galleryRl.setVisibility(View.VISIBLE);
            final GalleryAdapter galleryAdapter = new GalleryAdapter(this, mThumbnails);
            mGallery.setAdapter(galleryAdapter);
            // Starts on the middle thumbnail, e.g. 5 thumbnails select index 2.
            mGallery.setSelection(mThumbnails.length / 2);
            mGallery.setUnselectedAlpha(0.3f);
            mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The modulo keeps the index inside the array for any position the adapter
                    // reports, e.g. position 7 with 5 thumbnails gives index 2.
                    mThumbnail = mThumbnails[position % mThumbnails.length];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }else {
            galleryRl.setVisibility(View.GONE);
        }

        mPublishTv.setOnClickListener(this);
        RelativeLayout tagsRl = findViewById(R.id.tagsRl);
        // Only common videos can open the tag picker; resume videos hide tags entirely, which
        // matches isChecked skipping the tag rule for them.
        if (mPublishType == PUBLISH_TYPE_COMMON_VIDEO) {
            tagsRl.setOnClickListener(this);
        }else if (mPublishType == PUBLISH_TYPE_RESUME_VIDEO){
            tagsRl.setVisibility(View.GONE);
            View divider1 = findViewById(R.id.divider1);
            if (divider1!=null){
                divider1.setVisibility(View.GONE);
            }
            mI90FlowLayout.setVisibility(View.GONE);
            TextView resumeNotifyTv = findViewById(R.id.resumNotifyTv);
            resumeNotifyTv.setVisibility(View.VISIBLE);
            resumeNotifyTv.setText(Html.fromHtml("<font color=#F56E62>注</font>:上传到简历的视频，仅在简历中可见，非公开"));
        }

        titleText.setText(Html.fromHtml("标题 <font color='#F56E62'>(必填)</font>"));
        // Title counter limit is 40 and description limit 200, the same limits isChecked enforces
        // at publish time.
        addTextChangeListener(mTitleEt, titleTextNum, 40);
        addTextChangeListener(mDescrEt, descrCountTv, 200);

        // The activity id goes into the request now, and its tags are fetched so the user starts
        // with them already selected.
        if (mActivityId != 0) {
            mUploadVideoInfo.setVideoActivityId(mActivityId);
            getActivityTags(mActivityId);
        }

        //获取MD5值
        calculateContentMd5();
    }

    /**
     * Disables publishing until the content MD5 is set, so a click cannot send mUploadVideoInfo
     * without it. The hash is computed inside one scheduled block, and a second scheduled block
     * stores the result and re-enables the button.
     */
    private void calculateContentMd5() {
        mPublishTv.setEnabled(false);
        VLScheduler.instance.schedule(0, 2, new VLBlock() {
            @Override
            protected void process(boolean abort) {
                final String fileContentMd5 = VLUtils.fileMd5(mPath, 1024);
                VLScheduler.instance.schedule(0, 0, new VLBlock() {
                    @Override
                    protected void process(boolean abort) {
                        mUploadVideoInfo.setContentMd5(fileContentMd5);
                        mPublishTv.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * Shows the live character count in teal, or the limit in grey when the field is empty. Going
     * past the limit only shows a toast and does not trim the text, e.g. typing a 41st title
     * character shows the 40-character message while the text stays.
     */
    private void addTextChangeListener(final EditText editText, final TextView textView, final int defaultCount) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    textView.setText(String.valueOf(s.length()));
                    textView.setTextColor(0xFF52CCC0);
                    if (s.length()>defaultCount){
                        showToast(String.format("最多只能输入%s字",defaultCount));
                    }
                } else {
                    textView.setText(String.valueOf(defaultCount));
                    textView.setTextColor(0xFFB9BBBD);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Fetches the tags of a reward activity and adds them both to the current selection and to the
     * activity tag list, then marks them as the request's tags and redraws the chips. A null
     * result changes nothing; errors show the server message.
     */
    private void getActivityTags(int activityId) {
        mSquareModel.getAPIHandler(RewardActivityHandler.class).getActivityTagList(activityId, new I90RPCCallbackHandler<GetActivityTagResult>(this) {
            @Override
            protected void handleResult(GetActivityTagResult result) {
                if (result != null) {
                    mVideoTags.addAll(result.getVideoTagList());
                    mActivityTags.addAll(result.getVideoTagList());
                    mUploadVideoInfo.setTagList(mVideoTags);
                    initSelectedTags(mVideoTags);
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The title bar's return view, also reached from onBackPressed, asks for confirmation
        // before leaving; only the confirming choice finishes the screen, while the give-up event
        // is reported whichever button is pressed.
        if (v == mLeftReturn) {
            I90Dialog.showOkCancelDialog("是否放弃编辑", "放弃", "继续编辑", this, new VLResHandler() {
                @Override
                protected void handler(boolean succeed) {
                    if (succeed) {
                        finish();
                    }
                    mUmengModel.reportEvent(VideoPublishActivity.this, "product_giveup");
                }
            });
        } else {
            switch (v.getId()) {
                case R.id.tagsRl:
                    mUmengModel.reportEvent(VideoPublishActivity.this, "product_addtag");
                    ChooseTagsActivity.startSelf(this, mVideoTags, mActivityTags, mResultListener);
                    break;
                case R.id.publicTv:
                    // Only one upload can run at a time; the progress manager is shared across
                    // screens through VideoModel, so a previous publish still uploading blocks
                    // this one.
                    if (mVideoModel.getUploadVideoProgressManager().isProgressRunning()){
                        showToast("正在上传,请稍后");
                        return;
                    }

                    if (isChecked()) {
                        mUmengModel.reportEvent(this, "product_headline");
                        if (VLUtils.stringIsNotEmpty(mDescrEt.getText().toString().trim())) {
                            mUmengModel.reportEvent(this, "product_describe");
                        }
                        // Disabling the button stops a second click while the screen is closing.
                        v.setEnabled(false);

                        // The screen closes first, and the scheduled block below runs the upload a
                        // second later, reading the title and description from this instance's
                        // views.
                        finish();

                        VLScheduler.instance.schedule(1000, 0, new VLBlock() {
                            @Override
                            protected void process(boolean abort) {
                                mUploadVideoInfo.setTitle(mTitleEt.getText().toString().trim());
                                mUploadVideoInfo.setDescr(mDescrEt.getText().toString().trim());
                                // Recorded videos need a cover image and take the two-part upload;
                                // other videos upload only the file, with no cover check.
                                if (isRecord) {
                                    if (VLUtils.stringIsEmpty(mThumbnail)) {
                                        showToast("请选择封面");
                                    } else {
                                        uploadVideoAndImage();
                                    }
                                } else {
                                    uploadLocalVideo();
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Validates the form and shows the first failing rule as a toast. The title must be non-empty
     * after trimming, use only CJK ideographs, Latin letters, digits, underscore and the listed
     * punctuation, and be at most 40 characters. Common videos additionally need a description of
     * at most 200 characters (untrimmed) and at least one tag; resume videos skip those two
     * checks.
     */
    private boolean isChecked() {
        boolean result = false;
        String titleTxt = mTitleEt.getText().toString().trim();
        if (VLUtils.stringIsEmpty(titleTxt)) {
            showToast("请输入标题");
        } else if (!titleTxt.matches("^[\\u4E00-\\u9FA5A-Za-z0-9_,.?:;'!\\^\\(\\)\"~·@￥$%`#&，。？：；’‘！”“、（）]+$")) {
            showToast("标题只能是文字、数字、字母");
        } else if (titleTxt.length() > 40) {
            showToast("标题最多输入40个字");
        } else {
            result = true;
            if (mPublishType == PUBLISH_TYPE_COMMON_VIDEO) {
                if (mDescrEt.getText().toString().length() > 200) {
                    showToast("描述最多输入200个字");
                    result = false;
                    return result;
                }

                if (mUploadVideoInfo.getTagList() == null || mUploadVideoInfo.getTagList().size() == 0) {
                    showToast("至少选择一个标签");
                    result = false;
                    return result;
                }
            }
        }

        return result;
    }

    /**
     * Uploads the recorded video and its cover image at the same time. Each success increments
     * mStep and calls publicRecordVideo, so whichever finishes second triggers the server call,
     * e.g. video done gives 1 and nothing happens, then cover done gives 2 and publishing starts.
     * A failure of either part stops the progress bar through stopProgressCallback.
     */
    private void uploadVideoAndImage() {
        mVideoModel.getUploadVideoProgressManager().startProgressBar();
        final I90OssModel ossModel = getModel(I90OssModel.class);
        String videoName;
        // Debug builds write under separate key prefixes, keeping test uploads apart from real
        // ones.
        if (I90FrogsAppliaction.getInstance().appIsDebug()) {
            videoName = "debug_upload_camera";
        } else {
            videoName = "upload_camera";
        }
        final String inputPath = I90OssModel.generateOSSKey(videoName, mUserId, ".mp4");
        // Shared failure callback: when stopping the progress bar reports success it shows the
        // failed-and-saved-to-drafts toast, and it always resets mStep so a later publish starts
        // counting from 0.
        final VLAsyncHandler<Object> stopProgressCallback = new VLAsyncHandler<Object>(null, 0) {
            @Override
            protected void handler(boolean succeed) {
                if (succeed) {
                    I90Dialog.showToast(I90FrogsAppliaction.getInstance(), "视频上传失败,已存入草稿");
                }
                mStep.set(0);
            }
        };
        ossModel.putResumableObject(ossModel.getRecordVideoName(), inputPath, mPath, mVideoModel.getUploadVideoProgressManager(), new VLAsyncHandler<Object>(this, 0) {
            @Override
            protected void handler(boolean succeed) {
                if (!succeed) {
                    mVideoModel.getUploadVideoProgressManager().stopProgressBar(stopProgressCallback);
                    return;
                }
                mStep.incrementAndGet();
                // Common videos are sent with the COMMON type and the upload's ETag; resume videos
                // use PROFILE and send no ETag.
                if (mPublishType == PUBLISH_TYPE_COMMON_VIDEO) {
                    mUploadVideoInfo.setVtype(VideoType.COMMON);
                    ResumableUploadResult resumableUploadResult = (ResumableUploadResult) getParam();
                    // Without an upload result the step is already counted but no ETag is set and
                    // publicRecordVideo is not called from this callback.
                    if (resumableUploadResult == null) {
                        return;
                    }
                    mUploadVideoInfo.setEtag(resumableUploadResult.getETag());
                }else if (mPublishType == PUBLISH_TYPE_RESUME_VIDEO){
                    mUploadVideoInfo.setVtype(VideoType.PROFILE);
                }
                mUploadVideoInfo.setInputPath(inputPath);
                publicRecordVideo();

            }
        });
        String snapshotPrefix;
        if (I90FrogsAppliaction.getInstance().appIsDebug()) {
            snapshotPrefix = "debug_snapshot";
        } else {
            snapshotPrefix = "snapshot";
        }

        // The chosen thumbnail is decoded and encoded as JPEG at quality 70.
        final Bitmap bitmap = BitmapFactory.decodeFile(mThumbnail);
        byte[] phoneBytes = VLUtils.bitmapToJpegBytes(bitmap, 70);
        // 10 MB
        if (phoneBytes.length >= 10485760){
            phoneBytes = VLUtils.bitmapToJpegBytes(I90ImageUtils.compressImage(bitmap),100);
        }
        final String coverPic = I90OssModel.generateOSSKey(snapshotPrefix, mUserId, ".jpg");
        // A second key is generated for the static share icon, separately from the key the cover
        // is uploaded under.
        mCoverPic = I90OssModel.generateOSSKey(snapshotPrefix, mUserId, ".jpg");
        ossModel.putBytes(ossModel.getRocordThumbnaiName(), coverPic, phoneBytes, new VLAsyncHandler<String>(this, 0) {
            @Override
            protected void handler(boolean succeed) {
                if (!succeed) {
                    mVideoModel.getUploadVideoProgressManager().stopProgressBar(stopProgressCallback);
                    return;
                }
                mStep.incrementAndGet();
                mUploadVideoInfo.setCoverPath(coverPic);
                publicRecordVideo();
            }
        });
    }

    /**
     * True for common videos, which are the only ones broadcast as public and offered for sharing.
     */
    private  boolean isPublicVideo(){
        return mPublishType == PUBLISH_TYPE_COMMON_VIDEO;
    }

    /**
     * Gate for the recorded-video chain: does nothing until both parts have finished, then sends
     * mUploadVideoInfo to the server. Both outcomes stop the progress bar and reset mStep inside
     * its callback.
     */
    private void publicRecordVideo() {
        if (MAX_STEP == mStep.get()) {
            mUmengModel.reportEvent(VideoPublishActivity.this, "product_video");
            mSquareModel.getAPIHandler(VideoContentHandler.class).uploadRecordVideo(mUploadVideoInfo, new I90RPCCallbackHandler<UploadVideoResult>(VideoPublishActivity.this) {
                @Override
                protected void handleResult(final UploadVideoResult result) {
                    mVideoModel.getUploadVideoProgressManager().stopProgressBar(new VLAsyncHandler<Object>(null, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            mStep.set(0);
                            // On success the recording draft is removed, sharing is offered only
                            // for videos outside a reward activity, and a message with code 1004
                            // (common) or 1015 (resume) is broadcast with the result.
                            if (succeed) {
                                I90Dialog.showToast(I90FrogsAppliaction.getInstance(), "上传成功");
                                deleteRecordDraft();
                                if (mActivityId == 0){
                                    share(result.getId());
                                }
                                if (isPublicVideo()){
                                    I90FrogsAppliaction.getInstance().broadcastMessage(1004,result,null);
                                }else if (mPublishType == PUBLISH_TYPE_RESUME_VIDEO){
                                    I90FrogsAppliaction.getInstance().broadcastMessage(1015,result,null);
                                }
                            }
                        }
                    });
                }

                @Override
                protected void handleError(RPCException error) {
                    mVideoModel.getUploadVideoProgressManager().stopProgressBar(new VLAsyncHandler<Object>(null, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            mStep.set(0);
                            if (succeed) {
                                I90Dialog.showToast(I90FrogsAppliaction.getInstance(), "上传失败");
                            }
                        }
                    });
                    // The error path also resets mStep right away, without waiting for the
                    // progress bar callback.
                    super.handleError(error);
                    I90Dialog.showToast(I90FrogsAppliaction.getInstance(), error.getMessage());
                    mStep.set(0);
                }
            });
        }
    }

    /**
     * Only screens started with recording intent data have a draft to delete; startSelf may pass
     * null here.
     */
    private void deleteRecordDraft() {
        if (mRecordData != null) {
            mI90QupaiServiceModel.getQupaiService().deleteDraft(I90FrogsAppliaction.getInstance(), mRecordData);
        }
    }

    /**
     * Uploads a local video file, which needs no cover image and never touches the step counter.
     * The user id comes from the current login user and is cast to int for the key. On success the
     * upload's ETag and key are handed to publishLocalVideo; on failure the progress bar stops and
     * an error toast is shown if stopping reports failure.
     */
    private void uploadLocalVideo() {
        mVideoModel.getUploadVideoProgressManager().startProgressBar();
        final I90OssModel ossModel = getModel(I90OssModel.class);
        String prefix = I90FrogsAppliaction.getInstance().appIsDebug() ? "debug_upload_local" : "upload_local";
        int userId = (int) I90FrogsAppliaction.getInstance().getLoginUser().getId();
        final String uploadFilePath = I90OssModel.generateOSSKey(prefix, userId, ".mp4");
        final VLAsyncHandler<Object> stopProgressBarCallback = new VLAsyncHandler<Object>(null, 0) {
            @Override
            protected void handler(boolean succeed) {
                if (!succeed) {
                    I90Dialog.showToast(I90FrogsAppliaction.getInstance(), "抱歉,上传出错了");
                }
                mStep.set(0);
            }
        };
        ossModel.putResumableObject(ossModel.getRecordVideoName(), uploadFilePath, mPath, mVideoModel.getUploadVideoProgressManager(), new VLAsyncHandler<Object>(this, 0) {
            @Override
            protected void handler(boolean succeed) {
                if (!succeed) {
                    mVideoModel.getUploadVideoProgressManager().stopProgressBar(stopProgressBarCallback);
                    return;
                }
                ResumableUploadResult resumableUploadResult = (ResumableUploadResult) getParam();
                publishLocalVideo(uploadFilePath, resumableUploadResult.getETag());
            }
        });
    }

    /**
     * Completes the local chain: marks the request as a COMMON video with the uploaded key and
     * ETag and registers it through the local-video endpoint. Unlike the recorded chain, success
     * shows only a toast, with no draft deletion, broadcast or share dialog.
     */
    private void publishLocalVideo(String uploadFilePath, String eTag) {
        mUploadVideoInfo.setVtype(VideoType.COMMON);
        mUploadVideoInfo.setEtag(eTag);
        mUploadVideoInfo.setInputPath(uploadFilePath);
        SquareModel squareModel = getModel(SquareModel.class);
        squareModel.getAPIHandler(VideoContentHandler.class).uploadLocalVideo(mUploadVideoInfo, new I90RPCCallbackHandler<UploadVideoResult>(this) {
            @Override
            protected void handleResult(UploadVideoResult result) {
                mVideoModel.getUploadVideoProgressManager().stopProgressBar(new VLAsyncHandler<Object>(null, 0) {
                    @Override
                    protected void handler(boolean succeed) {
                        mStep.set(0);
                        if (succeed) {
                            I90Dialog.showToast(I90FrogsAppliaction.getInstance(), "上传成功");
                        }
                    }
                });
            }

            @Override
            protected void handleError(RPCException error) {
                mVideoModel.getUploadVideoProgressManager().stopProgressBar(new VLAsyncHandler<Object>(null, 0) {
                    @Override
                    protected void handler(boolean succeed) {
                        mStep.set(0);
                        if (succeed) {
                            I90Dialog.showToast(I90FrogsAppliaction.getInstance(), "上传失败");
                        }
                    }
                });
                super.handleError(error);
            }
        });
    }

    /**
     * Receives the tag picker's result; only an OK result for the picker's request code replaces
     * the selection, updates the request and redraws the chips, so cancelling keeps the previous
     * tags.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == ChooseTagsActivity.REQUESTCODE && resultCode == RESULT_OK) {
                mVideoTags = (List<VideoTag>) data.getSerializableExtra("tags");
                mUploadVideoInfo.setTagList(mVideoTags);
                initSelectedTags(mVideoTags);
            }
        }
    };

    @SuppressLint("SetTextI18n")
    private void initSelectedTags(List<VideoTag> videoTags) {
        if (videoTags != null) {
            mI90FlowLayout.removeAllViews();
            for (VideoTag videoTag : videoTags) {
                TextView tv = new TextView(this);
                LinearLayout.LayoutParams layoutParams = VLUtils.paramsLinear(ViewGroup.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(24));
                layoutParams.setMargins(0, VLUtils.dip2px(12), VLUtils.dip2px(12), 0);
                tv.setPadding(VLUtils.dip2px(12), 0, VLUtils.dip2px(12), 0);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(0xFF6E7275);
                tv.setTextSize(15);
                tv.setText("# " + videoTag.getName() + " #");
                tv.setBackgroundResource(R.drawable.bg_tags_corners);
                mI90FlowLayout.addView(tv, layoutParams);
            }
        }
    }

    /**
     * Back goes through the same confirmation dialog as the title bar's return view, so leaving
     * always needs confirmation.
     */
    @Override
    public void onBackPressed() {
        onClick(mLeftReturn);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, the keyboard is hidden when VLUtils decides the touch falls outside
        // the focused view; the event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (VLUtils.isShouldHideInput(v, ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows the share dialog for a freshly published public video on whichever activity is
     * current, since this one has already finished. The title comes from the title field, the
     * description arguments from the user's nickname (empty when logged out), and the icon from
     * the static cover key. Every channel dismisses the dialog first; Weibo only reports that it
     * is unavailable.
     */
    private void share(long mVideoId) {
        if (isPublicVideo()) {
            final I90ShareModel shareModel = I90FrogsAppliaction.getInstance().getModel(I90ShareModel.class);
            final ShareDialog shareDialog = new ShareDialog(I90FrogsAppliaction.getInstance().getActivityManager().getCurrentActivity(), 1);
            WyhUser wyhUser = I90FrogsAppliaction.getInstance().getLoginUser();
            final long dataId = mVideoId;
            final Object[] titleArgs = new Object[]{mTitleEt.getText().toString().trim()};
            final Object[] descrArgs = new Object[]{
                    wyhUser != null ? wyhUser.getNickname() : ""
            };
            final String iconUrl = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).getShareUri(mCoverPic,"");
            shareDialog.setOnShareDialogListener(new ShareDialog.OnShareDialogListener() {
                @Override
                public void weiboShare() {
                    shareDialog.dismiss();
                    I90Dialog.showToast(I90FrogsAppliaction.getInstance(), "暂未开放");
                }

                @Override
                public void wxShare() {
                    shareDialog.dismiss();
                    // WeChat chat sharing uses the plain share bean, while the timeline option
                    // below uses the timeline variant; failures show the handler's message.
                    ShareBean shareBean = ShareBean.getShareBean("video", dataId, iconUrl, titleArgs, descrArgs);
                    shareModel.share2WeiXin(shareBean, new VLAsyncHandler<Object>(null, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (!succeed)
                                VideoPublishActivity.this.showToast(this.getStr());
                        }
                    });
                }

                @Override
                public void wxRoomShare() {
                    shareDialog.dismiss();
                    ShareBean shareBean = ShareBean.getWXTimelineShareBean("video", dataId, iconUrl, titleArgs, descrArgs);
                    shareModel.share2WeiXin(shareBean, new VLAsyncHandler<Object>(null, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (!succeed)
                                VideoPublishActivity.this.showToast(this.getStr());
                        }
                    });

                }

                @Override
                public void qqShare() {
                    shareDialog.dismiss();
                    ShareBean shareBean = ShareBean.getShareBean("video", dataId, iconUrl, titleArgs, descrArgs);
                    // QQ and Qzone also toast on success, unlike the WeChat options.
                    shareModel.qqShare(I90FrogsAppliaction.getInstance().getActivityManager().getCurrentActivity(), shareBean, new VLAsyncHandler<Object>(null, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (!succeed)
                                VideoPublishActivity.this.showToast(this.getStr());
                            else
                                I90Dialog.showToast(I90FrogsAppliaction.getInstance(), "分享成功");
                        }
                    });
                }

                @Override
                public void qqRoomShare() {
                    shareDialog.dismiss();
                    ShareBean shareBean = ShareBean.getShareBean("video", dataId, iconUrl, titleArgs, descrArgs);
                    shareModel.qzoneShare(I90FrogsAppliaction.getInstance().getActivityManager().getCurrentActivity(), shareBean, new VLAsyncHandler<Object>(null, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (!succeed)
                                VideoPublishActivity.this.showToast(this.getStr());
                            else
                                I90Dialog.showToast(I90FrogsAppliaction.getInstance(), "分享成功");
                        }
                    });


                }

                @Override
                public void copyUrl() {
                    shareDialog.dismiss();
                    ShareBean shareBean = ShareBean.getShareBean("video", dataId, iconUrl, titleArgs, descrArgs);
                    // Copies the web link built from the share bean to the clipboard as plain
                    // text.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text", shareModel.getWebUrl("LINK", shareBean)));
                    I90Dialog.showToast(I90FrogsAppliaction.getInstance(), "已复制");
                }
            });
            shareDialog.show();
        }
    }

}
