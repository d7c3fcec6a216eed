/*
 * Lets the user create a new guild or edit an existing one, then submits it to the server through
 * WorkUnionHandler. Edit mode is chosen when the launching intent carries a WorkUnion. In that
 * mode, changes go straight into that object. Otherwise a fresh WorkUnionForm collects them.
 * Industry, tags and resume status come back from child screens through one shared result
 * listener. The logo is uploaded to OSS before its key is stored. The finish button runs isCheck
 * first. In edit mode, an MD5 of the union's JSON taken at startup is compared with a fresh one,
 * so an unchanged edit closes without any server call.
 */
package com.i90s.app.frogs.guild;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.dic.CompanyIndustry;
import com.i90.app.model.wyh.union.WorkUnion;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.EditWorkUnionResult;
import com.i90.wyh.web.dto.WorkUnionForm;
import com.i90s.app.frogs.I90FlowLayout;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90ImageUtils;
import com.i90s.app.frogs.I90OssModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.I90LoadLocalPhotoPopupWindow;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.resume.ChooseIndustyActivity1;
import com.i90s.app.frogs.resume.ResumeEditActivity;
import com.i90s.app.frogs.resume.ResumePreviewActivity;
import com.i90s.app.frogs.square.tags.SearchTagsActivity;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

public class CreateGuildActivity extends I90FrogsActivity implements View.OnClickListener {

    /**
     * Request code for this screen. startSelf registers the caller's listener, so the caller gets
     * RESULT_OK together with the updated union after a successful edit.
     */
    public static final int REQUSETCODE = 0x409;
    private static String HAS_RESUME = "HAS_RESUME";

    /**
     * A null workUnion opens the screen in create mode. The listener is set on the calling
     * activity before the launch so that it receives this screen's result.
     */
    public static void startSelf(VLActivity activity, WorkUnion workUnion, boolean hasResume, VLActivity.VLActivityResultListener resultListener) {
        Intent intent = new Intent(activity, CreateGuildActivity.class);
        intent.putExtra(GuildIntroductionActivity.WORK_UNION, workUnion);
        intent.putExtra(HAS_RESUME, hasResume);
        activity.setActivityResultListener(resultListener);
        activity.startActivityForResult(intent, REQUSETCODE);
    }

