/*
 * Shows a user's profile videos in a two-column album grid, using the generic album screen this
 * class extends. Items come from the album info passed in when the screen starts, and are handed
 * out one page at a time. Uploading opens the recorder through the Qupai service model; a finished
 * recording goes to the publish screen. A later message 1015 that carries an upload result adds
 * the new video. Deleting sends the selected ids in one RPC and broadcasts message 1016 when it
 * succeeds.
 */
package com.i90s.app.frogs.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.BatchDelUserProfileVideoResult;
import com.i90.wyh.web.dto.UploadVideoResult;
import com.i90.wyh.web.dto.VideoContent;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90QupaiServiceModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.UserProfileHandler;
import com.i90s.app.frogs.common.AlbumCollectionActivity;
import com.i90s.app.frogs.common.AlbumItemData;
import com.i90s.app.frogs.common.I90CommonButtonListPopupWindow;
import com.i90s.app.frogs.square.RecordResult;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.i90s.app.frogs.square.VideoPublishActivity;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

import org.valvodex.common.security.SecurityUtils;

public class AlbumVideoCollectionActivity extends
        AlbumCollectionActivity<VideoContent> {

    /**
     * Sets the result listener on the calling activity before starting this screen, so that
     * activity's listener receives the result for REQESTCODE. The album info travels in the
     * "albumColInfo" extra.
     */
    public static void startSelf(VLActivity context,
            AlbumCollectionInfo<VideoContent> albumCollectionInfo,
            VLActivity.VLActivityResultListener listener) {
        Intent intent = new Intent(context, AlbumVideoCollectionActivity.class);
        intent.putExtra("albumColInfo", albumCollectionInfo);
        context.setActivityResultListener(listener);
        context.startActivityForResult(intent, REQESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field initializer has already run by the time onCreate runs, so the listener
        // registered under "recordVideoResult" is never null here. Registering 1015 lets onMessage
        // receive upload results.
        this.putResultListener("recordVideoResult", mActivityResultListener);
        registerMessageIds(1015);
    }

    /**
     * Receives the recorder's result. On OK, it opens the publish screen only when at least one
     * thumbnail came back. On cancel, it shows again the right-hand text that onClickUploadMenu
     * hid.
     */
    private VLActivity.VLActivityResultListener mActivityResultListener = new VLActivity.VLActivityResultListener() {

        @Override
        public void onActivityResult(int requestCode, int resultCode,
                Intent data) {
            // 1002 is the video recording request
            if (requestCode == I90QupaiServiceModel.REQUEST_CODE_RECORD
                    && resultCode == Activity.RESULT_OK) {
                RecordResult recordResult = new RecordResult(data);
                String[] thumbnails = recordResult.getThumbnail();
                recordResult.getPath();
                if (thumbnails.length > 0)
                    VideoPublishActivity.startSelf4ResumeVideo(
                            AlbumVideoCollectionActivity.this, recordResult,
                            "上传作品视频", data);
            } else if (requestCode == I90QupaiServiceModel.REQUEST_CODE_RECORD
                    && resultCode == Activity.RESULT_CANCELED) {
                mRightText.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void setEmptyTextView(TextView emptyView) {
        emptyView.setText("发布作品视频");
        // Tapping the empty view goes through the same path as the upload menu, so the six-video
        // limit still applies.
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onClickUploadMenu(v);
            }
        });
    }

    @Override
    protected int getItemHeightDp() {
        return 180;
    }

    @Override
    public int getItemCountPerRow() {
        return 2;
    }

    @Override
    protected int getRequestItemCount() {
        return 6;
    }

    @Override
    protected I90CommonButtonListPopupWindow.CommonPopupButtonItem getUploadButtonItem() {
        return new I90CommonButtonListPopupWindow.CommonPopupButtonItem("上传视频", -16745729, true);
    }

    @Override
    protected I90CommonButtonListPopupWindow.CommonPopupButtonItem getDeleteButtonItem() {
        return new I90CommonButtonListPopupWindow.CommonPopupButtonItem("删除视频", -692638, true);
    }

    @Override
    protected AlbumItemData<VideoContent> buildAlbumItemData(
            final VideoContent data) {
        // The item is built with the PHOTO type and gets its image from the video's cover path.
        AlbumItemData<VideoContent> albumItemData = new AlbumItemData<VideoContent>(
                AlbumItemData.AlbumItemType.PHOTO, data) {

            @Override
            public String getImageUrl() {
                // The decoded URL is cached in the item's R.id.tag_url tag, so decoding runs once
                // per item. If getVideoPath returns null, nothing is cached and the next call
                // tries again.
                String url = (String) getTag(R.id.tag_url);
                if (url == null) {
                    url = getVideoPath(AlbumVideoCollectionActivity.this,
                            data.getCoverPath());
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
                return data.getId();
            }

            @Override
            public String getTitle() {
                return data.getTitle();
            }
        };
        return albumItemData;
    }

    // Decodes the encrypted cover path with the device-bound data key
    private String getVideoPath(Context context, String path) {
        // With no app config there is no key, so null is returned and no decoding is tried.
        // Otherwise the path is Base64-decoded, run through simpleCodec with a key built from the
        // combined device id and the config's getCk(), and read as UTF-8.
        AppClientConfig appClientConfig = I90FrogsAppliaction.getInstance()
                .getAppConfig();
        if (appClientConfig == null) {
            return null;
        }
        String deviceId = VLUtils.getCombinedDeviceId(context);
        byte[] cipherBytes = Base64.decode(path, Base64.DEFAULT);
        byte[] resultBytes = SecurityUtils.simpleCodec(cipherBytes,
                SecurityUtils.getCommonDataSecretKey(deviceId,
                        appClientConfig.getCk()));
        String url = VLUtils.bytesToString(resultBytes, "UTF-8");
        return url;
    }

    @Override
    protected void onAlbumItemClicked(
            CommonAlbumDetailAdapter<VideoContent> adapter, View view,
            int position) {
        AlbumItemData<VideoContent> albumItemData = adapter.getItem(position);
        // The clicked item's video id is passed to the detail screen, with 0 as the second
        // argument.
        long videoUserCheckId = albumItemData.getData().getId();
        VideoDetailActivity.startSelf(this, videoUserCheckId, 0);
    }

    @Override
    protected void getItemDataList(boolean refresh) {
        // A refresh starts at index 0; loading more starts at the number of items already in the
        // adapter. Example: 8 stored items, 6 loaded, page size 6 gives startPage 6 and total 12,
        // which is clipped to 8, so subList(6, 8) renders the last 2.
        int startPage = refresh ? 0 : mAlbumDetailAdapter.getCount();
        int pageSize = getRequestItemCount();
        if (mAlbumInfo.getItemList() != null) {
            int count = mAlbumInfo.getItemList().size();
            if (startPage >= count) {
                // Once startPage reaches the end of the list, an empty list is rendered rather
                // than calling subList.
                renderItemList(refresh, startPage, pageSize,
                        new ArrayList<VideoContent>(0));
            } else {
                int total = startPage + pageSize;
                if (total > count) {
                    total = count;
                }
                renderItemList(refresh, startPage, pageSize, mAlbumInfo
                        .getItemList().subList(startPage, total));
            }
        } else {
            // With no item list there is nothing to render, so only the refresh spinner is
            // stopped.
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    protected void executeDeleteItemByIds(final List<Long> deleteIds,
            final VLAsyncHandler<Boolean> callback) {
        ResumeModel resumeModel = getModel(ResumeModel.class);
        UserProfileHandler profileHandler = resumeModel
                .getAPIHandler(UserProfileHandler.class);
        profileHandler.batchDelUserProfileVideo(deleteIds,
                new I90RPCCallbackHandler<BatchDelUserProfileVideoResult>(this) {

                    @Override
                    protected void handleResult(
                            BatchDelUserProfileVideoResult result) {
                        // Only a non-null result with isSuc() counts as success. The ids are then
                        // broadcast under 1016 before the caller's callback runs; any other result
                        // reports VLAsyncResFailed.
                        if (result != null && result.isSuc()) {
                            AlbumVideoCollectionActivity.this
                                    .broadcastMessage(1016, deleteIds, null);
                            callback.handlerSuccess(result.isSuc());
                        } else {
                            callback.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, null);
                        }
                    }

                    @Override
                    protected void handleError(RPCException err) {
                        // The base handler runs first, then the caller is told the delete failed,
                        // so its callback gets an answer on RPC errors too.
                        super.handleError(err);
                        callback.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, null);
                    }
                });
    }

    @Override
    protected void onClickUploadMenu(View outSideView) {
        // The limit is checked against the adapter's current count, which holds the items loaded
        // so far.
        if (mAlbumDetailAdapter.getCount() >= 6) {
            showToast("最多可上传6个视频作品");
        } else {
            // The right-hand text stays hidden while the recorder is open. The result listener
            // shows it again only if recording is cancelled.
            mRightText.setVisibility(View.GONE);
            I90QupaiServiceModel qupaiServiceModel = getModel(I90QupaiServiceModel.class);
            qupaiServiceModel.openQupaiActivity(this);
        }
    }

    @Override
    public void onMessage(int msgId, Object msgParam) {
        // Upload results whose video content is null are ignored, so afterItemUploadSuc only
        // receives real items.
        if (msgId == 1015 && msgParam != null
                && msgParam instanceof UploadVideoResult) {
            UploadVideoResult result = (UploadVideoResult) msgParam;
            if (result.getVideoContent() != null) {
                afterItemUploadSuc(result.getVideoContent());
            }
        }
    }
}
