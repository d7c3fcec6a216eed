/*
 * Shows the detail page for one video: a player, the uploader's info, tags, likes and a paged
 * comment list. When the page is opened with a nonzero activity id, it also shows a voting panel.
 * onCreate wires the views and fetches either the plain detail or the reward-activity detail; both
 * paths end in updateUi, which fills the views bound by the two adapter header items and seeds
 * mReplies and the like list. Button clicks and broadcast messages check login, then call the
 * like, collect, follow, comment, vote, report and share RPCs, and each callback updates the
 * in-memory flags and counters before redrawing the matching view. Every comment prompt shares one
 * reply bar, so on send only the most recent prompt's handler runs.
 */
package com.i90s.app.frogs.square;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyhmedia.VideoReply;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.CareAboutUserResult;
import com.i90.wyh.web.dto.ComplainInfo;
import com.i90.wyh.web.dto.GetRewardVideoDetail;
import com.i90.wyh.web.dto.GetVideoDetailResult;
import com.i90.wyh.web.dto.GetVideoReplyResult;
import com.i90.wyh.web.dto.StoreVideoResult;
import com.i90.wyh.web.dto.VideoDetailShowInfo;
import com.i90.wyh.web.dto.VoteActivityVideoResult;
import com.i90s.app.frogs.I90Common;
import com.i90s.app.frogs.I90DateFormat;
import com.i90s.app.frogs.I90FlowLayout;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.activities.ActivitiesModel;
import com.i90s.app.frogs.activities.VoteListActivity;
import com.i90s.app.frogs.api.RewardActivityHandler;
import com.i90s.app.frogs.api.VideoContentHandler;
import com.i90s.app.frogs.api.WyhUserHandler;
import com.i90s.app.frogs.common.I90ReportPopupWindow;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.share.I90ShareModel;
import com.i90s.app.frogs.share.ShareBean;
import com.i90s.app.frogs.share.ShareDialog;
import com.i90s.app.frogs.video.VideoModel;
import com.i90s.app.frogs.video.VideoPlayView;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.valvodex.common.security.SecurityUtils;

/**
 * Acts as the click listener for its own buttons and header views, and as the load-more listener
 * for the comment adapter's footer.
 */
