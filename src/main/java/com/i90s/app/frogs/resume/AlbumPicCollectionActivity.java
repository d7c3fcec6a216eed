/*
 * Shows photos of type UserPhotoType.ACHIEVE in a three-column album grid, supplying list loading,
 * deletion, item taps and uploads to AlbumCollectionActivity. Pages come from the item list
 * already held in mAlbumInfo or, when that list is null, from the server. An upload takes three
 * asynchronous steps in order: pick and crop a local photo, put its JPEG bytes to object storage
 * under a generated key, then register that key with the server, after which afterItemUploadSuc
 * receives the returned photo. Deletions are sent as one batch of ids, and the outcome goes to the
 * base class's callback.
 */
package com.i90s.app.frogs.resume;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.profile.UserPhoto;
import com.i90.app.model.wyh.profile.UserPhotoType;
import com.i90.wyh.web.dto.AddUserProfilePhotoForm;
import com.i90.wyh.web.dto.AddUserProfilePhotoResult;
import com.i90.wyh.web.dto.BatchDelUserProfilePhotoResult;
import com.i90.wyh.web.dto.GetUserProfilePhoto;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90ImageUtils;
import com.i90s.app.frogs.I90OssModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.IntroImageActivity;
import com.i90s.app.frogs.api.UserProfileHandler;
import com.i90s.app.frogs.common.AlbumCollectionActivity;
import com.i90s.app.frogs.common.AlbumItemData;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.I90CommonButtonListPopupWindow;
import com.i90s.app.frogs.common.I90LoadLocalPhotoPopupWindow;
import com.i90s.app.frogs.login.UserModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumPicCollectionActivity extends AlbumCollectionActivity<UserPhoto> {

    /**
     * Passes the collection info under "albumColInfo" and registers the caller's listener before
     * starting for result with the inherited REQESTCODE.
     */
    public static void startSelf(VLActivity from, AlbumCollectionInfo<UserPhoto> albumCollectionInfo, VLActivity.VLActivityResultListener listener) {
        Intent intent = new Intent(from, AlbumPicCollectionActivity.class);
        intent.putExtra("albumColInfo", albumCollectionInfo);
        from.setActivityResultListener(listener);
        from.startActivityForResult(intent, REQESTCODE);
    }

    @Override
    protected int getItemHeightDp() {
        return 118;
    }

    @Override
    public int getItemCountPerRow() {
        return 3;
    }

    @Override
    protected I90CommonButtonListPopupWindow.CommonPopupButtonItem getUploadButtonItem() {
        return new I90CommonButtonListPopupWindow.CommonPopupButtonItem("上传图片", 0xFF007AFF, true);
    }

    @Override
    protected I90CommonButtonListPopupWindow.CommonPopupButtonItem getDeleteButtonItem() {
        return new I90CommonButtonListPopupWindow.CommonPopupButtonItem("删除图片", 0xFFF56E62, true);
    }

    @Override
    protected void setEmptyTextView(TextView emptyTextView) {
        emptyTextView.setText("上传作品图片");
        emptyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickUploadMenu(v);
            }
        });

    }

    @Override
    protected AlbumItemData<UserPhoto> buildAlbumItemData(final UserPhoto data) {
        // Wraps each photo as a PHOTO item whose image URL is its picPath and whose item id is the
        // photo id.
        return new AlbumItemData<UserPhoto>(AlbumItemData.AlbumItemType.PHOTO, data) {

            @Override
            public String getImageUrl() {
                return data.getPicPath();
            }

            @Override
            public long getItemId() {
                return data.getId();
            }
        };
    }

    @Override
    protected void onAlbumItemClicked(CommonAlbumDetailAdapter<UserPhoto> adapter, View view, int position) {
        // Opens the full-screen viewer with all item URLs held by the adapter, starting at the
        // tapped position.
        IntroImageActivity.startSelf(this,mAlbumDetailAdapter.getItemUrls(),position);
    }

    @Override
    protected void getItemDataList(final boolean isClear) {
        // A refresh starts from 0; loading more starts after the items already in the adapter.
        // offset is a final copy of this start for use inside the callback.
        int start = isClear ? 0 : mAlbumDetailAdapter.getCount();
        final int offset = start;
        int rows = getRequestItemCount();
        // With a preloaded list, pages are cut from it locally. For example, with 10 items and
        // rows 9, start 9 gives subList(9, 10), one item; start 10 or more renders an empty list.
        if (mAlbumInfo.getItemList() != null) {
            int size = mAlbumInfo.getItemList().size();
            if (start < size) {
                List<UserPhoto> data = mAlbumInfo.getItemList().subList(start, Math.min(start + rows, size));
                renderItemList(isClear, start, rows, data);
            } else {
                renderItemList(isClear, start, rows, new ArrayList<UserPhoto>(0));
            }
        } else {
            // Without a preloaded list, the same page (start, rows) is requested from the server.
            // A null result or null photo data renders nothing.
            getModel(ResumeModel.class).getAPIHandler(UserProfileHandler.class).getUserProfilePhoto(UserPhotoType.ACHIEVE, start, rows,
                    new I90RPCCallbackHandler<GetUserProfilePhoto>(this) {
                        @Override
                        protected void handleResult(GetUserProfilePhoto result) {
                            if (result != null && result.getProfilePhotoData() != null) {
                                renderItemList(isClear, offset, rows, result.getProfilePhotoData().getPhotoList());
                            }
                        }

                        @Override
                        protected void handleError(RPCException e) {
                            // After the base handling, stops the refresh indicator and, for a
                            // load-more request, pauses the adapter's load-more.
                            super.handleError(e);
                            mRecyclerView.setRefreshing(false);
                            if (!isClear) {
                                mAlbumDetailAdapter.pauseMore();
                            }
                        }
                    });
        }

    }

    @Override
    protected void executeDeleteItemByIds(List<Long> deleteIdList, final VLAsyncHandler<Boolean> callback) {
        // The callback gets success only when the server answers with isSuc true. A false or null
        // result and an RPC error both report VLAsyncResFailed.
        getModel(ResumeModel.class).getAPIHandler(UserProfileHandler.class).batchDelUserProfilePhoto(deleteIdList,
                new I90RPCCallbackHandler<BatchDelUserProfilePhotoResult>(this) {
                    @Override
                    protected void handleResult(BatchDelUserProfilePhotoResult result) {
                        if (result != null && result.isSuc()) {
                            callback.handlerSuccess(result.isSuc());
                        } else {
                            callback.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, null);
                        }
                    }

                    @Override
                    protected void handleError(RPCException e) {
                        super.handleError(e);
                        callback.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, null);
                    }
                });
    }

    @Override
    protected void onClickUploadMenu(View view) {
        // The limit of 60 is checked against the number of items the adapter currently holds.
        if(mAlbumDetailAdapter.getCount()>=60){
            showToast("最多可上传60张图片作品");
        }else{
            // The right title text is hidden while the photo popup is open; the dismiss listener
            // shows it again.
            mRightText.setVisibility(View.GONE);
            I90LoadLocalPhotoPopupWindow photoWindow = CommonDialogFactory.createLoadLocalPhotoPopupWindow(this, true, new VLAsyncHandler<I90LoadLocalPhotoPopupWindow.LoadPhotoResult>(this, 0) {
                @Override
                protected void handler(boolean succ) {
                    if(succ){
                        I90LoadLocalPhotoPopupWindow.LoadPhotoResult result=getParam();
                        Bitmap bitmap=result.getCutResult();
                        // Uploads use a debug_profile prefix in debug builds and profile
                        // otherwise. The storage key combines that prefix, the logged-in user's id
                        // and .jpg.
                        String prefix=I90FrogsAppliaction.getInstance().appIsDebug()?"debug_profile":"profile";
                        // Encodes the cropped bitmap as JPEG at quality 70. If the result is 10 ×
                        // 1024 × 1024 = 10,485,760 bytes or more, the bitmap is first shrunk by
                        // I90ImageUtils.compressImage and re-encoded at quality 100.
                        byte[] bytes=VLUtils.bitmapToJpegBytes(bitmap,70);
                        if(bytes.length>=10*1024*1024){//超过10M压缩图片
                            bytes=VLUtils.bitmapToJpegBytes(I90ImageUtils.compressImage(bitmap),100);
                        }
                        final String coverPic=I90OssModel.generateOSSKey(prefix,getModel(UserModel.class).getLoginUser().getId(),".jpg");
                        final I90OssModel model=getModel(I90OssModel.class);
                        // The server record is created only after the storage put succeeds. On
                        // failure, the network toast appears only when the code is negative.
                        model.putBytes(model.getRocordThumbnaiName(), coverPic, bytes, new VLAsyncHandler<String>(this, 0) {
                            @Override
                            protected void handler(boolean succ) {
                                if (!succ) {
                                    if (getCode() < 0) {
                                        showToast("联网出错，请检查网络");
                                    }
                                } else {
                                    AddUserProfilePhotoForm addUserProfilePhotoForm=new AddUserProfilePhotoForm();
                                    addUserProfilePhotoForm.setPhotoType(UserPhotoType.ACHIEVE);
                                    // The form records the storage key generated above, not the
                                    // image data.
                                    addUserProfilePhotoForm.setPhotoPath(coverPic);
                                    executeAddUserProfilePhoto(addUserProfilePhotoForm);
                                }
                            }
                        });
                    }
                }
            });
            photoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mRightText.setVisibility(View.VISIBLE);
                }
            });
            photoWindow.show(mRightText);
        }
    }

    private void executeAddUserProfilePhoto(AddUserProfilePhotoForm addUserProfilePhotoForm) {
        // Only a non-null result that carries a photo is handed to afterItemUploadSuc; otherwise
        // nothing is added to the grid.
        getModel(ResumeModel.class).getAPIHandler(UserProfileHandler.class).addUserProfilePhoto(addUserProfilePhotoForm, new I90RPCCallbackHandler<AddUserProfilePhotoResult>(this) {
            @Override
            protected void handleResult(AddUserProfilePhotoResult result) {
                if (result != null && result.getPhoto() != null) {
                    showToast("添加成功");
                    afterItemUploadSuc(result.getPhoto());
                }
            }

        });
    }
}
