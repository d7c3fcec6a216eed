/*
 * Shows one video collection as a paged, pull-to-refresh list in which every row embeds its own
 * video player, with row actions to open the uploader's profile, open the video detail page, like
 * the video and share it. onCreate reads the collection id from the intent, builds the list and
 * calls onRefresh; onRefresh and onLoadMore both go through getVideoCollection, which requests
 * pages of ten and appends each page to both mVideoDetails and the adapter. The adapter records
 * each bound row's VideoPlayView by layout position, and the scroll listener uses that map to stop
 * players whose rows leave the screen. onPause and onDestroy release every player registered under
 * this adapter's group name.
 */
package com.i90s.app.frogs.video;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyhmedia.VideoReply;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.GetCollectionResult;
import com.i90.wyh.web.dto.VideoDetail;
import com.i90s.app.frogs.I90DateFormat;
import com.i90s.app.frogs.I90FlowLayout;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90KsyMediaPlayerModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.VideoContentHandler;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.recyclerview.decoration.DividerDecoration;
import com.i90s.app.frogs.share.I90ShareModel;
import com.i90s.app.frogs.share.ShareBean;
import com.i90s.app.frogs.share.ShareDialog;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.valvodex.common.security.SecurityUtils;

public class VideoCollectionActivity extends I90FrogsActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * Intent extra key for the collection id; startSelf writes it and onCreate reads it with 0 as
     * the default.
     */
    public static final String COLLECTION_ID = "COLLECTION_ID";
    private VLTitleBar mTitleBar;
    private EasyRecyclerView mRecyclerView;
    private VideoCollectionAdapter mVideoCollectionAdapter;
    private VideoModel mVideoModel;
    private int mCollectionId;
    /**
     * Mirror of every row loaded so far, kept in step with the adapter; its size is the offset
     * sent when the next page is requested.
     */
    private List<VideoDetail> mVideoDetails = new ArrayList<>();

    /**
     * Positions that were visible at the previous scroll event; each new event compares against it
     * to find rows that have scrolled out.
     */
    private Set<Integer> mCurrentVisableItemPosSet;

    public static void startSelf(Context context, int collectionId) {
        Intent intent = new Intent(context, VideoCollectionActivity.class);
        intent.putExtra(COLLECTION_ID, collectionId);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_collection);
        mCurrentVisableItemPosSet = new LinkedHashSet<>();
        mVideoModel = getModel(VideoModel.class);
        mCollectionId = getIntent().getIntExtra(COLLECTION_ID, 0);
        // 0 means the extra was absent: then no view is wired, no request is sent and
        // mVideoCollectionAdapter stays null, which is why onPause and onDestroy check it before
        // releasing players.
        if (mCollectionId != 0) {
            mTitleBar = findViewById(R.id.titleBar);
            I90FrogsTitleBar.setLeftReturn(mTitleBar, this);
            mRecyclerView = findViewById(R.id.recyclerView);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            // Gray divider 8dp tall with no side insets, drawn after the last row too but not
            // around header or footer.
            DividerDecoration itemDecoration = new DividerDecoration(0xFFD7D9DB, VLUtils.dip2px(8), 0, 0);
            itemDecoration.setDrawLastItem(true);
            itemDecoration.setDrawHeaderFooter(false);
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setEmptyView(R.layout.group_empty);
            mVideoCollectionAdapter = new VideoCollectionAdapter(this);
            mRecyclerView.setAdapter(mVideoCollectionAdapter);
            mRecyclerView.setRefreshingColor(R.color.colorAccent);
            mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
            mRecyclerView.setRefreshListener(this);

            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Keep the previous set before it is replaced at the end, so rows that dropped
                    // out can still be found.
                    Set<Integer> oldVisPosSet = mCurrentVisableItemPosSet;
                    int startPos = layoutManager.findFirstVisibleItemPosition();
                    int endPos = layoutManager.findLastVisibleItemPosition();
                    VLDebug.Assert((endPos - startPos) < 100);
                    // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when
                    // nothing is laid out, so the loop below adds only non-negative positions.
                    Set<Integer> newVisPosSet = new LinkedHashSet<>(endPos - startPos);
                    for (int position = startPos; position <= endPos; position++) {
                        if (position >= 0) {
                            newVisPosSet.add(position);
                        }
                    }
                    //check item exit visable
                    for (int pos : oldVisPosSet) {
                        // Example: old set {2,3,4,5}, new range 3..6 gives {3,4,5,6}; only
                        // position 2 is missing, so only its player is stopped.
                        if (!newVisPosSet.contains(pos)) {
                            onItemGone(pos);
                        }
                    }
                    mCurrentVisableItemPosSet = newVisPosSet;
                }

                private void onItemVisable(int pos) {
                }

                private void onItemGone(int pos) {
                    // Null when that position was never bound, so only rows that actually created
                    // a player are stopped.
                    VideoPlayView gonePlayerView = mVideoCollectionAdapter.getVideoPlayViewByPos(pos);
                    if (gonePlayerView != null) {
                        gonePlayerView.stopPlayAndRelease();
                    }
                }
            });

            // The footer layout appears at the end of the list and triggers onLoadMore when
            // reached.
            mVideoCollectionAdapter.setMore(R.layout.group_item_footer, this);
            mVideoCollectionAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {

                }

                @Override
                public void onErrorClick() {
                    // Tapping the error footer retries the page load that handleError paused with
                    // pauseMore.
                    mVideoCollectionAdapter.resumeMore();
                }
            });
            // Loads the first page straight away; the same path serves a later pull-to-refresh.
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoCollectionAdapter != null) {
            // Players are grouped under the tag key "group" with this adapter's name, so one call
            // releases every row's player at once.
            getModel(I90KsyMediaPlayerModel.class).releaseAllByTag("group", getVideoPlayerGroupName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoCollectionAdapter != null) {
            getModel(I90KsyMediaPlayerModel.class).releaseAllByTag("group", getVideoPlayerGroupName());
        }
    }

    private String getVideoPlayerGroupName() {
        // Built from this adapter instance's hash code, so the name matches the group that setData
        // passes to each VideoPlayView.
        return "video_col_" + String.valueOf(mVideoCollectionAdapter.hashCode());
    }

    class VideoCollectionAdapter extends RecyclerArrayAdapter<VideoDetail> {

        private VLActivity mActivity;
        /**
         * Keyed by the layout position at bind time; binding a position again replaces its entry
         * with the newer view.
         */
        private Map<Integer, VideoPlayView> mPlayerViewMap;

        public VideoCollectionAdapter(VLActivity activity) {
            super(activity);
            this.mActivity = activity;
            mPlayerViewMap = new LinkedHashMap<>();
        }

        public VideoPlayView getVideoPlayViewByPos(int pos) {
            return mPlayerViewMap.get(pos);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoCollectionViewHolder(parent);
        }

        /**
         * Returns null when the application has no client config; otherwise Base64-decodes the
         * key, runs the bytes through SecurityUtils.simpleCodec with a key built from the combined
         * device id and the config's ck value, and reads the result as UTF-8. share uses it on the
         * cover path to get the share icon.
         */
        private String getVideoPath(Context context, String key) {
            AppClientConfig config = I90FrogsAppliaction.getInstance().getAppConfig();
            if (config == null) {
                return null;
            }

            String deviceId = VLUtils.getCombinedDeviceId(context);
            String secretKey = SecurityUtils.getCommonDataSecretKey(deviceId, config.getCk());

            String path = null;

            byte encryptData[] = Base64.decode(key, Base64.DEFAULT);
            byte decryptData[] = SecurityUtils.simpleCodec(encryptData, secretKey);

            path = VLUtils.bytesToString(decryptData, "UTF-8");

            return path;
        }

        private class VideoCollectionViewHolder extends BaseViewHolder<VideoDetail> implements View.OnClickListener {
            private ImageView mPortraitIv;
            private TextView mTimeTv;
            private TextView mNickTv;
            private TextView mTitleTv;
            private I90FlowLayout mI90FlowLayout;
            private FrameLayout mFrameLayout;
            private TextView mCommentCountTv;
            private TextView mLikeCountTv;
            private LinearLayout mCommentLl;
            private LinearLayout mShareLl;
            private LinearLayout mLikeLl;
            // ui
            private ImageView mLikeIv;
            private I90ShareModel mShareModel;
            private VideoModel mVideoModel;
            /**
             * Liked state for the currently bound row, reset from the data on every bind and set
             * true after a successful like.
             */
            private boolean isLike;

            private I90GlideModel mGlideModel;

            VideoCollectionViewHolder(ViewGroup parent) {
                super(parent, R.layout.group_video_collection_item);
                mPortraitIv = findViewById(R.id.portRaitIv);
                mTimeTv = findViewById(R.id.timeTv);
                mNickTv = findViewById(R.id.nickTv);
                mTitleTv = findViewById(R.id.titleTv);
                mI90FlowLayout = findViewById(R.id.flowLayout);
                mFrameLayout = findViewById(R.id.frameLayout);
                mCommentCountTv = findViewById(R.id.commentCountTv);
                mLikeCountTv = findViewById(R.id.likeCountTv);

                mCommentLl = findViewById(R.id.commentLl);
                mShareLl = findViewById(R.id.shareLl);
                mLikeLl = findViewById(R.id.likeLl);
                mLikeIv = findViewById(R.id.likeIv);


                mPortraitIv.setOnClickListener(this);
                mNickTv.setOnClickListener(this);
                mShareLl.setOnClickListener(this);
                mCommentLl.setOnClickListener(this);
                mLikeLl.setOnClickListener(this);

                // All three models come from the application singleton, so every row holder shares
                // the same instances.
                mShareModel = I90FrogsAppliaction.getInstance().getModel(I90ShareModel.class);
                mVideoModel = I90FrogsAppliaction.getInstance().getModel(VideoModel.class);

                mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
            }

            @Override
            public void setData(VideoDetail data) {
                super.setData(data);

                mGlideModel.loadCircleImage(VideoCollectionActivity.this, data.getHeadIconUrl(), mPortraitIv, "@!user-icon-small");
                mTimeTv.setText(I90DateFormat.timeFormat(data.getCtime().getTime()));
                initTags(data.getTagList());
                mTitleTv.setText(data.getTitle());
                mNickTv.setText(data.getNickName());
                mCommentCountTv.setText(String.valueOf(data.getReplyCnt()));
                mLikeCountTv.setText(String.valueOf(data.getLikeCnt()));
                isLike = data.isLiked();
                initLikeUi();

                mPortraitIv.setTag(R.id.tag_videoCollection, data);
                // The other clickable views carry the row's VideoDetail as their plain tag, which
                // onClick reads back to know which item was tapped.
                mNickTv.setTag(data);
                mCommentLl.setTag(data);
                mLikeLl.setTag(data);
                mShareLl.setTag(data);

                // Recycled holders still hold the previous row's player, so it is removed and a
                // fresh VideoPlayView is created, registered under this adapter's group name so
                // the release in onPause and onDestroy reaches it, and stored in the position map.
                mFrameLayout.removeAllViews();
                VideoPlayView mVideoPlayView = new VideoPlayView(mActivity);
                mFrameLayout.addView(mVideoPlayView);
                mVideoPlayView.initView(data.getOutputPath(), data.getCoverPath(), getVideoPlayerGroupName());
                mPlayerViewMap.put(getLayoutPosition(), mVideoPlayView);
            }

            @Override
            public void onClick(View v) {
                // The portrait's plain tag is Glide's request, so it is handled by its own keyed
                // lookup below.
                VideoDetail videoDetail = v.getTag() instanceof VideoDetail ? (VideoDetail) v.getTag() : null;
                // Dispatches on the tapped view's id; the name, portrait, comment and share views
                // each get the item from their tag, the like area from its plain tag as well.
                switch (v.getId()) {
                    case R.id.nickTv:
                        OtherDataActivity.startSelf(mActivity, videoDetail.getUid());
                        break;
                    case R.id.portRaitIv:
                        VideoDetail videoDetail1 = (VideoDetail) v.getTag(R.id.tag_videoCollection);
                        OtherDataActivity.startSelf(mActivity, videoDetail1.getUid());
                        break;
                    case R.id.shareLl:
                        share(videoDetail);
                        break;
                    case R.id.commentLl:
                        VideoDetailActivity.startSelf(mActivity, videoDetail.getId(), videoDetail.getActivityId());
                        break;
                    case R.id.likeLl:
                        // A logged-out user is sent to login before the liked state is checked, so
                        // no request is sent without a login user.
                        if (I90FrogsAppliaction.getInstance().getLoginUser() == null) {
                            LoginActivity.startSelf(mActivity);
                            return;
                        }
                        if (isLike) {
                            showToast("您已经点过赞了");
                            return;
                        }
                        // The current count is passed along so the success path can show the new
                        // count without reloading; for example, a count of 7 becomes 8.
                        likeVideo(videoDetail.getId(), videoDetail.getLikeCnt());
                        break;
                }
            }

            private void initLikeUi() {
                mLikeIv.setImageResource(isLike ? R.drawable.ic_like_selected : R.drawable.ic_like_unselected);
            }

            private void likeVideo(long videoId, final int likeCount) {
                mVideoModel.getAPIHandler(VideoContentHandler.class).likeVideo(videoId, new I90RPCCallbackHandler<VideoReply>(mActivity) {
                    @Override
                    protected void handleResult(VideoReply result) {
                        // A null result leaves the icon, count and isLike unchanged.
                        if (result != null) {
                            showToast("点赞成功");
                            isLike = true;
                            mLikeCountTv.setText(String.valueOf(likeCount + 1));
                            initLikeUi();
                        }

                    }
                });
            }

            private void share(VideoDetail videoDetail) {
                final ShareDialog shareDialog = new ShareDialog(mActivity);
                I90FrogsAppliaction.getInstance().getLoginUser();
                final long dataId = videoDetail.getId();
                // Title and description are passed as argument arrays to the share bean; the
                // description falls back to the app name when the nickname is blank.
                final Object[] titleArgs = {videoDetail.getTitle()};
                final Object[] descrArgs = {StringUtils.isNotBlank(videoDetail.getNickName()) ? videoDetail.getNickName() : getString(R.string.app_name)};
                // The icon URL is computed once when the dialog opens, and every share target
                // below reuses it.
                final String iconUrl = getVideoPath(mActivity, videoDetail.getCoverPath());

                shareDialog.setOnShareDialogListener(new ShareDialog.OnShareDialogListener() {
                    @Override
                    public void weiboShare() {
                        shareDialog.dismiss();
                        showToast("暂未开放");
                    }

                    @Override
                    public void wxShare() {
                        shareDialog.dismiss();
                        // The WeChat chat share uses the plain share bean, while wxRoomShare below
                        // builds the timeline variant.
                        ShareBean shareBean = ShareBean.getShareBean("video", dataId, iconUrl, titleArgs, descrArgs);
                        mShareModel.share2WeiXin(shareBean, new VLAsyncHandler<Object>(mActivity, 0) {

                            @Override
                            protected void handler(boolean succeed) {
                                if (!succeed) {
                                    // On failure the handler's own message text is shown; success
                                    // shows nothing for WeChat shares.
                                    showToast(getStr());
                                }
                            }
                        });
                    }

                    @Override
                    public void wxRoomShare() {
                        shareDialog.dismiss();
                        ShareBean shareBean = ShareBean.getWXTimelineShareBean("video", dataId, iconUrl, titleArgs, descrArgs);
                        mShareModel.share2WeiXin(shareBean, new VLAsyncHandler<Object>(mActivity, 0) {
                            @Override
                            protected void handler(boolean succeed) {
                                if (!succeed) {
                                    showToast(getStr());
                                }
                            }
                        });
                    }

                    @Override
                    public void qqShare() {
                        shareDialog.dismiss();
                        ShareBean shareBean = ShareBean.getShareBean("video", dataId, iconUrl, titleArgs, descrArgs);
                        mShareModel.qqShare(mActivity, shareBean, new VLAsyncHandler<Object>(this, 0) {
                            @Override
                            protected void handler(boolean succeed) {
                                if (!succeed) {
                                    showToast(getStr());
                                } else {
                                    showToast("分享成功");
                                }
                            }
                        });
                    }

                    @Override
                    public void qqRoomShare() {
                        shareDialog.dismiss();
                        ShareBean shareBean = ShareBean.getShareBean("video", dataId, iconUrl, titleArgs, descrArgs);
                        mShareModel.qzoneShare(mActivity, shareBean, new VLAsyncHandler<Object>(this, 0) {
                            @Override
                            protected void handler(boolean succeed) {
                                if (!succeed) {
                                    showToast(getStr());
                                } else {
                                    showToast("分享成功");
                                }
                            }
                        });
                    }

                    @Override
                    public void copyUrl() {
                        shareDialog.dismiss();
                        ShareBean shareBean = ShareBean.getShareBean("video", dataId, iconUrl, titleArgs, descrArgs);
                        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(CLIPBOARD_SERVICE);
                        // Copies the model's web URL of type "LINK" for this share bean to the
                        // clipboard as plain text.
                        cmb.setPrimaryClip(ClipData.newPlainText("text", mShareModel.getWebUrl("LINK", shareBean)));
                        showToast("已复制");
                    }
                });

                shareDialog.show();
            }

            @SuppressLint("SetTextI18n")
            private void initTags(List<VideoTag> videoTags) {
                // The tag area is cleared and refilled only when the list has at least one tag.
                if (videoTags != null && videoTags.size() > 0) {
                    mI90FlowLayout.removeAllViews();
                    for (final VideoTag videoTag : videoTags) {
                        TextView textView = new TextView(mActivity);
                        // Each tag becomes a pill-shaped TextView 24dp tall with 12dp side
                        // padding, 8dp top and 12dp right margins, and the name written between
                        // '#' signs.
                        LinearLayout.LayoutParams params = VLUtils.paramsLinear(ViewGroup.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(24));
                        params.setMargins(0, VLUtils.dip2px(8), VLUtils.dip2px(12), 0);
                        textView.setPadding(VLUtils.dip2px(12), 0, VLUtils.dip2px(12), 0);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(0xFF6E7275);
                        textView.setTextSize(15);
                        textView.setText("# " + videoTag.getName() + " #");
                        textView.setBackgroundResource(R.drawable.bg_tags_corners);
                        mI90FlowLayout.addView(textView, params);
                    }
                }
            }
        }
    }

    @Override
    public void onMessage(int msgId, Object msgParam) {
        super.onMessage(msgId, msgParam);
    }


    private void getVideoCollection(final boolean isClear) {
        // A refresh always starts at offset 0; a load-more starts after the rows already held, so
        // with 20 rows loaded it asks for 10 items from offset 20.
        int current = isClear ? 0 : mVideoDetails.size();
        mVideoModel.getAPIHandler(VideoContentHandler.class).getVideoCollections(mCollectionId, current, 10, new I90RPCCallbackHandler<GetCollectionResult>(this) {
            @Override
            protected void handleResult(GetCollectionResult result) {
                if (result != null) {
                    // The title bar is set from each page's title, so a refresh or a later page
                    // can change it.
                    I90FrogsTitleBar.init(mTitleBar, result.getTitle());
                    // Both lists are cleared before the new page is added so the mirror's size
                    // stays equal to the adapter's row count.
                    if (isClear) {
                        mVideoDetails.clear();
                        mVideoCollectionAdapter.clear();
                    }
                    mVideoCollectionAdapter.addAll(result.getVideoDetailList());
                    mVideoDetails.addAll(result.getVideoDetailList());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // A failed refresh stops the spinner; a failed load-more pauses the footer into
                // its error view, and tapping that view retries through resumeMore.
                if (isClear) {
                    mRecyclerView.setRefreshing(false);
                } else {
                    mVideoCollectionAdapter.pauseMore();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh replaces the whole list, starting again from offset 0.
        getVideoCollection(true);
    }

    @Override
    public void onLoadMore() {
        // Appends the next page after the rows already loaded.
        getVideoCollection(false);
    }
}