    /**
     * Used only by toJson, which builds the JSON snapshots for change detection.
     */
    private ObjectMapper mObjectMapper = new ObjectMapper();
    private GuildModel mGuildModel;
    private I90OssModel mI90OssModel;
    private I90GlideModel mGlideModel;
    private EditText mGuildNameEt;                 //公会名称
    private TextView mIndustyTv;               //所属行业
    private I90FlowLayout mI90FlowLayout;
    private ImageView mImageView;
    private TextView mResumeStatusTv;
    private boolean isModify;               //是否是修改
    /**
     * Holds the MD5 of mWorkUnion's JSON as it was when the screen opened. isChanged compares
     * against it, and it is set only in edit mode.
     */
    private String mStartMd5;
    private WorkUnion mWorkUnion;           //编辑到的对象
    private WorkUnionForm mWorkUnionForm;           //新创建的
    private List<VideoTag> mVideoTags;             //标签列表
    private boolean hasResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_guild);
        mGlideModel = getModel(I90GlideModel.class);
        mI90OssModel = getModel(I90OssModel.class);
        mWorkUnionForm = new WorkUnionForm();
        mGuildModel = getModel(GuildModel.class);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "创建公会");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        mGuildNameEt = findViewById(R.id.guildNameEt);
        mIndustyTv = findViewById(R.id.industyTv);
        mResumeStatusTv = findViewById(R.id.resumeStatusTv);
        mI90FlowLayout = findViewById(R.id.flowLayout);

        mImageView = findViewById(R.id.imageView);
        TextView finishTv = findViewById(R.id.finishTv);
        RelativeLayout industryRl = findViewById(R.id.industyRl);
        RelativeLayout tagsRl = findViewById(R.id.tagsRl);
        RelativeLayout resumeRl = findViewById(R.id.resumeRl);
        // Whether this extra is present is the only thing that decides between edit and create
        // mode for the whole screen.
        mWorkUnion = (WorkUnion) getIntent().getSerializableExtra(GuildIntroductionActivity.WORK_UNION);  //被编辑的快照
        isModify = (mWorkUnion != null);
        if (isModify) {     //编辑
            mGlideModel.loadCornersImage(this, mWorkUnion.getLogoHttpUrl(), VLUtils.dip2px(4), mImageView, "@!user-icon-mid1");
            mGuildNameEt.setText(mWorkUnion.getName());
            mGuildNameEt.setSelection(mWorkUnion.getName().length());
            mIndustyTv.setText(mWorkUnion.getWnIndustryName());
            initTags(mWorkUnion.getTagList());
            // The snapshot is taken before any user action. Every later setter call on mWorkUnion
            // (industry id, logo path, name, tags) therefore shows up as a hash difference.
            mStartMd5 = VLUtils.stringMd5(toJson(mWorkUnion));
            // Tag edits operate on mVideoTags. The finish handler writes it back into the union
            // with setTagList before comparing.
            mVideoTags = mWorkUnion.getTagList();
        } else {
            mGlideModel.loadDrawableRes(this, R.drawable.ic_add_photos, mImageView, VLUtils.dip2px(4));
            mVideoTags = new ArrayList<>();
        }
        // Defaults to false when the extra is missing. It gates isCheck and decides whether the
        // resume row opens the preview or the editor.
        hasResume = getIntent().getBooleanExtra(HAS_RESUME, false);
        mResumeStatusTv.setText(hasResume ? "已完成" : "未完成");
        finishTv.setOnClickListener(this);
        industryRl.setOnClickListener(this);
        tagsRl.setOnClickListener(this);
        resumeRl.setOnClickListener(this);
        mImageView.setOnClickListener(this);
    }

    /**
     * One listener serves all child screens, told apart by request code: ChooseIndustyActivity1
     * returns an industry, SearchTagsActivity a tag, and ResumeEditActivity a finished resume.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            // The shown industry name is what isCheck validates. The id goes into whichever object
            // is being edited.
            if (requestCode == ChooseIndustyActivity1.REQUESTCODE && resultCode == RESULT_OK) {
                CompanyIndustry companyIndustry = (CompanyIndustry) intent.getSerializableExtra("CHILD_COMPANYINDUSTRY");
                if (companyIndustry != null) {
                    mIndustyTv.setText(companyIndustry.getName());
                    if (isModify) {
                        mWorkUnion.setWnIndustryId(companyIndustry.getId());
                    } else {
                        mWorkUnionForm.setWnIndustryId(companyIndustry.getId());
                    }
                }
            } else if (requestCode == SearchTagsActivity.REQUESTCODE && resultCode == RESULT_OK) {
                // A tag with the same name is removed before the new one is appended, so tags
                // never repeat by name and a re-picked tag moves to the end. For example, [A, B]
                // plus A gives [B, A]. The break right after remove stops the for-each loop before
                // it iterates the modified list.
                VideoTag videoTag = (VideoTag) intent.getSerializableExtra("VIDEOTAG");
                if (mVideoTags.size() > 0) {
                    for (VideoTag tag : mVideoTags) {
                        if (videoTag.getName().equals(tag.getName())) {
                            mVideoTags.remove(tag);
                            break;
                        }
                    }
                }
                mVideoTags.add(videoTag);
                initTags(mVideoTags);
            } else if (requestCode == ResumeEditActivity.REQUESTCODE && resultCode == RESULT_OK) {
                // Marks the logged-in user as having a profile on the application-wide user, and
                // flips the local flag so isCheck passes.
                I90FrogsAppliaction.getInstance().getLoginUser().setHasProfile((byte) 1);
                hasResume = true;
                mResumeStatusTv.setText("已完成");
            }
        }
    };

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false:
     * resume, name, industry, logo, then tags. The industry test reads the displayed text, so in
     * edit mode a prefilled industry passes without a new pick. The logo test looks at the union
     * or the form, depending on the mode.
     */
    private boolean isCheck() {
        if (!hasResume) {
            showToast("请先完善简历");
            return false;
        } else if (VLUtils.stringIsEmpty(mGuildNameEt.getText().toString().trim())) {
            showToast("请填写公会名称");
            return false;
        } else if (VLUtils.stringIsEmpty(mIndustyTv.getText().toString().trim())) {
            showToast("请选择公会所属行业");
            return false;
        } else if (isModify) {
            if (VLUtils.stringIsEmpty(mWorkUnion.getLogoPath())) {
                showToast("请设置公会logo");
                return false;
            }
        } else if (VLUtils.stringIsEmpty(mWorkUnionForm.getLogoPath())) {
            showToast("请设置公会logo");
            return false;
        }
        if (mVideoTags.size() == 0) {
            showToast("请选择公会服务");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView:
                hideKeyboard();
                CommonDialogFactory.createLoadLocalPhotoPopupWindow(this, true, new VLAsyncHandler<I90LoadLocalPhotoPopupWindow.LoadPhotoResult>(this, 0) {
                    @Override
                    protected void handler(boolean succeed) {
                        if (succeed) {
                            String filePath;
                            I90LoadLocalPhotoPopupWindow.LoadPhotoResult loadPhotoResult = getParam();
                            Bitmap mBitmap = loadPhotoResult.getCutResult();
                            // Debug builds upload under a separate key prefix.
                            String osspath = I90FrogsAppliaction.getInstance().appIsDebug() ? "debug_guild" : "guild";
                            // Encodes the picture as JPEG at quality 70. If that reaches 10 MiB
                            // (1024*1024*10 = 10,485,760 bytes), the compressed bitmap is
                            // re-encoded at quality 100 instead.
                            byte[] bytes = VLUtils.bitmapToJpegBytes(mBitmap, 70);
                            if (bytes.length >= 1024 * 1024 * 10) {
                                bytes = VLUtils.bitmapToJpegBytes(I90ImageUtils.compressImage(mBitmap), 100);
                            }
                            // The object key is built from the prefix, the logged-in user's id and
                            // a .jpg suffix.
                            filePath = I90OssModel.generateOSSKey(osspath, CreateGuildActivity.this.getModel(UserModel.class).getLoginUser().getId(), ".jpg");
                            final String finalFilePath = filePath;
                            mI90OssModel.putBytes(mI90OssModel.getRocordThumbnaiName(), filePath, bytes, new VLAsyncHandler<String>(this, 0) {
                                @Override
                                protected void handler(boolean succeed) {
                                    // The logo path is stored only after the upload succeeds, so
                                    // isCheck's logo test passes only for an uploaded image. The
                                    // preview is then loaded from that key.
                                    if (succeed) {
                                        if (isModify){
                                            mWorkUnion.setLogoPath(finalFilePath);
                                        }else  {
                                            mWorkUnionForm.setLogoPath(finalFilePath);
                                        }
                                        mGlideModel.loadCornersImage(CreateGuildActivity.this, finalFilePath, VLUtils.dip2px(4), mImageView, "@!user-icon-mid1");
                                    } else {
                                        // Only negative codes show the network toast. Other
                                        // failures leave the old logo silently in place.
                                        if (getCode() < 0) {
                                            showToast("联网出错，请检查网络");
                                        }
                                    }
                                }
                            });
                        }
                    }
                }).show(mImageView);
                break;
            case R.id.industyRl:        //选择所属行业
                ChooseIndustyActivity1.startSelf(this, mResultListener);
                break;
            case R.id.tagsRl:        //选择公会服务，标签
                SearchTagsActivity.startSelf(this, SearchTagsActivity.GUILD_TAGS, mResultListener);
                break;
            // With a resume, only a preview opens, with no listener. Otherwise the editor opens
            // with mResultListener, so finishing it marks the resume done.
            case R.id.resumeRl:
                if (hasResume) {
                    ResumePreviewActivity.startSelf(this);
                } else {
                    ResumeEditActivity.startSelf(this,mResultListener);
                }
                break;
            case R.id.finishTv:
                if (isModify) {         //编辑公会
                    if (isCheck()) {
                        // Name and tags are written into mWorkUnion before isChanged runs, so they
                        // count in the comparison. An unchanged union closes the screen with no
                        // request and no result set.
                        mWorkUnion.setName(mGuildNameEt.getText().toString().trim());
                        mWorkUnion.setTagList(mVideoTags);
                        if (isChanged()) {
                            modifyWorkUnion();
                        } else {
                            finish();

                        }
                    }
                } else {        //创建公会
                    if (isCheck()) {
                        addUnion();
                    }
                }
                break;
        }
    }

    //创建工会
    private void addUnion() {
        // The create path copies name and tags into the form at submit time. Industry and logo
        // were set earlier by their handlers.
        mWorkUnionForm.setName(mGuildNameEt.getText().toString().trim());
        mWorkUnionForm.setTagList(mVideoTags);
        // A non-null result shows the pending-review toast and closes without setting a result. A
        // null result leaves the screen open.
        mGuildModel.getAPIHandler(WorkUnionHandler.class).addWorkUnion(mWorkUnionForm, new I90RPCCallbackHandler<EditWorkUnionResult>(this) {
            @Override
            protected void handleResult(EditWorkUnionResult result) {
                if (result != null){
                    showToast("申请成功,请等待审核");
                    finish();
                }
            }
        });
    }

    //修改工会
    private void modifyWorkUnion() {
        // Sends the mutated union. On success it is handed back with RESULT_OK so the caller's
        // listener can refresh its copy.
        mGuildModel.getAPIHandler(WorkUnionHandler.class).modifyWorkUnion(mWorkUnion, new I90RPCCallbackHandler<EditWorkUnionResult>(this) {
            @Override
            protected void handleResult(EditWorkUnionResult result) {
                if (result != null) {
                    showToast("修改成功");
                    Intent intent = new Intent();
                    intent.putExtra(GuildIntroductionActivity.WORK_UNION, mWorkUnion);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    //添加标签
    @SuppressLint("SetTextI18n")
    private void initTags(List<VideoTag> videoTags) {
        // Rebuilds every chip from the list on each call. Clicking a chip removes that tag object
        // from mVideoTags and rebuilds again. Chips are 24dp high, with 8dp top and 12dp right
        // margins.
        mI90FlowLayout.removeAllViews();
        for (final VideoTag videoTag : videoTags) {
            TextView tagView = new TextView(this);
            LinearLayout.LayoutParams params = VLUtils.paramsLinear(ViewGroup.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(24));
            params.setMargins(0, VLUtils.dip2px(8), VLUtils.dip2px(12), 0);
            tagView.setPadding(VLUtils.dip2px(12), 0, VLUtils.dip2px(12), 0);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextColor(Color.rgb(110, 114, 117));
            tagView.setTextSize(15);
            tagView.setText("# " + videoTag.getName() + " #");
            tagView.setBackgroundResource(R.drawable.bg_tags_corners);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVideoTags.remove(videoTag);
                    initTags(mVideoTags);
                }
            });
            mI90FlowLayout.addView(tagView, params);
        }
    }

    private boolean isChanged() {
        // Re-serializes the current union and compares its MD5 with the startup snapshot. If both
        // serializations fail, both hash the same empty string and the edit counts as unchanged.
        String md5 = VLUtils.stringMd5(toJson(mWorkUnion));
        return !TextUtils.equals(mStartMd5, md5);
    }

    /**
     * Returns an empty string when Jackson serialization throws, after printing the stack trace.
     */
    private String toJson(Object object) {
        String json;
        try {
            json = mObjectMapper.writeValueAsString(object);
        } catch (Exception e) {
            e.printStackTrace();
            json = "";
        }
        return json;
    }
}
