/*
 * Shows one guild's logo, name, description and photo album from the WorkUnion passed in the
 * intent, and lets an account holding the addWorkUnionMainPhoto privilege edit the description and
 * add or delete photos. startSelf launches the screen for a result, and onCreate fills the views,
 * settles edit rights from cached or freshly fetched privileges, builds the album, then loads the
 * summary. The summary fills the album and records a baseline MD5 of the photo list JSON. New
 * photos are uploaded to object storage, then registered through the work-union API before a tile
 * is added; deletions call the API and then drop the tile. On save or return, isChanged compares
 * the photo hash and the description with their starting values, and a saved change sends the
 * edited WorkUnion back as RESULT_OK extras along with the photo list.
 */
package com.i90s.app.frogs.guild;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.wyh.union.UnionPrivilege;
import com.i90.app.model.wyh.union.WorkUnion;
import com.i90.app.model.wyh.union.WorkUnionPhoto;
import com.i90.wyh.web.dto.AddWorkUnionPhotoResult;
import com.i90.wyh.web.dto.DelWorkUnionPhotoResult;
import com.i90.wyh.web.dto.EditWorkUnionResult;
import com.i90.wyh.web.dto.GetWorkUnionSummaryResult;
import com.i90.wyh.web.dto.WorkUnionPhotoContent;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90ImageUtils;
import com.i90s.app.frogs.I90OssModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.IntroImageActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WorkUnionHandler;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class GuildIntroductionActivity extends I90FrogsActivity implements View.OnClickListener {
    /**
     * Intent extra keys: WORK_UNION carries the Serializable WorkUnion both into the screen and
     * back in the result, and WORK_UNION_PHOTOS carries the photo content list in the result.
     */
    public static String WORK_UNION = "WORK_UNION";
    public static String WORK_UNION_PHOTOS = "WORK_UNION_PHOTOS";
    /**
     * Request code used by startSelf when launching for a result.
     */
    public static int REQUEST_CODE = 1099;
    /**
     * Photo limit handed to the AlbumAdapter constructor.
     */
    public static final int MAX_UNION_PIC_SIZE = 6;

    /**
     * Turns the photo list into JSON so it can be hashed for change detection.
     */
    private ObjectMapper mObjectMapper = new ObjectMapper();

    private View mLeftReturn;
    private View mRightText;
    private EditText mDescrEt;
    private VLTitleBar mTitleBar;
    private I90OssModel mI90OssModel;

    /**
     * mStartMD5 is the photo list hash taken once the summary loads, and mDescr is the description
     * as received; isChanged compares against both.
     */
    private String mStartMD5;
    private String mDescr;
    /**
     * isModify is true while in edit mode, with the right button set to the save label and the
     * description enabled; isCanModify becomes true only once addWorkUnionMainPhoto is known to be
     * held.
     */
    private boolean isModify;
    private boolean isCanModify;
    private GuildModel mGuildModel;
    private WorkUnion mWorkUnion;
    private AlbumAdapter<WorkUnionPhotoContent> mAlbumAdapter;

    /**
     * The result listener is registered on the caller before launching, so it is in place when
     * modifyWorkUnion sets RESULT_OK.
     */
    public static void startSelf(VLActivity activity, WorkUnion workUnion, VLActivity.VLActivityResultListener resultListener) {
        Intent intent = new Intent(activity, GuildIntroductionActivity.class);
        intent.putExtra(WORK_UNION, workUnion);
        activity.setActivityResultListener(resultListener);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window rather than resizing it when the keyboard opens over the description
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_guild_introduction);
        mGuildModel = getModel(GuildModel.class);
        mI90OssModel = getModel(I90OssModel.class);
        // Edit rights start off and are granted only by the privilege checks below.
        isModify = false;
        isCanModify = false;
        ImageView imageView = findViewById(R.id.imageView);
        TextView nameTv = findViewById(R.id.nameTv);
        I90GridView i90GridView = findViewById(R.id.gridView);
        mDescrEt = findViewById(R.id.descrEt);
        // 头部
        mTitleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(mTitleBar, "公会介绍");
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(mTitleBar, this);
        // All further setup depends on this extra; without a WorkUnion only the title bar is set
        // up and no requests are made.
        mWorkUnion = (WorkUnion) getIntent().getSerializableExtra(WORK_UNION);
        if (mWorkUnion != null) {
            getModel(I90GlideModel.class).loadImage(this, mWorkUnion.getLogoPath(),
                    imageView, "@!user-icon-mid1");
            nameTv.setText(mWorkUnion.getName());
            mDescr = mWorkUnion.getDescr();
            mDescrEt.setText(mDescr);
            // Moves the cursor to the end of the text; the field stays disabled until edit mode is
            // entered.
            mDescrEt.setSelection(mDescrEt.getText().length());
            mDescrEt.setEnabled(false);
            Map<Integer, UnionPrivilege> jurisdictions = mGuildModel.getJurisdictions();
            // 根据addWorkUnionMainPhoto权限判断该账号是否具有编辑权限
            if (jurisdictions != null) {
                if (jurisdictions.containsKey(JurisdictionsConstants.addWorkUnionMainPhoto)) {
                    mRightText = I90FrogsTitleBar.setRightText(mTitleBar, "修改", this);
                    isCanModify = true;
                }
            } else {
                // Privileges are not cached yet, so they are fetched here. A successful fetch
                // turns editing on only if addWorkUnionMainPhoto is held. The album may already
                // have been built with isCanModify false, so its add tile is switched on afterwards.
                mGuildModel.getPrivileges(new VLAsyncHandler<Object>(this, 0) {
                    @Override
                    protected void handler(boolean succeed) {
                        Map<Integer, UnionPrivilege> fetched = mGuildModel.getJurisdictions();
                        if (succeed && fetched != null && fetched.containsKey(JurisdictionsConstants.addWorkUnionMainPhoto)) {
                            mRightText = I90FrogsTitleBar.setRightText(mTitleBar, "修改", GuildIntroductionActivity.this);
                            isCanModify = true;
                            if (mAlbumAdapter != null) {
                                mAlbumAdapter.setShowAddOperation(isCanModify);
                            }
                        }
                    }
                });
            }
            // In the cached-privilege case this runs after isCanModify is set, so the adapter is
            // built with the right add-tile flag; it must also run before getWorkUnionSummary,
            // whose callback writes into mAlbumAdapter.
            initAlbum(i90GridView);
            // 获取公会简介表数据
            getWorkUnionSummary();
        }
    }

    /**
     * Unwraps the album items into their photo payloads in display order; feeds both the change
     * hash and the result extra, so mAlbumAdapter must already exist.
     */
    private List<WorkUnionPhotoContent> getWorkUnionPhotoContentList() {
        List<AlbumItemData<WorkUnionPhotoContent>> items = mAlbumAdapter.getItems();
        List<WorkUnionPhotoContent> workUnionPhotoContents = new ArrayList<>(items.size());
        for (AlbumItemData<WorkUnionPhotoContent> item : items) {
            workUnionPhotoContents.add(item.getData());
        }
        return workUnionPhotoContents;
    }

    /**
     * Tapping the add tile picks and crops a local photo, uploads it and registers it. Tapping a
     * photo in edit mode with rights offers view or delete; outside edit mode it opens the
     * full-size viewer at that position.
     */
    private void initAlbum(I90GridView i90GridView) {
        mAlbumAdapter = new AlbumAdapter<WorkUnionPhotoContent>(this, "LARGE_PHOTO", MAX_UNION_PIC_SIZE, isCanModify, new AlbumAdapter.OnClickListener() {
            @Override
            public void onAddItemClicked(View itemView) {
                // 加载本地图片
                CommonDialogFactory.createLoadLocalPhotoPopupWindow(GuildIntroductionActivity.this, true, new VLAsyncHandler<I90LoadLocalPhotoPopupWindow.LoadPhotoResult>(this, 0) {
                    @Override
                    protected void handler(boolean succeed) {
                        if (succeed) {
                            I90LoadLocalPhotoPopupWindow.LoadPhotoResult loadPhotoResult = getParam();
                            // 获取裁剪后的图片
                            Bitmap cutResult = loadPhotoResult.getCutResult();
                            // Debug builds upload into a separate folder.
                            String folder = I90FrogsAppliaction.getInstance().appIsDebug() ? "debug_guild" : "guild";
                            // Encodes the crop as JPEG at quality 70; at 10 * 1024 * 1024 =
                            // 10,485,760 bytes or more it is compressed and re-encoded at quality
                            // 100.
                            byte[] bys = VLUtils.bitmapToJpegBytes(cutResult, 70);
                            if (bys.length >= 10 * 1024 * 1024) {
                                Bitmap compressImage = I90ImageUtils.compressImage(cutResult);
                                bys = VLUtils.bitmapToJpegBytes(compressImage, 100);
                            }
                            // The storage key is built from the folder, the logged-in user's id
                            // and a .jpg extension.
                            String coverPic = I90OssModel.generateOSSKey(folder, getModel(UserModel.class).getLoginUser().getId(), ".jpg");
                            // The upload must succeed before the photo is registered with the
                            // server, and the tile is added only after both steps succeed.
                            mI90OssModel.putBytes(mI90OssModel.getRocordThumbnaiName(), coverPic, bys, new VLAsyncHandler<String>(this, 0) {
                                @Override
                                protected void handler(boolean succeed) {
                                    if (succeed) {
                                        WorkUnionPhoto mWorkUnionPhoto = new WorkUnionPhoto();
                                        mWorkUnionPhoto.setPicPath(coverPic);
                                        mWorkUnionPhoto.setWorkUnionId(mWorkUnion.getId());
                                        addWorkUnionMainPhoto(mWorkUnionPhoto);
                                    } else {
                                        // Only negative codes get the network toast; other
                                        // failures stay silent.
                                        if (getCode() < 0) {
                                            showToast("联网出错，请检查网络");
                                        }
                                    }
                                }
                            });
                        }
                    }
                }).show(mDescrEt);
            }

            @Override
            public void onItemClicked(View itemView, final int position) {
                // In edit mode without rights a tap does nothing, because the popup is guarded by
                // isCanModify.
                if (isModify) {
                    if (isCanModify)
                        // 弹出popupWindow
                        new I90AlbumSelectPopupWindow(GuildIntroductionActivity.this, new I90AlbumSelectPopupWindow.onClick() {
                            @Override
                            public void lookForLargePhoto(View view) {
                                IntroImageActivity.startSelf(GuildIntroductionActivity.this, mAlbumAdapter.getItemUrls(), position);
                            }

                            @Override
                            public void deletePhoto(View view) {
                                delWorkUnionMainPhoto(position);
                            }
                        }).show(mDescrEt);
                } else {
                    IntroImageActivity.startSelf(GuildIntroductionActivity.this, mAlbumAdapter.getItemUrls(), position);
                }
            }
        });
        i90GridView.setAdapter(mAlbumAdapter);
    }

    /**
     * Wraps and appends any returned photos. With no photos, a blank description and edit rights,
     * it switches straight into edit mode. Either way it then records the baseline hash.
     */
    private void getWorkUnionSummary() {
        mGuildModel.getAPIHandler(WorkUnionHandler.class).getWorkUnionSummary(mWorkUnion.getId(), new I90RPCCallbackHandler<GetWorkUnionSummaryResult>(this) {
            @Override
            protected void handleResult(GetWorkUnionSummaryResult result) {
                if (result != null) {
                    if (result.getUnionPhotos() != null && result.getUnionPhotos().size() != 0) {
                        List<AlbumItemData<WorkUnionPhotoContent>> items = new ArrayList<>();
                        for (WorkUnionPhotoContent workUnionPhotoContent : result.getUnionPhotos()) {
                            items.add(buildUnionPhotoItemData(workUnionPhotoContent));
                        }
                        mAlbumAdapter.addItems(items);
                    } else {
                        if (isCanModify && VLUtils.stringIsEmpty(mWorkUnion.getDescr())) {
                            mRightText = I90FrogsTitleBar.setRightText(mTitleBar, "保存", GuildIntroductionActivity.this);
                            isModify = true;
                            mDescrEt.setEnabled(true);
                        }
                    }
                    // The baseline is taken after the photos are appended, so opening and then
                    // closing without edits counts as unchanged.
                    mStartMD5 = VLUtils.stringMd5(toJson(getWorkUnionPhotoContentList()));
                    mAlbumAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Wraps a photo as a PHOTO tile whose image URL is its picPath.
     */
    private AlbumItemData<WorkUnionPhotoContent> buildUnionPhotoItemData(final WorkUnionPhotoContent workUnionPhotoContent) {
        return new AlbumItemData<WorkUnionPhotoContent>(AlbumItemData.AlbumItemType.PHOTO, workUnionPhotoContent) {
            @Override
            public String getImageUrl() {
                return workUnionPhotoContent.getPicPath();
            }
        };

    }

    // 添加公会主页图片
    private void addWorkUnionMainPhoto(final WorkUnionPhoto workUnionPhoto) {
        // The server's photo id is stored on the new content before the tile is appended; a null
        // result leaves the album unchanged.
        mGuildModel.getAPIHandler(WorkUnionHandler.class).addWorkUnionMainPhoto(workUnionPhoto, new I90RPCCallbackHandler<AddWorkUnionPhotoResult>(this) {
            @Override
            protected void handleResult(AddWorkUnionPhotoResult result) {
                if (result != null) {
                    workUnionPhoto.setId(result.getPhotoId());
                    WorkUnionPhotoContent workUnionPhotoContent = new WorkUnionPhotoContent();
                    workUnionPhotoContent.setPicPath(workUnionPhoto.getPicPath());
                    workUnionPhotoContent.setPhotoId(result.getPhotoId());
                    mAlbumAdapter.addItem(buildUnionPhotoItemData(workUnionPhotoContent));
                }
            }
        });
    }

    /**
     * The photo id is read by position before the request, and the tile at that position is
     * removed only when the server returns a non-null result.
     */
    private void delWorkUnionMainPhoto(final int position) {
        AlbumItemData<WorkUnionPhotoContent> itemData = mAlbumAdapter.getItemData(position);
        WorkUnionPhotoContent mWorkUnionPhotoContent = itemData.getData();
        mGuildModel.getAPIHandler(WorkUnionHandler.class).delWorkUnionMainPhoto(mWorkUnion.getId(), mWorkUnionPhotoContent.getPhotoId(), new I90RPCCallbackHandler<DelWorkUnionPhotoResult>(this) {
            @Override
            protected void handleResult(DelWorkUnionPhotoResult result) {
                if (result != null) {
                    mAlbumAdapter.removeItem(position);
                    mAlbumAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The right button toggles modes: in view mode it enters edit mode, and in edit mode it
        // validates and saves.
        if (v == mRightText) {
            if (isModify) {
                // 检查输入框已经填写
                if (isCheck()) {
                    // The trimmed text is copied into mWorkUnion first, so isChanged sees it and
                    // modifyWorkUnion sends it.
                    mWorkUnion.setDescr(mDescrEt.getText().toString().trim());
                    mDescrEt.setEnabled(false);
                    mAlbumAdapter.notifyDataSetChanged();
                    // 找数据是否有改变
                    if (isChanged()) {
                        modifyWorkUnion();
                    } else {
                        // With nothing changed the screen closes without setting a result.
                        finish();
                    }
                    // Edit mode is cleared right away, even while the modifyWorkUnion request is
                    // still pending.
                    isModify = false;
                }
            } else {
                mRightText = I90FrogsTitleBar.setRightText(mTitleBar, "保存", GuildIntroductionActivity.this);
                mDescrEt.setEnabled(true);
                mAlbumAdapter.notifyDataSetChanged();
                isModify = true;
            }
        } else if (v == mLeftReturn) {
            // The current text is copied before isChanged so that unsaved typing counts; for
            // example, an original "abc" against a field holding "abc " trims to "abc", which
            // counts as unchanged and closes directly.
            if (isCanModify) {
                mWorkUnion.setDescr(mDescrEt.getText().toString().trim());
                // 找数据是否有改变
                if (isChanged()) {
                    // Finishes only when the dialog reports success; otherwise the user stays on
                    // the screen in its current state.
                    I90Dialog.showOkCancelDialog("是否放弃修改", "放弃", "继续编辑", this, new VLResHandler() {
                        @Override
                        protected void handler(boolean succeed) {
                            if (succeed) finish();
                        }
                    });
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    private void modifyWorkUnion() {
        // Sends the whole WorkUnion; on a non-null result it returns the union and the current
        // photos to the caller and closes.
        mGuildModel.getAPIHandler(WorkUnionHandler.class).modifyWorkUnionSummary(mWorkUnion, new I90RPCCallbackHandler<EditWorkUnionResult>(this) {
            @Override
            protected void handleResult(EditWorkUnionResult result) {
                if (result != null) {
                    Intent intent = new Intent();
                    // The cast is needed because putExtra takes a Serializable; the list built by
                    // getWorkUnionPhotoContentList is an ArrayList, which implements it.
                    intent.putExtra(WORK_UNION_PHOTOS, (Serializable) getWorkUnionPhotoContentList());
                    intent.putExtra(WORK_UNION, mWorkUnion);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 检查是否输入符合要求
     */
    private boolean isCheck() {
        // A blank or whitespace-only description fails with a toast, and nothing is saved.
        boolean flag = true;
        if (VLUtils.stringIsEmpty(mDescrEt.getText().toString().trim())) {
            flag = false;
            showToast("请输入公会简介");
        }
        return flag;
    }

    /**
     * Returns an empty string if serialization throws.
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

    /**
     * 判断数据是否改变
     */
    private boolean isChanged() {
        // Reports a change if either the photo hash or the description differs from its start
        // value; adding or deleting one photo changes the JSON and therefore the hash.
        // TextUtils.equals treats two nulls as equal.
        String mEndMD5 = VLUtils.stringMd5(toJson(getWorkUnionPhotoContentList()));
        if (!TextUtils.equals(mStartMD5, mEndMD5) || !TextUtils.equals(mDescr, mWorkUnion.getDescr())) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the title-bar return, including the discard prompt.
        onClick(mLeftReturn);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN the keyboard is hidden when VLUtils.isShouldHideInput approves for
        // the focused view; the event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (VLUtils.isShouldHideInput(v, ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