public class VideoDetailActivity extends I90FrogsActivity implements View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private EditText mReplyText;
    private LinearLayout mReplyBar;
    private LinearLayout mBottomBar;
    private long mVideoId;
    private VideoModel mVideoModel;
    private MineModel mMineModel;
    private TextView mNickTv;
    private ImageView mPortRaitIv;
    private TextView mTitleTv;
    private TextView mPlayTimes;
    private TextView mPlayDate;
    private TextView mDescr;
    private boolean isLike;
    private int mLikeCount;
    private VideoCommentAdapter mVideoCommentAdapter;
    private TextView mRepliesCountTv;
    private ImageView mLikeIv;
    private ImageView mCollectIv;
    private boolean isCollect;
    private VideoDetailShowInfo mVideoDetailShowInfo;
    private TextView mAttentTv;
    private long mUid;
    private boolean isConcern;
    private I90FlowLayout mI90FlowLayout;
    private TextView mTicketsCountText;
    private TextView mTicketsCountTv;
    private TextView mLeftTicketsCountTv;
    private TextView mTotalVoteCountTv;
    /**
     * Holds the likes from the loaded detail, newest first; after each successful like the list is
     * handed to LikeFragment again.
     */
    private List<VideoReply> mWyhVideoReplies = new ArrayList<>();
    private LikeFragment mLikeFragment;
    private static final String VIDEO_ID = "VIDEO_ID";
    private static final String ACTIVITY_ID = "ACTIVITY_ID";
    /**
     * Page size for both the first detail fetch and each later page of comments.
     */
    private static final int ROWS = 10;
    /**
     * Zero means a plain video; any other value turns on the voting panel and the
     * activity-specific fetch, vote and share-reward calls.
     */
    private int mActivityId;
    private ActivitiesModel mActivitiesModel;
    /**
     * Mirrors the comments held by the adapter, in the same order; the id of its last element is
     * the cursor for the next page.
     */
    private List<VideoReply> mReplies = new ArrayList<>();
    private I90UmengModel mUmengModel;

    public static void startSelf(Context context, long videoId, int mActivityId) {
        context.startActivity(getIntent(context, videoId, mActivityId));
    }

    /**
     * onCreate reads both extras; a videoId of 0 leaves the page unpopulated.
     */
    public static Intent getIntent(Context context, long videoId, int activityId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(VIDEO_ID, videoId);
        intent.putExtra(ACTIVITY_ID, activityId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // A missing or zero id stops setup here, so no models or listeners are set up and nothing
        // is fetched.
        mVideoId = getIntent().getLongExtra(VIDEO_ID, 0);
        if (mVideoId == 0)
            return;
        mVideoModel = getModel(VideoModel.class);
        mMineModel = getModel(MineModel.class);
        mShareModel = getModel(I90ShareModel.class);
        mUmengModel = getModel(I90UmengModel.class);
        mActivitiesModel = getModel(ActivitiesModel.class);
        VLTitleBar mTitleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.setLeftReturn(mTitleBar, this);
        I90FrogsTitleBar.init(mTitleBar, "视频详情");
        // Registers the three message ids that onMessage handles.
        registerMessageIds(1005);
        registerMessageIds(1001);
        registerMessageIds(1008);
        // The loading view stays until updateUi or an RPC error hides it.
        showViewBelowActionBar(R.layout.group_view_loading, VLUtils.dip2px(64));
        // The right icon is kept so onClick can match it by reference before switching on ids.
        mRigthIv = I90FrogsTitleBar.setRightIcon(mTitleBar, R.drawable.ic_right_more, this);
        EasyRecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mVideoCommentAdapter = new VideoCommentAdapter(this);
        mRecyclerView.setAdapter(mVideoCommentAdapter);
        // The footer calls onLoadMore, which pages on from the last loaded comment.
        mVideoCommentAdapter.setMore(R.layout.group_item_footer, VideoDetailActivity.this);
        // Read before the headers are added because mVideoDescrItem's binding uses it to show or
        // hide the voting block.
        mActivityId = getIntent().getIntExtra(ACTIVITY_ID, 0);
        // Header order matters: mVideoItem binds mAttentTv, and mVideoDescrItem's binding then
        // gives it a click listener.
        mVideoCommentAdapter.addHeader(mVideoItem);
        mVideoCommentAdapter.addHeader(mVideoDescrItem);
        mBottomBar = findViewById(R.id.bottomBar);
        mReplyBar = findViewById(R.id.replyBar);
        mReplyText = findViewById(R.id.editText);
        mLikeIv = findViewById(R.id.likeIv);
        mCollectIv = findViewById(R.id.collectIv);
        // The send button; the text watcher recolors it and each prompt gives it a new click
        // listener.
        mReplyBtn = findViewById(R.id.sendTv);
        RelativeLayout mShareIl = findViewById(R.id.shareRl);
        RelativeLayout mLikeRl = findViewById(R.id.likeRl);
        RelativeLayout mCollectRl = findViewById(R.id.collectRl);
        RelativeLayout mCommentRl = findViewById(R.id.commentRl);
        mLikeRl.setOnClickListener(this);
        mCollectRl.setOnClickListener(this);
        mCommentRl.setOnClickListener(this);
        mShareIl.setOnClickListener(this);
        addTextChangeListener();
        // Exactly one of the two fetches runs, and both pass a GetVideoDetailResult to updateUi.
        if (mActivityId == 0)
            getVideoDetail();
        else
            getActivityDetail();
    }

    private void getVideoDetail() {
        // Fetches the detail together with the first ROWS comments; on error the base handler runs
        // first, then the loading view is hidden.
        mVideoModel.getAPIHandler(VideoContentHandler.class).getVideoDetail(mVideoId, ROWS, new I90RPCCallbackHandler<GetVideoDetailResult>(this) {
            @Override
            protected void handleResult(GetVideoDetailResult result) {
                if (result != null)
                    updateUi(result);
            }

            @Override
            protected void handleError(RPCException e) {
                super.handleError(e);
                hideView(R.layout.group_view_loading);
            }
        });
    }

    private void getActivityDetail() {
        // The reward response wraps the same detail result, which also carries the viewer's
        // remaining votes that updateUi shows.
        mActivitiesModel.getAPIHandler(RewardActivityHandler.class).getRewardVideoDetail(mActivityId, mVideoId, ROWS, new I90RPCCallbackHandler<GetRewardVideoDetail>(this) {
            @Override
            protected void handleResult(GetRewardVideoDetail result) {
                if (result != null)
                    updateUi(result.getGetVideoDetailResult());
            }

            @Override
            protected void handleError(RPCException e) {
                super.handleError(e);
                hideView(R.layout.group_view_loading);
            }
        });
    }

    private void addTextChangeListener() {
        mReplyText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the active color while the box has text and the muted color when it is
                // empty; the send click still checks for blank content itself.
                mReplyBtn.setTextColor(s.length() > 0 ? 0xFF52CCC0 : 0xFFB9BBBD);
            }
        });
    }

    /**
     * Created anew by each updateUi and driven by the lifecycle methods below; it stays null until
     * a detail with video info arrives.
     */
    private VideoPlayView mVideoPlayView;

    /**
     * Every view it touches comes from the header bindings, so it relies on both headers being
     * bound before the RPC result arrives.
     */
    private void updateUi(GetVideoDetailResult result) {
        hideView(R.layout.group_view_loading);
        if (result != null) {
            // Only activity pages show the remaining-votes label.
            if (mActivityId != 0)
                setTicketsCount(result.getUserLeftVoteNum());
            mVideoDetailShowInfo = result.getVideoDetail();
            if (mVideoDetailShowInfo != null) {
                VideoDetailShowInfo videoDetailShowInfo = mVideoDetailShowInfo;
                mTitleTv.setText(videoDetailShowInfo.getTitle());
                mNickTv.setText(videoDetailShowInfo.getNickname());
                mUid = videoDetailShowInfo.getUid();
                // isSelf is also true when nobody is logged in, so a logged-out viewer sees no
                // follow button.
                if (isSelf(mUid))
                    mAttentTv.setVisibility(View.GONE);
                // The frame is cleared first so that a repeated updateUi leaves a single player.
                mVideoPlayView = new VideoPlayView(this);
                mFrameLayout.removeAllViews();
                mFrameLayout.addView(mVideoPlayView);
                mVideoPlayView.initView(videoDetailShowInfo.getOutputPath(), videoDetailShowInfo.getCoverPath());
                getModel(I90GlideModel.class).loadCircleImage(this, videoDetailShowInfo.getHeadIconUrl(), mPortRaitIv, "@!user-icon-small");
                mPlayDate.setText(I90DateFormat.timeFormat(videoDetailShowInfo.getUploadTime().getTime()));
                mPortRaitIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUmengModel.reportEvent(VideoDetailActivity.this, "video_producer");
                        OtherDataActivity.startSelf(VideoDetailActivity.this, videoDetailShowInfo.getUid());
                    }
                });
                // An empty description hides both the intro row and its text; otherwise both are
                // shown, so both states are set explicitly.
                if (VLUtils.stringIsEmpty(videoDetailShowInfo.getDescr())) {
                    mIntroductionRl.setVisibility(View.GONE);
                    mDescr.setVisibility(View.GONE);
                } else {
                    mIntroductionRl.setVisibility(View.VISIBLE);
                    mDescr.setVisibility(View.VISIBLE);
                    mDescr.setText(videoDetailShowInfo.getDescr());
                }
                // A play count of 0 shows only the label; 1200 gives "1200播放".
                mPlayTimes.setText(videoDetailShowInfo.getPlayCount() == 0 ? "播放" : String.format("%s播放", videoDetailShowInfo.getPlayCount()));
                List<VideoTag> videoTags = videoDetailShowInfo.getTagList();
                if (videoTags != null && videoTags.size() > 0)
                    initTags(videoTags);
                // The liked, stored and followed flags come from the server here; afterwards only
                // the matching RPC callbacks or message 1008 change them.
                isLike = videoDetailShowInfo.isLiked();
                mLikeIv.setImageResource(isLike ? R.drawable.ic_like_selected : R.drawable.ic_like_unselected);
                isCollect = videoDetailShowInfo.isStored();
                initCollectUi();
                isConcern = videoDetailShowInfo.isConcern();
                initConcernUi();
                mWyhVideoReplies = result.getLikieReplies();
                mLikeCount = result.getLikeTotalCnt();
                // The fragment gets the likes list, the total count and whether the viewer already
                // liked, and each run of updateUi adds it into R.id.container with a new
                // transaction.
                mLikeFragment = LikeFragment.newInstance(mWyhVideoReplies, mVideoId, mLikeCount, isLike);
                getSupportFragmentManager().beginTransaction().add(R.id.container, mLikeFragment).commit();
                mTotalVoteCountTv.setText(String.valueOf(result.getVoteTotalCnt()));
                // Kept as a field so replyVideo can increment it; for example, 3 becomes 4 and the
                // label reads "评论4".
                mRepliesCount = result.getReplyTotalCnt();
                if (mRepliesCount != 0) {
                    mRepliesCountTv.setVisibility(View.VISIBLE);
                    mRepliesCountTv.setText(String.format("评论%s", mRepliesCount));
                } else {
                    mRepliesCountTv.setVisibility(View.GONE);
                }
                // Later top-level comments, replies and pages are applied to both this list and
                // the adapter.
                mReplies = result.getReplies();
                mVideoCommentAdapter.addAll(mReplies);
            }
        }
    }

    private void initCollectUi() {
        mCollectIv.setImageResource(isCollect ? R.drawable.ic_collect : R.drawable.ic_uncollect);
    }

    /**
     * When followed, the button gets the light background and the followed label; otherwise it
     * gets the yellow background and the follow label.
     */
    private void initConcernUi() {
        if (isConcern) {
            mAttentTv.setBackgroundResource(R.drawable.bg_white_corners22);
            mAttentTv.setTextColor(0xFFEBEBE8);
            mAttentTv.setText("已关注");
        } else {
            mAttentTv.setBackgroundResource(R.drawable.bg_yellow_corners22);
            mAttentTv.setTextColor(0xFF011321);
            mAttentTv.setText("+ 关注");
        }
    }

    @Override
    public void onMessage(int msgId, Object msgParam) {
        super.onMessage(msgId, msgParam);
        if (msgId == 1001) {
            final VideoCommentAdapter.VideoCommentTag mVideoCommentTag = (VideoCommentAdapter.VideoCommentTag) msgParam;
            switch (mVideoCommentTag.mTag) {
                // Tapping a commenter's name or avatar is skipped only when a logged-in viewer
                // tapped their own comment.
                case "user":
                case "ruser":
                    // Unlike the cases below, a logged-out viewer may open the commenter's page.
                    if (!I90Common.isUserLogin() || I90FrogsAppliaction.getInstance().getLoginUser().getId() != mVideoCommentTag.mReply.getUid()) {
                        mUmengModel.reportEvent(this, "video_commenter");
                        OtherDataActivity.startSelf(this, mVideoCommentTag.mReply.getUid(), 0, null);
                    }
                    break;
                // Opens the profile of the user the comment replied to; this is skipped for the
                // viewer's own uid and for any logged-out viewer.
                case "rruser":
                    if (!isSelf(mVideoCommentTag.mReply.getRuid())) {
                        mUmengModel.reportEvent(this, "video_commenter");
                        OtherDataActivity.startSelf(this, mVideoCommentTag.mReply.getRuid());
                    }
                    break;
                // Starts a reply to a comment: the hint names the commenter, and the text reaches
                // replyOnce only if its trimmed length is at most 500 characters.
                case "rcontent":
                    if (!isSelf(mVideoCommentTag.mReply.getUid())) {
                        promptInput("回复" + mVideoCommentTag.mReply.getUinf().getNickname() + "：", new VLAsyncHandler<String>(this, 0) {
                            @Override
                            protected void handler(boolean succeed) {
                                if (succeed) {
                                    String content = getParam();
                                    if (content.trim().length() > 500)
                                        showToast("字数不能超过500字哦！");
                                    else {
                                        mUmengModel.reportEvent(VideoDetailActivity.this, "video_comment");
                                        replyOnce(mVideoCommentTag.mReply.getId(), content);
                                    }
                                }
                            }
                        });
                    }
                    break;
            }
        } else if (msgId == 1005) {
            if (mActivityId != 0)
                onShareActivityVideo();
        } else if (msgId == 1008) {
            isConcern = (boolean) msgParam;
            initConcernUi();
        }
    }

    /**
     * True when nobody is logged in or when uid is the viewer's own; with no login, every uid
     * counts as self.
     */
    private boolean isSelf(long uid) {
        return !I90Common.isUserLogin() || I90FrogsAppliaction.getInstance().getLoginUser().getId() == uid;
    }

    /**
     * A logged-out viewer is sent to login and the handler is never called. Otherwise the reply
     * bar replaces the bottom bar, the hint is set, focus and keyboard go to the text box, and the
     * send button gets a fresh listener, which drops any earlier prompt's handler.
     */
    private void promptInput(String hint, final VLAsyncHandler<String> asyncHandler) {
        if (!I90Common.isUserLogin())
            LoginActivity.startSelf(this);
        else {
            mReplyBar.setVisibility(View.VISIBLE);
            mBottomBar.setVisibility(View.GONE);
            mReplyBar.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            mReplyText.requestFocus();
            mReplyText.setHint(hint);
            mReplyText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            showKeyboardByIMM(mReplyText);
            mReplyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed text is what reaches the handler; blank input only shows a toast
                    // and keeps the bar open.
                    String content = mReplyText.getText().toString().trim();
                    if (VLUtils.stringIsEmpty(content))
                        showToast("请输入内容");
                    else {
                        // The content was read before this point, so clearing the box in hideInput
                        // does not affect what the handler receives.
                        hideInput();
                        if (asyncHandler != null)
                            asyncHandler.handlerSuccess(content);
                    }
                }
            });
        }
    }

    /**
     * Restores the bottom bar and empties both text and hint; dispatchTouchEvent also calls this
     * to dismiss an empty prompt.
     */
    private void hideInput() {
        hideKeyboardByIMM(mReplyText);
        mReplyText.setText("");
        mReplyText.setHint("");
        mReplyBar.setVisibility(View.GONE);
        mBottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * The returned VideoReply is the viewer's like entry and goes to the front of the likes list;
     * the fragment is told the count is one above the loaded total, so 7 becomes 8.
     */
    public void likeVideo() {
        mVideoModel.getAPIHandler(VideoContentHandler.class).likeVideo(mVideoId, new I90RPCCallbackHandler<VideoReply>(this) {
            @Override
            protected void handleResult(VideoReply result) {
                if (result != null) {
                    showToast("点赞成功");
                    isLike = true;
                    mLikeIv.setImageResource(R.drawable.ic_like_selected);
                    mWyhVideoReplies.add(0, result);
                    if (mLikeFragment != null)
                        mLikeFragment.updateUi(mWyhVideoReplies, true, mLikeCount + 1);
                }
            }
        });
    }

    private int mRepliesCount;

    @SuppressLint("SetTextI18n")
    private void replyVideo(String message) {
        mVideoModel.getAPIHandler(VideoContentHandler.class).replyVideo(mVideoId, message, new I90RPCCallbackHandler<VideoReply>(this) {
            @Override
            protected void handleResult(VideoReply result) {
                if (result != null) {
                    if (mRepliesCountTv.getVisibility() != View.VISIBLE)
                        mRepliesCountTv.setVisibility(View.VISIBLE);
                    mReplies.add(0, result);
                    mVideoCommentAdapter.insert(result, 0);
                    mRepliesCount += 1;
                    mRepliesCountTv.setText(String.format("评论%s", mRepliesCount));
                    showToast("评论成功");
                }
            }

            @Override
            protected void handleError(RPCException e) {
                super.handleError(e);
                showToast("评论失败");
            }
        });
    }

    /**
     * Posts a reply to the comment with the given id; the result goes to the top of the list like
     * a new comment, but the comment counter is left unchanged.
     */
    public void replyOnce(long id, final String message) {
        mVideoModel.getAPIHandler(VideoContentHandler.class).replyOnce(id, message, new I90RPCCallbackHandler<VideoReply>(this) {
            @Override
            protected void handleResult(VideoReply result) {
                if (result != null) {
                    mReplies.add(0, result);
                    mVideoCommentAdapter.insert(result, 0);
                    showToast("评论成功");
                }
            }

            @Override
            protected void handleError(RPCException e) {
                super.handleError(e);
                showToast("评论失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opens the report popup anchored on the uploader's portrait; confirming a choice calls
        // report.
        if (v == mRigthIv)
            new I90ReportPopupWindow(this, new VLAsyncHandler<String>(this, 0) {
                @Override
                protected void handler(boolean succeed) {
                    if (succeed) {
                        mUmengModel.reportEvent(VideoDetailActivity.this, "video_report");
                        report();
                    }
                }
            }).show(mPortRaitIv);
        else
            switch (v.getId()) {
                case R.id.attentionTv:
                    // This check uses the stored login user rather than I90Common.isUserLogin; for
                    // a logged-in viewer, a tap toggles follow according to isConcern.
                    if (I90FrogsAppliaction.getInstance().getLoginUser() == null)
                        LoginActivity.startSelf(this);
                    else if (isConcern)
                        cancelConcern();
                    else
                        concern();
                    break;
                case R.id.commentRl:
                    mUmengModel.reportEvent(this, "video_comment");
                    // The prompt's handler passes the trimmed text straight to replyVideo.
                    promptInput("忍不了了,我得说两句~~", new VLAsyncHandler<String>(null, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (succeed) {
                                String message = getParam();
                                replyVideo(message);
                            }
                        }
                    });
                    break;
                case R.id.collectRl:
                    if (!I90Common.isUserLogin())
                        LoginActivity.startSelf(this);
                    else if (isCollect)
                        cancelCollectVideo();
                    else
                        collectVideo();
                    break;
                case R.id.likeRl:
                    // A like cannot be undone from here: once isLike is true, a tap only shows a
                    // toast.
                    if (!I90Common.isUserLogin())
                        LoginActivity.startSelf(this);
                    else if (isLike)
                        showToast("您已经点过赞了");
                    else {
                        mUmengModel.reportEvent(this, "video_praise");
                        likeVideo();
                    }
                    break;
                case R.id.shareRl:
                    mUmengModel.reportEvent(this, "video_share");
                    // Flag 0 shares in the video scene; the canvassing button below passes 1 for
                    // the activity scene.
                    share(0);
                    break;
                case R.id.voteRl:
                    if (!I90Common.isUserLogin())
                        LoginActivity.startSelf(this);
                    else {
                        mUmengModel.reportEvent(this, "activity_vote");
                        vote();
                    }
                    break;
                case R.id.totalVoteCountRl:
                    mUmengModel.reportEvent(this, "activity_votelist");
                    // The vote list screen takes the video id as an int, so the long id is
                    // narrowed.
                    VoteListActivity.startSelf(this, mActivityId, (int) mVideoId);
                    break;
                case R.id.canvassingRl:
                    mUmengModel.reportEvent(this, "activity_share");
                    share(1);
                    break;
            }
    }

    /**
     * On success the remaining-votes label and the total are updated from the response, and
     * message 1006 is broadcast with the remaining count.
     */
    private void vote() {
        mActivitiesModel.getAPIHandler(RewardActivityHandler.class).vote4RewardVideo(mActivityId, mVideoId, new I90RPCCallbackHandler<VoteActivityVideoResult>(this) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void handleResult(VoteActivityVideoResult voteActivityVideoResult) {
                if (voteActivityVideoResult != null) {
                    setTicketsCount((int) voteActivityVideoResult.getCurrUserLeftVoteNum());
                    mTotalVoteCountTv.setText(String.valueOf(voteActivityVideoResult.getCurrVideoTotalVoteNum()));
                    broadcastMessage(1006, voteActivityVideoResult.getCurrUserLeftVoteNum(), null);
                    showToast("投票成功");
                }
            }
        });
    }

    /**
     * Skipped while mUid is still 0, its value until updateUi has shown a detail.
     */
    private void concern() {
        if (mUid != 0)
            mMineModel.getAPIHandler(WyhUserHandler.class).careAboutWyhUser(mUid, new I90RPCCallbackHandler<CareAboutUserResult>(this) {
                @Override
                protected void handleResult(CareAboutUserResult careAboutUserResult) {
                    if (careAboutUserResult != null) {
                        showToast("关注成功");
                        isConcern = true;
                        initConcernUi();
                    }
                }
            });
    }

    private void cancelConcern() {
        if (mUid != 0)
            mMineModel.getAPIHandler(WyhUserHandler.class).cancleCareAboutWyhUser(mUid, new I90RPCCallbackHandler<CareAboutUserResult>(this) {
                @Override
                protected void handleResult(CareAboutUserResult careAboutUserResult) {
                    if (careAboutUserResult != null) {
                        showToast("取消关注成功");
                        isConcern = false;
                        initConcernUi();
                    }
                }
            });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, an empty reply box is closed when VLUtils.isShouldHideInput returns
        // true for the focused view and this event; text already typed keeps the bar open. The
        // event is passed on either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mReplyText != null) {
            View v = getCurrentFocus();
            if (VLUtils.stringIsEmpty(mReplyText.getText().toString()))
                if (VLUtils.isShouldHideInput(v, ev)) {
                    hideInput();
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLoadMore() {
        getMoreVideoComments();
    }

    private void getMoreVideoComments() {
        // The id of the last loaded comment is the cursor, so mReplies must hold at least one
        // comment here; new results are appended to both lists in server order.
        long startId = mReplies.get(mReplies.size() - 1).getId();
        mVideoModel.getAPIHandler(VideoContentHandler.class).getVideoReplyList(mVideoId, startId, ROWS, new I90RPCCallbackHandler<GetVideoReplyResult>(this) {
            @Override
            protected void handleResult(GetVideoReplyResult result) {
                if (result != null) {
                    mReplies.addAll(result.getVideoReplyList());
                    mVideoCommentAdapter.addAll(result.getVideoReplyList());
                }
            }
        });
    }

    // Decodes an encrypted path with the device-bound key from the client config.
    private String getVideoPath(Context context, String videoPath) {
        // Returns null when the client config has not been loaded. Otherwise the Base64 input is
        // run through SecurityUtils.simpleCodec with a key built from the combined device id and
        // the config's getCk value, and the output bytes are read as UTF-8.
        AppClientConfig config = I90FrogsAppliaction.getInstance().getAppConfig();
        String destPath;
        if (config == null) {
            destPath = null;
        } else {
            String deviceId = VLUtils.getCombinedDeviceId(context);
            byte[] bv = Base64.decode(videoPath, Base64.DEFAULT);
            byte[] dv = SecurityUtils.simpleCodec(bv, SecurityUtils.getCommonDataSecretKey(deviceId, config.getCk()));
            destPath = VLUtils.bytesToString(dv, "UTF-8");
        }
        return destPath;
    }

    private void report() {
        // Only the video id is set on the complaint.
        ComplainInfo complainInfo = new ComplainInfo();
        complainInfo.setVideoId(mVideoId);
        mActivitiesModel.getAPIHandler(VideoContentHandler.class).complainVideo(complainInfo, new I90RPCCallbackHandler<Long>(this) {
            @Override
            protected void handleResult(Long result) {
                // A null or zero result shows no toast; on error, the exception's message is
                // shown.
                if (result != null && result != 0)
                    showToast("举报成功，我们会尽快处理，谢谢");
            }

            @Override
            protected void handleError(RPCException e) {
                super.handleError(e);
                showToast(e.getMessage());
            }
        });
    }

    private void collectVideo() {
        // isCollect and the icon change only after the server returns a non-null result, and the
        // cancel path below works the same way.
        mVideoModel.getAPIHandler(VideoContentHandler.class).storeVideo(mVideoId, new I90RPCCallbackHandler<StoreVideoResult>(this) {
            @Override
            protected void handleResult(StoreVideoResult result) {
                if (result != null) {
                    showToast("收藏成功");
                    isCollect = true;
                    initCollectUi();
                }
            }
        });
    }

    private void cancelCollectVideo() {
        mVideoModel.getAPIHandler(VideoContentHandler.class).cancleStoreVideo(mVideoId, new I90RPCCallbackHandler<StoreVideoResult>(this) {
            @Override
            protected void handleResult(StoreVideoResult result) {
                if (result != null) {
                    showToast("取消收藏成功");
                    isCollect = false;
                    initCollectUi();
                }
            }
        });
    }

    /**
     * Does nothing until the detail has loaded. Every share target uses the same scene, id, icon
     * and title arguments. The description falls back to the app name when the nickname is blank,
     * and the icon is the cover path passed through getVideoPath, so it can be null.
     */
    private void share(final int flag) {
        if (mVideoDetailShowInfo != null) {
            final ShareDialog shareDialog = new ShareDialog(this);
            final String scene = flag == 0 ? "video" : "activity";
            final long dataId = mVideoId;
            final Object[] titleArgs = new Object[]{mVideoDetailShowInfo.getTitle()};
            final Object[] descrArgs = new Object[]{StringUtils.isBlank(mVideoDetailShowInfo.getNickname()) ? getString(R.string.app_name) : mVideoDetailShowInfo.getNickname()};
            final String iconUrl = getVideoPath(this, mVideoDetailShowInfo.getCoverPath());
            shareDialog.setOnShareDialogListener(new ShareDialog.OnShareDialogListener() {
                @Override
                public void weiboShare() {
                    shareDialog.dismiss();
                    showToast("暂未开放");
                }

                @Override
                public void wxShare() {
                    // A WeChat failure shows the handler's message; a success shows no toast and
                    // does not call the share reward from here.
                    shareDialog.dismiss();
                    ShareBean shareBean = ShareBean.getShareBean(scene, dataId, iconUrl, titleArgs, descrArgs);
                    mShareModel.share2WeiXin(shareBean, new VLAsyncHandler<Object>(VideoDetailActivity.this, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (!succeed)
                                showToast(getStr());
                        }
                    });
                }

                @Override
                public void wxRoomShare() {
                    shareDialog.dismiss();
                    ShareBean shareBean = ShareBean.getWXTimelineShareBean(scene, dataId, iconUrl, titleArgs, descrArgs);
                    mShareModel.share2WeiXin(shareBean, new VLAsyncHandler<Object>(VideoDetailActivity.this, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (!succeed)
                                showToast(getStr());
                        }
                    });
                }

                @Override
                public void qqShare() {
                    shareDialog.dismiss();
                    ShareBean shareBean = ShareBean.getShareBean(scene, dataId, iconUrl, titleArgs, descrArgs);
                    mShareModel.qqShare(VideoDetailActivity.this, shareBean, new VLAsyncHandler<Object>(this, 0) {
                        // A QQ success with flag 1 also reports the share to the activity, whose
                        // response carries the new vote balance.
                        @Override
                        protected void handler(boolean succeed) {
                            if (!succeed)
                                showToast(getStr());
                            else {
                                showToast("分享成功");
                                if (flag == 1)
                                    onShareActivityVideo();
                            }
                        }
                    });
                }

                @Override
                public void qqRoomShare() {
                    shareDialog.dismiss();
                    ShareBean shareBean = ShareBean.getShareBean(scene, dataId, iconUrl, titleArgs, descrArgs);
                    mShareModel.qzoneShare(VideoDetailActivity.this, shareBean, new VLAsyncHandler<Object>(this, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (!succeed)
                                showToast(getStr());
                            else {
                                showToast("分享成功");
                                if (flag == 1)
                                    onShareActivityVideo();
                            }
                        }
                    });
                }

                @Override
                public void copyUrl() {
                    shareDialog.dismiss();
                    ShareBean shareBean = ShareBean.getShareBean(scene, dataId, iconUrl, titleArgs, descrArgs);
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text", mShareModel.getWebUrl("LINK", shareBean)));
                    showToast("已复制");
                }
            });
            shareDialog.show();
        }
    }

    private void onShareActivityVideo() {
        // The returned Long is the viewer's remaining votes; the caption and a fixed "+2" are then
        // written to the vote labels.
        mActivitiesModel.getAPIHandler(RewardActivityHandler.class).onShareActivityVideo(mActivityId, mVideoId, new I90RPCCallbackHandler<Long>(this) {

            @SuppressLint("SetTextI18n")
            @Override
            protected void handleResult(Long result) {
                if (result != null) {
                    setTicketsCount(result.intValue());
                    mTicketsCountText.setText("投票次数");
                    mTicketsCountTv.setText("+" + 2);
                }
            }
        });
    }

    private I90ShareModel mShareModel;
    private FrameLayout mFrameLayout;
    private RelativeLayout mIntroductionRl;
    private TextView mReplyBtn;


    private View mRigthIv;
    /**
     * Binds the uploader header: portrait, nickname, follow button and the frame that the player
     * is placed into.
     */
    private RecyclerArrayAdapter.ItemView mVideoItem = new RecyclerArrayAdapter.ItemView() {
        @Override
        public View onCreateView(ViewGroup viewGroup) {
            return LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.group_video_detail, viewGroup, false);
        }

        @Override
        public void onBindView(View view) {
            mPortRaitIv = view.findViewById(R.id.portRaitIv);
            mNickTv = view.findViewById(R.id.nickTv);
            mAttentTv = view.findViewById(R.id.attentionTv);
            mFrameLayout = view.findViewById(R.id.frameLayout);
        }
    };
    /**
     * Binds the title, stats, tags, description, comment count and voting views, and routes the
     * follow and voting buttons to onClick; the voting block is hidden when mActivityId is 0.
     */
    private RecyclerArrayAdapter.ItemView mVideoDescrItem = new RecyclerArrayAdapter.ItemView() {
        @Override
        public View onCreateView(ViewGroup viewGroup) {
            return LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.group_video_detail1, viewGroup, false);
        }

        @Override
        public void onBindView(View view) {
            mTitleTv = view.findViewById(R.id.titleTv);
            mPlayTimes = view.findViewById(R.id.playTimes);
            mPlayDate = view.findViewById(R.id.playDate);
            mDescr = view.findViewById(R.id.introductionTv);
            mI90FlowLayout = view.findViewById(R.id.flowLayout);
            mAttentTv.setOnClickListener(VideoDetailActivity.this);
            mTicketsCountText = view.findViewById(R.id.ticketsCountText);
            mTicketsCountTv = view.findViewById(R.id.ticketsCountTv);
            mLeftTicketsCountTv = view.findViewById(R.id.leftTicketsCountTv);
            mTotalVoteCountTv = view.findViewById(R.id.totalVoteCountTv);
            mRepliesCountTv = view.findViewById(R.id.repliesCount);
            mIntroductionRl = view.findViewById(R.id.introductionRl);
            RelativeLayout likeRl = view.findViewById(R.id.voteRl);
            RelativeLayout shareRl = view.findViewById(R.id.canvassingRl);
            RelativeLayout mTotalVoteCountRl = view.findViewById(R.id.totalVoteCountRl);
            LinearLayout voteLL = view.findViewById(R.id.voteLL);
            likeRl.setOnClickListener(VideoDetailActivity.this);
            shareRl.setOnClickListener(VideoDetailActivity.this);
            mTotalVoteCountRl.setOnClickListener(VideoDetailActivity.this);
            voteLL.setVisibility(mActivityId == 0 ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only after a detail has loaded, which is why these lifecycle methods
        // check for null.
        if (mVideoPlayView != null) {
            mVideoPlayView.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayView != null) {
            mVideoPlayView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoPlayView != null) {
            mVideoPlayView.stopPlay();
        }
    }

    /**
     * Rebuilds the tag row from scratch: each tag becomes a centered TextView reading "# name #",
     * 24dp tall, with 12dp side padding, an 8dp top margin and a 12dp right margin.
     */
    private void initTags(List<VideoTag> tagNames) {
        if (tagNames != null && tagNames.size() > 0) {
            mI90FlowLayout.removeAllViews();
            for (VideoTag name : tagNames) {
                TextView mTextView = new TextView(this);
                LinearLayout.LayoutParams layoutParams = VLUtils.paramsLinear(ViewGroup.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(24));
                layoutParams.setMargins(0, VLUtils.dip2px(8), VLUtils.dip2px(12), 0);
                mTextView.setPadding(VLUtils.dip2px(12), 0, VLUtils.dip2px(12), 0);
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setTextColor(0xFF6E7275);
                mTextView.setTextSize(15);
                mTextView.setText(String.format("# %s #", name.getName()));
                mTextView.setBackgroundResource(R.drawable.bg_tags_corners);
                mI90FlowLayout.addView(mTextView, layoutParams);
            }
        }
    }

    /**
     * When logged in, a count of 3 reads "剩余3票"; with no login user the format string is empty, so
     * the label is cleared.
     */
    private void setTicketsCount(int count) {
        mLeftTicketsCountTv.setText(String.format(I90FrogsAppliaction.getInstance().getLoginUser() == null ? "" : "剩余%s票", count));
    }
}
