/*
 * Shows one guild album's photos in a three-column grid, loads them from the server ten at a time,
 * and lets members holding the add privilege upload a photo or enter a mode for deleting selected
 * photos. onCreate reads the album, role id and tag from the intent, wires the adapter and its
 * callbacks, decides whether to show the title-bar action icon, then starts the first load through
 * onRefresh. mWorkUnionPhotoContents mirrors the adapter's items in the same order; it supplies
 * the paging offset and the image-viewer URL list, and it is what the grid is rebuilt from after a
 * delete. An upload goes from picker to JPEG bytes to an OSS upload to the add RPC, and the new
 * photo is then prepended to both lists and returned to the caller as the updated album.
 */
package com.i90s.app.frogs.guild.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.union.UnionPrivilege;
import com.i90.app.model.wyh.union.WorkUnionAlbum;
import com.i90.app.model.wyh.union.WorkUnionPhoto;
import com.i90.wyh.web.dto.AddWorkUnionPhotoResult;
import com.i90.wyh.web.dto.DelWorkUnionPhotoResult;
import com.i90.wyh.web.dto.GetWorkUnionPhotoResult;
import com.i90.wyh.web.dto.WorkUnionPhotoContent;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90ImageUtils;
import com.i90s.app.frogs.I90OssModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.IntroImageActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.I90GuildAlbumSelectPopupWindow;
import com.i90s.app.frogs.common.I90LoadLocalPhotoPopupWindow;
import com.i90s.app.frogs.guild.GuildModel;
import com.i90s.app.frogs.guild.JurisdictionsConstants;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.recyclerview.decoration.SpaceDecoration;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GuildAlbumDetailActivity extends I90FrogsActivity
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener,
        View.OnClickListener {

    /**
     * Request code for startSelf; the listener registered there receives the RESULT_OK intent set
     * in addWorkUnionAlbumPhoto.
     */
    public static final int REQESTCODE = 1088;
    /**
     * Extra key used both for the album passed in and for the updated album put in the result
     * intent.
     */
    public static String WORKUNION_ALBUM ="WORKUNION_ALBUM";
    private VLTitleBar mTitleBar;
    private EasyRecyclerView mRecyclerView;
    private WorkUnionAlbum mWorkUnionAlbum;
    private GuildAlbumDetailAdapter mGuildAlbumDetailAdapter;
    private GuildModel mGuildModel;
    /**
     * Loaded photos kept in step with the adapter; every add, clear and insert on the adapter is
     * matched here so that indexes and the size-based paging offset agree.
     */
    private List<WorkUnionPhotoContent> mWorkUnionPhotoContents = new ArrayList<>();

    /**
     * Registers the result listener on the launching activity before starting for result, so it is
     * in place when this screen finishes; roleId and tag are read back in onCreate to decide
     * privileges.
     */
    public static void startSelf(VLActivity activity, WorkUnionAlbum workUnionAlbum,int roleId,String tag,VLActivity.VLActivityResultListener resultListener) {
        Intent in = new Intent(activity, GuildAlbumDetailActivity.class);
        in.putExtra(WORKUNION_ALBUM, workUnionAlbum);
        in.putExtra(GuildAlbumListActivity.ROLE_ID, roleId);
        in.putExtra(GuildAlbumListActivity.TAG, tag);
        activity.setActivityResultListener(resultListener);
        activity.startActivityForResult(in, REQESTCODE);
    }
    //需要删除的数据
    private List<WorkUnionPhotoContent> mDeletePhotoContents = new ArrayList<>();

    private I90OssModel mI90OssModel;
    private View mRightText;
    private LinearLayout mHandlePhotoLl;
    /**
     * True only for the TAG_MINE tag with role id 1 or 2; it is handed to the adapter through
     * setJurisdiction when delete mode opens.
     */
    private boolean isAdmin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_album_detail);
        mTitleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.setLeftReturn(mTitleBar, this);
        mGuildModel = getModel(GuildModel.class);
        mI90OssModel= getModel(I90OssModel.class);
        mWorkUnionAlbum = (WorkUnionAlbum) getIntent().getSerializableExtra(WORKUNION_ALBUM);
        // With no album extra nothing below runs: there is no grid, no action icon and no load.
        if(mWorkUnionAlbum!=null) {
            I90FrogsTitleBar.init(mTitleBar, mWorkUnionAlbum.getTitle());
            mHandlePhotoLl = findViewById(R.id.handlePhotoLl);
            TextView cancelTv = findViewById(R.id.cancelTv);
            TextView deleteTv = findViewById(R.id.deleteTv);
            cancelTv.setOnClickListener(this);
            deleteTv.setOnClickListener(this);
            mRecyclerView = findViewById(R.id.recyclerView);
            // Three columns with 5dp gaps, also applied along the outer edges but not around
            // header or footer views.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            SpaceDecoration itemDecoration = new SpaceDecoration(VLUtils.dip2px(5));
            itemDecoration.setPaddingEdgeSide(true);
            itemDecoration.setPaddingStart(true);
            itemDecoration.setPaddingHeaderFooter(false);
            mRecyclerView.addItemDecoration(itemDecoration);
            mGuildAlbumDetailAdapter = new GuildAlbumDetailAdapter(this, new GuildAlbumDetailAdapter.HandlePhotosListener() {
                @Override
                public void handlePhoto(View view, WorkUnionPhotoContent workUnionPhotoContent) {
                    // Tapping a photo in delete mode toggles its selection: the first tap adds it
                    // and a second tap removes it, matched through the list's contains and remove
                    // on the content object.
                    if (workUnionPhotoContent != null) {
                        if (mDeletePhotoContents.contains(workUnionPhotoContent)) {
                            mDeletePhotoContents.remove(workUnionPhotoContent);
                        } else {
                            mDeletePhotoContents.add(workUnionPhotoContent);
                        }
                    }
                }

                @Override
                public void lookForLargePhotos(View view, int position) {
                    // URLs are collected from the full loaded list in grid order, so the tapped
                    // position indexes the same photo in the viewer; nothing opens when no photos
                    // are loaded.
                    List<String> mUrls = new ArrayList<String>();
                    for (WorkUnionPhotoContent workUnionPhotoContent : mWorkUnionPhotoContents) {
                        mUrls.add(workUnionPhotoContent.getPicPath());
                    }
                    if (mUrls.size() != 0) {
                        IntroImageActivity.startSelf(GuildAlbumDetailActivity.this, mUrls, position);
                    }
                }
            });
            mRecyclerView.setAdapter(mGuildAlbumDetailAdapter);
            mRecyclerView.setRefreshingColor(R.color.colorAccent);
            mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
            mRecyclerView.setRefreshListener(this);
            mRecyclerView.setEmptyView(R.layout.group_empty);
            // When the user scrolls to the end, the adapter shows this loading footer and calls
            // onLoadMore.
            mGuildAlbumDetailAdapter.setMore(R.layout.group_view_loading, this);
            mGuildAlbumDetailAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {

                }

                @Override
                public void onErrorClick() {
                    // Tapping the error footer restarts paging that was paused by pauseMore in the
                    // load error path.
                    mGuildAlbumDetailAdapter.resumeMore();
                }
            });

            String mTag = getIntent().getStringExtra(GuildAlbumListActivity.TAG);
            int roleId = getIntent().getIntExtra(GuildAlbumListActivity.ROLE_ID, 0);
            // Privileges are checked only for the TAG_MINE tag; with any other tag, or role id 0
            // (also the default when the extra is missing), the action icon is never created, so
            // upload and delete cannot be reached.
            if (GuildAlbumListActivity.TAG_MINE.equals(mTag)) {
                isAdmin=( roleId == 1 || roleId == 2);
                if (roleId != 0) {
                    Map<Integer, UnionPrivilege> unionPrivileges = mGuildModel.getJurisdictions();
                    if (unionPrivileges == null) {
                        // When privileges are not cached they are fetched asynchronously, and the
                        // icon appears only once that reply succeeds; the photo load at the end of
                        // onCreate does not wait for it.
                        mGuildModel.getPrivileges(new VLAsyncHandler<Object>(this, 0) {
                            @Override
                            protected void handler(boolean succeed) {
                                if (succeed) {
                                    // The map is keyed by privilege constant, and the presence of
                                    // the add-photo key alone decides whether the icon is shown.
                                    Map<Integer, UnionPrivilege> unionPrivileges = (Map) getParam();
                                    if (unionPrivileges.containsKey(JurisdictionsConstants.addWorkUnionAlbumPhoto)) {
                                        //拥有添加
                                        mRightText = I90FrogsTitleBar.setRightIcon(mTitleBar, R.drawable.ic_right_more, GuildAlbumDetailActivity.this);
                                    }
                                }
                            }
                        });
                    }else{
                        if (unionPrivileges.containsKey(JurisdictionsConstants.addWorkUnionAlbumPhoto)) {
                            //拥有添加
                            mRightText = I90FrogsTitleBar.setRightIcon(mTitleBar, R.drawable.ic_right_more, GuildAlbumDetailActivity.this);
                        }
                    }
                }
            }

            // The first page is loaded the same way as a pull-to-refresh.
            onRefresh();
        }
    }

    /**
     * isClear true reloads from offset 0 and false appends from the current count; for example,
     * after two full pages of 10 the next request starts at index 20.
     */
    private void getWorkUnionPhotos(final boolean isClear) {
        int beginIndex;
        if(isClear){
            beginIndex=0;
        }else{
            beginIndex=mWorkUnionPhotoContents.size();
        }

        // Asks for at most 10 photos per call; the album id is narrowed to int for this API.
        mGuildModel.getAPIHandler(WorkUnionHandler.class).getWorkUnionPhotos(mWorkUnionAlbum.getWorkUnionId(), (int) mWorkUnionAlbum.getId(), beginIndex, 10,
                new I90RPCCallbackHandler<GetWorkUnionPhotoResult>(this) {
                    @Override
                    protected void handleResult(GetWorkUnionPhotoResult result) {
                        if (result != null) {
                            // Old items are cleared only once the new page has arrived, so the
                            // grid keeps its content while a refresh is in flight.
                            if (isClear) {
                                mWorkUnionPhotoContents.clear();
                                mGuildAlbumDetailAdapter.clear();
                            }
                            // The same page is appended to both lists, which keeps positions
                            // aligned for the viewer and for delete rebuilding.
                            mWorkUnionPhotoContents.addAll(result.getPhotoContentList());
                            mGuildAlbumDetailAdapter.addAll(result.getPhotoContentList());
                        }
                    }

                    @Override
                    protected void handleError(RPCException e) {
                        super.handleError(e);
                        // Stops the refresh spinner; a failed next-page load also pauses paging so
                        // the error footer appears in place of the loading one.
                        mRecyclerView.setRefreshing(false);
                        if (!isClear) {
                            mGuildAlbumDetailAdapter.pauseMore();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        getWorkUnionPhotos(false);
    }

    @Override
    public void onRefresh() {
        getWorkUnionPhotos(true);
    }

    @Override
    public void onClick(View v) {
        if (mRightText == v) {
            // mRightText is the title-bar icon, so this branch is reachable only when the add
            // privilege was found; the popup offers upload or delete.
            new I90GuildAlbumSelectPopupWindow(GuildAlbumDetailActivity.this,new I90GuildAlbumSelectPopupWindow.onClick() {
                @Override
                public void uploadPhoto(View view) {
                    // Opens the local photo picker anchored to the action icon; its handler gets
                    // the picked image as a LoadPhotoResult.
                    CommonDialogFactory.createLoadLocalPhotoPopupWindow(GuildAlbumDetailActivity.this, true, new VLAsyncHandler<I90LoadLocalPhotoPopupWindow.LoadPhotoResult>(this, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if(succeed){
                                // The icon is hidden while an upload is in progress so another
                                // cannot start; each failure path below shows it again.
                                mRightText.setVisibility(View.GONE);
                                I90LoadLocalPhotoPopupWindow.LoadPhotoResult result = getParam();
                                Bitmap bitmap = result.getCutResult();
                                // The OSS key prefix differs between debug and release builds.
                                String snapshot= I90FrogsAppliaction.getInstance().appIsDebug()?"debug_snapshot":"snapshot";
                                // Encodes at JPEG quality 70; if that is still at least 10 * 1024
                                // * 1024 = 10,485,760 bytes, the bitmap is first shrunk with
                                // compressImage and then encoded at quality 100.
                                byte[] photoBytes = VLUtils.bitmapToJpegBytes(bitmap,70);
                                if(photoBytes.length>=10*1024*1024){
                                    photoBytes = VLUtils.bitmapToJpegBytes(I90ImageUtils.compressImage(bitmap),100);
                                }
                                // The key is built from the prefix, the logged-in user's id and
                                // ".jpg"; it is final because the upload callback stores it as the
                                // photo's path.
                                final String coverPic = I90OssModel.generateOSSKey(snapshot, GuildAlbumDetailActivity.this.getModel(UserModel.class).getLoginUser().getId(), ".jpg");
                                // Only after the bytes are stored is the photo record created
                                // through the add RPC, so the server never receives a path that
                                // failed to upload.
                                mI90OssModel.putBytes(mI90OssModel.getRocordThumbnaiName(), coverPic, photoBytes, new VLAsyncHandler<String>(this, 0) {
                                    @Override
                                    protected void handler(boolean succeed) {
                                        if(!succeed){
                                            mRightText.setVisibility(View.VISIBLE);
                                            // A negative code gets a network-error toast; other
                                            // failures only bring the icon back.
                                            if(getCode()<0){
                                                showToast("联网出错，请检查网络");
                                            }
                                        }else{
                                            WorkUnionPhoto workUnionPhoto=new WorkUnionPhoto();
                                            workUnionPhoto.setWorkUnionId(mWorkUnionAlbum.getWorkUnionId());
                                            workUnionPhoto.setAlbumId(mWorkUnionAlbum.getId());
                                            workUnionPhoto.setPicPath(coverPic);
                                            addWorkUnionAlbumPhoto(workUnionPhoto);
                                        }
                                    }

                                    @Override
                                    public void handlerError(VLAsyncRes asyncRes, String msg) {
                                        super.handlerError(asyncRes, msg);
                                        mRightText.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                    }).show(mRightText);
                }

                @Override
                public void deletePhoto(View view) {
                    // Delete mode opens only when at least one photo is loaded.
                    if(mWorkUnionPhotoContents.size()==0){
                        showToast("你尚未上传图片，无图片可删除");
                    }else {
                        mRightText.setVisibility(View.GONE);
                        I90FrogsTitleBar.init(mTitleBar, "删除照片");
                        mHandlePhotoLl.setVisibility(View.VISIBLE);
                        // Puts the adapter into selection mode with the admin flag; from here on
                        // taps arrive in handlePhoto and build mDeletePhotoContents.
                        mGuildAlbumDetailAdapter.setModify(true);
                        mGuildAlbumDetailAdapter.setJurisdiction(isAdmin);
                        mGuildAlbumDetailAdapter.notifyDataSetChanged();
                    }
                }
            }).show(mRightText);
        } else {
            switch (v.getId()) {
                case R.id.cancelTv:
                    // Cancel drops every selection and restores the normal title, grid, bottom bar
                    // and action icon.
                    mDeletePhotoContents.clear();
                    mGuildAlbumDetailAdapter.setModify(false);
                    mGuildAlbumDetailAdapter.setJurisdiction(false);
                    mGuildAlbumDetailAdapter.notifyDataSetChanged();
                    mHandlePhotoLl.setVisibility(View.GONE);
                    mRightText.setVisibility(View.VISIBLE);
                    I90FrogsTitleBar.init(mTitleBar, mWorkUnionAlbum.getTitle());
                    break;
                case R.id.deleteTv:
                    // Delete needs at least one selection; otherwise a toast is shown and delete
                    // mode stays open.
                    if (mDeletePhotoContents.size() == 0) {
                        showToast("您至少选择一张图片");
                        return;
                    } else {
                        delWorkUnionAlbumPhoto(mDeletePhotoContents);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Builds the local item from the server's photo id and create time, the picked path and the
     * logged-in user, so the new photo shows without reloading.
     */
    private void addWorkUnionAlbumPhoto(final WorkUnionPhoto workUnionPhoto){
        mGuildModel.getAPIHandler(WorkUnionHandler.class).addWorkUnionAlbumPhoto(workUnionPhoto, new I90RPCCallbackHandler<AddWorkUnionPhotoResult>(this){
            @Override
            protected void handleResult(AddWorkUnionPhotoResult addWorkUnionPhotoResult) {
                if(addWorkUnionPhotoResult!=null){
                    WorkUnionPhotoContent workUnionPhotoContent=new WorkUnionPhotoContent();
                    workUnionPhotoContent.setPhotoId(addWorkUnionPhotoResult.getPhotoId());
                    workUnionPhotoContent.setPicPath(workUnionPhoto.getPicPath());
                    workUnionPhotoContent.setAblumId(mWorkUnionAlbum.getId());
                    workUnionPhotoContent.setSelfPhoto(true);
                    WyhUserBaseViewInfo wyhUserBaseViewInfo=new WyhUserBaseViewInfo();
                    WyhUser wyhUser=I90FrogsAppliaction.getInstance().getLoginUser();
                    wyhUserBaseViewInfo.setNickname(wyhUser.getNickname());
                    wyhUserBaseViewInfo.setId(wyhUser.getId());
                    workUnionPhotoContent.setCreateTm(addWorkUnionPhotoResult.getCreateTm());
                    workUnionPhotoContent.setUserInfo(wyhUserBaseViewInfo);
                    // Prepended to both lists so positions stay matched; this also raises the next
                    // paging offset by one.
                    mWorkUnionPhotoContents.add(0,workUnionPhotoContent);
                    mGuildAlbumDetailAdapter.insert(workUnionPhotoContent, 0);
                    // The new photo becomes the album's cover, and the updated album is set as the
                    // result for the caller.
                    mWorkUnionAlbum.setPicPath(workUnionPhoto.getPicPath());
                    Intent mIntent=new Intent();
                    mIntent.putExtra(WORKUNION_ALBUM, mWorkUnionAlbum);
                    setResult(RESULT_OK, mIntent);
                    mRightText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void handleError(RPCException e) {
                super.handleError(e);
                // The action icon is shown again after a failed add so the user can retry.
                mRightText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void delWorkUnionAlbumPhoto(List<WorkUnionPhotoContent> deletePhotoContents) {
        // Only the photo ids of the selected items are sent.
        List<Long> deleteIds = new ArrayList<>();
        for (WorkUnionPhotoContent workUnionPhotoContent : deletePhotoContents) {
            deleteIds.add(workUnionPhotoContent.getPhotoId());
        }
        mGuildModel.getAPIHandler(WorkUnionHandler.class).delWorkUnionAlbumPhoto(mWorkUnionAlbum.getWorkUnionId(), deleteIds, new I90RPCCallbackHandler<DelWorkUnionPhotoResult>(this) {
            @Override
            protected void handleResult(DelWorkUnionPhotoResult delWorkUnionPhotoResult) {
                if (delWorkUnionPhotoResult != null) {
                    List<WorkUnionPhotoContent> workUnionPhotoContents = delWorkUnionPhotoResult.getPhotoContents();
                    // Local photos are removed only when their ids appear in the result's photo
                    // list, so a selected photo whose id is missing there stays in the grid.
                    Set<Long> set=new HashSet<Long>();
                    for(WorkUnionPhotoContent workUnionPhotoContent:workUnionPhotoContents){
                        set.add(workUnionPhotoContent.getPhotoId());
                    }
                    Iterator<WorkUnionPhotoContent> iterator=mWorkUnionPhotoContents.iterator();
                    while(iterator.hasNext()){
                        WorkUnionPhotoContent workUnionPhotoContent=iterator.next();
                        if(set.contains(workUnionPhotoContent.getPhotoId())){
                            iterator.remove();
                        }
                    }
                    mDeletePhotoContents.clear();
                    // The adapter is cleared and refilled from the filtered list instead of
                    // removing items one by one, and selection mode is switched off in the same
                    // step.
                    mGuildAlbumDetailAdapter.clear();
                    mGuildAlbumDetailAdapter.setModify(false);
                    mGuildAlbumDetailAdapter.setJurisdiction(false);
                    mGuildAlbumDetailAdapter.addAll(mWorkUnionPhotoContents);
                    mHandlePhotoLl.setVisibility(View.GONE);
                    I90FrogsTitleBar.init(mTitleBar, mWorkUnionAlbum.getTitle());
                    mRightText.setVisibility(View.VISIBLE);
                }

            }


        });
    }
}
