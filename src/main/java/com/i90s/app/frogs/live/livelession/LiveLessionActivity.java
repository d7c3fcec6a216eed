/*
 * Shows one live lesson announcement and drives its single action button, whose meaning depends on
 * who is viewing and on the timing. onCreate binds the views and calls onRefresh, which fetches
 * the lesson by the id taken from the intent. updateUi then fills the views, stores the host id
 * and room id, and sets the isHost, isCanLive, isCanLookLive and isConcern flags. onClick reads
 * those flags to start a broadcast, open the room, or follow or unfollow the lesson, and the
 * follow calls update the flag and the count in place. A single CountDownTimer field flips the
 * button when the start time or the end of the 30-minute window is reached.
 */
package com.i90s.app.frogs.live.livelession;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.live.LiveHerald;
import com.i90.app.model.wyh.live.LiveHeraldStatus;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.CancelConcernLiveHeraldResult;
import com.i90.wyh.web.dto.ConcernLiveheraldResult;
import com.i90.wyh.web.dto.GetLiveheraldResult;
import com.i90.wyh.web.dto.StartLiveHeraldResult;
import com.i90s.app.frogs.I90FlowLayout;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.LiveHandler;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.live.LiveActivity;
import com.i90s.app.frogs.live.LiveModel;
import com.i90s.app.frogs.live.RoomActivity;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.List;

public class LiveLessionActivity extends I90FrogsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra key under which getIntent stores the lesson id and onCreate reads it back.
     */
    private static final String LIVE_HERALD = "LIVE_HERALD";
    private ImageView mPortraitIv;
    private ImageView mLessionIv;
    private TextView mTitleTv;
    private TextView mTimeTv;
    private TextView mCountTv;
    private TextView mNameTv;
    private TextView mIndustyTv;
    private TextView mProfessionTv;
    private TextView mDesctTv;
    private TextView mAttentionTv;
    private RelativeLayout mTeacherRl;
    private SwipeRefreshLayout mRefreshLayout;
    private I90FlowLayout mFlowLayout;
    /**
     * Id of the lesson being shown; 0 when the intent carried no id, in which case getLiveHerald
     * sends no request.
     */
    private int mLiveLessionId;
    /**
     * Host's user id from the last result; onClick opens that user's profile when the teacher row
     * is tapped.
     */
    private long mUid;
    /**
     * True when the logged-in user is the lesson's host; it is assigned only when someone is
     * logged in, and it selects which branch onClick takes.
     */
    private boolean isHost;
    private boolean isConcern;
    /**
     * Set for viewers once the lesson is known to be live, so a tap opens the room instead of
     * toggling the follow.
     */
    private boolean isCanLookLive;
    /**
     * Set for the host only inside the broadcast window, which opens at the scheduled time and
     * lasts 30 minutes.
     */
    private boolean isCanLive;
    /**
     * The only timer kept; every place that replaces it cancels the old one first, so two timers
     * never drive the button at once.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Room that viewers open from onClick; while it is 0, a tap reloads the lesson instead.
     */
    private long mLiveRoomId;

    /**
     * Starts this screen for the given lesson id, using the intent built by getIntent.
     */
    public static void startSelf(Context context, int liveHeraldId) {
        context.startActivity(getIntent(context, liveHeraldId));
    }

    public static Intent getIntent(Context context, int liveHeraldId) {
        Intent intent = new Intent(context, LiveLessionActivity.class);
        intent.putExtra(LIVE_HERALD, liveHeraldId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_live_lession);
        VLTitleBar titleBar = this.findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "直播课");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        mPortraitIv = findViewById(R.id.portRaitIv);
        mLessionIv = findViewById(R.id.imageView);
        mTitleTv = findViewById(R.id.titleTv);
        mTimeTv = findViewById(R.id.timeTv);
        mCountTv = findViewById(R.id.countTv);
        mNameTv = findViewById(R.id.nameTv);
        mIndustyTv = findViewById(R.id.industyTv);
        mProfessionTv = findViewById(R.id.professionTv);
        mDesctTv = findViewById(R.id.descrTv);
        mAttentionTv = findViewById(R.id.attentionTv);
        mFlowLayout = findViewById(R.id.flowLayout);
        mTeacherRl = findViewById(R.id.teacherRl);
        mTeacherRl.setOnClickListener(this);
        mAttentionTv.setOnClickListener(this);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mRefreshLayout.setOnRefreshListener(this);


        // Defaults to 0 when the extra is absent, which makes every refresh a no-op.
        mLiveLessionId = getIntent().getIntExtra(LIVE_HERALD, 0);
        // Subscribes to message 1003 so that onMessage can reload the lesson when it arrives.
        this.registerMessageIds(1003);
        // Loads the lesson once at start-up through the same path as pull-to-refresh.
        onRefresh();
    }

    /**
     * Fetches the lesson and hands it to updateUi; the spinner is stopped on both success and
     * error, so a reply always ends the pull-to-refresh.
     */
    private void getLiveHerald(int mLiveLessionId) {
        if (mLiveLessionId != 0)
            getModel(LiveModel.class).getAPIHandler(LiveHandler.class).getLiveHerald(mLiveLessionId, new I90RPCCallbackHandler<GetLiveheraldResult>(this) {
                @Override
                protected void handleResult(GetLiveheraldResult result) {
                    // Stopped before updateUi, so the spinner also stops when the result is null.
                    mRefreshLayout.setRefreshing(false);
                    updateUi(result);
                }

                @Override
                protected void handleError(RPCException error) {
                    // Keeps the base handler's error handling before stopping the spinner.
                    super.handleError(error);
                    mRefreshLayout.setRefreshing(false);
                }
            });
    }

    /**
     * Copies the lesson into the views and decides the button state. For the host it compares the
     * scheduled live time with the server time in the result. For others it checks the lesson
     * status first (over, overdue), then the time, then whether the lesson is live. Using the
     * server time keeps a wrong device clock from shifting the window. A null result changes
     * nothing.
     */
    private void updateUi(GetLiveheraldResult result) {
        if (result != null) {
            LiveHerald liveHerald = result.getLiveHerald();
            // The corner radius is 4 dp converted to pixels for the device density.
            getModel(I90GlideModel.class).loadCornersImage(this, liveHerald.getCoverPath(), VLUtils.dip2px(4), mLessionIv, "@!common-wh-big");
            WyhUserBaseViewInfo wyhUserBaseViewInfo = liveHerald.getuInfo();
            getModel(I90GlideModel.class).loadCircleImage(this, wyhUserBaseViewInfo.getHeadIconUrl(), mPortraitIv, "@!user-icon-mid1");
            mTitleTv.setText(liveHerald.getTitle());
            mDesctTv.setText(liveHerald.getDescr());
            mUid = wyhUserBaseViewInfo.getId();
            mNameTv.setText(String.format("昵称: %s", wyhUserBaseViewInfo.getNickname()));
            mIndustyTv.setText(String.format("行业: %s", wyhUserBaseViewInfo.getIndustryName()));
            mProfessionTv.setText(String.format("职业: %s", wyhUserBaseViewInfo.getJobCatName()));
            updateConcernCountUi(result.getConcernCnt());
            mTimeTv.setText(VLUtils.dateToString(liveHerald.getLiveTime(), "MM月dd日HH:mm"));
            // Tags are rebuilt only when the list is non-empty, so an empty list leaves the tags
            // already shown in place.
            if (result.getLiveheraldTags() != null && result.getLiveheraldTags().size() > 0)
                initTags(result.getLiveheraldTags());
            mLiveRoomId = liveHerald.getLiveRoomId();

            // Logged-out users see the plain follow button; onClick sends them to login when they
            // tap it.
            if (getModel(UserModel.class).getLoginUser() == null) {
                isConcern = false;
                updateConcernUi(isConcern);
            } else {
                // Host means the logged-in user's id equals the lesson owner's id; the teacher row
                // is hidden for the host.
                isHost = getModel(UserModel.class).getLoginUser().getId() == wyhUserBaseViewInfo.getId();
                mTeacherRl.setVisibility(isHost ? View.GONE : View.VISIBLE);
                if (isHost) {
                    //自己的直播课
                    mAttentionTv.setText("直播");
                    // Before the start time the button is disabled and a timer waits. Example:
                    // live at 10:00 and server at 09:50, so the timer runs 600,000 ms, then
                    // enables the button and starts a second 30-minute timer that disables it
                    // again.
                    if (liveHerald.getLiveTime().getTime() > result.getServerTm().getTime()) {
                        //不可直播
                        isCanLive = false;
                        mAttentionTv.setEnabled(false);
                        mAttentionTv.setBackgroundColor(0xffd7d9db);
                        if (mCountDownTimer != null) mCountDownTimer.cancel();
                        mCountDownTimer = getCountDownTimer(liveHerald.getLiveTime().getTime() - result.getServerTm().getTime(), new VLResHandler() {
                            @Override
                            protected void handler(boolean done) {
                                if (done) {
                                    isCanLive = true;
                                    mAttentionTv.setEnabled(true);
                                    mAttentionTv.setBackgroundColor(0xff52ccc0);
                                    if (mCountDownTimer != null) mCountDownTimer.cancel();
                                    mCountDownTimer = getCountDownTimer(30 * 60 * 1000, new VLResHandler() {
                                        @Override
                                        protected void handler(boolean done) {
                                            if (done) {
                                                isCanLive = false;
                                                mAttentionTv.setEnabled(false);
                                                mAttentionTv.setBackgroundColor(0xffd7d9db);
                                            }
                                        }
                                    });
                                    mCountDownTimer.start();
                                }
                            }
                        });
                        mCountDownTimer.start();
                    } else if (result.getServerTm().getTime() - liveHerald.getLiveTime().getTime() <= 30 * 60 * 1000) {
                        //可直播
                        isCanLive = true;
                        // Reached when the start time has passed by at most 30 minutes. Example:
                        // live at 10:00 and server at 10:10, so 600,000 ms have passed and the
                        // timer below runs 1,800,000 − 600,000 = 1,200,000 ms before disabling the
                        // button.
                        mAttentionTv.setEnabled(true);
                        mAttentionTv.setBackgroundColor(0xff52ccc0);
                        if (mCountDownTimer != null) mCountDownTimer.cancel();
                        mCountDownTimer = getCountDownTimer(30 * 60 * 1000 - (result.getServerTm().getTime() - liveHerald.getLiveTime().getTime()), new VLResHandler() {
                            @Override
                            protected void handler(boolean done) {
                                if (done) {
                                    isCanLive = false;
                                    mAttentionTv.setEnabled(false);
                                    mAttentionTv.setBackgroundColor(0xffd7d9db);
                                }
                            }
                        });
                        mCountDownTimer.start();
                    } else {
                        // More than 30 minutes past the start, the button shows the ended label
                        // and no timer is started here.
                        mAttentionTv.setEnabled(false);
                        mAttentionTv.setText("已结束");
                        mAttentionTv.setBackgroundColor(0xffd7d9db);
                    }
                } else {
                    //别人的直播课
                    isConcern = result.isConcern();
                    // Reset on every load; only the live branches below set it back to true.
                    isCanLookLive = false;
                    // Status checks come before the time check, so an ended or expired lesson
                    // shows as such even if its start time is still ahead.
                    if (LiveHeraldStatus.OVER.equals(liveHerald.getLiveStatus())) {
                        //结束
                        mAttentionTv.setText("已结束");
                        mAttentionTv.setEnabled(false);
                        mAttentionTv.setBackgroundColor(0xffd7d9db);
                    } else if (LiveHeraldStatus.OVERDUE.equals(liveHerald.getLiveStatus())) {
                        //过期
                        mAttentionTv.setText("已过期");
                        mAttentionTv.setEnabled(false);
                        mAttentionTv.setBackgroundColor(0xffd7d9db);
                    } else if (result.getServerTm().getTime() < liveHerald.getLiveTime().getTime()) {
                        //未开播
                        updateConcernUi(isConcern);
                        // Before the start time the follow state is shown. When the time arrives
                        // the server is asked whether the host actually started, and the button
                        // becomes the live label only on a true answer; otherwise it keeps the
                        // follow state.
                        if (mCountDownTimer != null) mCountDownTimer.cancel();
                        mCountDownTimer = getCountDownTimer(liveHerald.getLiveTime().getTime() - result.getServerTm().getTime(), new VLResHandler() {
                            @Override
                            protected void handler(boolean done) {
                                if (done) {
                                    // The server is asked rather than assuming the broadcast began
                                    // at the scheduled time.
                                    isLiveHeraldStarted(new VLAsyncHandler<Boolean>(LiveLessionActivity.this, 0) {
                                        @Override
                                        protected void handler(boolean done) {
                                            if (done) {
                                                if (getParam()) {
                                                    //正在直播
                                                    isCanLookLive = true;
                                                    mAttentionTv.setEnabled(true);
                                                    mAttentionTv.setText("正在直播");
                                                    mAttentionTv.setBackgroundColor(0xff52ccc0);
                                                } else {
                                                    //未直播
                                                    isCanLookLive = false;
                                                    updateConcernUi(isConcern);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                        mCountDownTimer.start();
                    } else if (LiveHeraldStatus.ON.equals(liveHerald.getLiveStatus())) {
                        //正在直播
                        mAttentionTv.setEnabled(true);
                        mAttentionTv.setText("正在直播");
                        mAttentionTv.setBackgroundColor(0xff52ccc0);
                        isCanLookLive = true;
                    } else {
                        // The start time has passed but the lesson is not live, so the button
                        // stays a follow toggle.
                        updateConcernUi(isConcern);
                    }

                }

            }
        }
    }

    /**
     * Shows the follower count from either the lesson result or a follow or unfollow result.
     */
    private void updateConcernCountUi(int concernCnt) {
        mCountTv.setText(String.format("关注人数:%s", concernCnt));
    }

    /**
     * Sets only the label and colour of the button; callers update the isConcern field themselves.
     */
    private void updateConcernUi(boolean isConcern) {
        if (isConcern) {
            mAttentionTv.setText("已关注");
            mAttentionTv.setBackgroundColor(0xffd7d9db);
        } else {
            mAttentionTv.setText("加关注");
            mAttentionTv.setBackgroundColor(0xfff8cb50);
        }
    }

    /**
     * Builds a timer that fires once after the given delay. The one-second tick does nothing, so
     * only onFinish matters, where the handler is told of success. Callers must call start
     * themselves.
     */
    private CountDownTimer getCountDownTimer(long millisInFuture, final VLResHandler resHandler) {
        CountDownTimer timer = new CountDownTimer(millisInFuture, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (resHandler != null) resHandler.handlerSuccess();
            }
        };
        return timer;

    }

    @Override
    public void onClick(View v) {
        // The same button serves three roles, chosen from the flags that updateUi set.
        switch (v.getId()) {
            case R.id.teacherRl:
                OtherDataActivity.startSelf(this, mUid);
                break;
            case R.id.attentionTv:
                // Every action on the button needs a logged-in user.
                if (getModel(UserModel.class).getLoginUser() == null) {
                    LoginActivity.startSelf(this);
                } else {
                    // The host can start only while isCanLive is true; outside the window a tap
                    // does nothing.
                    if (isHost) {
                        //主持人，直播课
                        if (isCanLive) startLiveHerald();
                    } else {
                        //非主持人，关注课和观看直播
                        if (isCanLookLive) {
                            // A room id of 0 means the room is not known yet, so the lesson is
                            // reloaded to pick it up instead of opening a room.
                            if (mLiveRoomId == 0) onRefresh();
                            else RoomActivity.startSelf(this, mLiveRoomId);
                        } else {
                            // Toggles the follow; the flag flips only after the server replies
                            // with a non-null result.
                            if (isConcern) {
                                //取关直播课
                                cancelConcernLiveHerald();
                            } else {
                                //关注直播课
                                concernLiveherald();
                            }
                        }
                    }

                }
                break;
        }
    }

    /**
     * Asks the server to begin the broadcast and opens the host's live screen with the room id it
     * returns; a null result opens nothing.
     */
    private void startLiveHerald() {
        getModel(LiveModel.class).getAPIHandler(LiveHandler.class).startLiveHerald(mLiveLessionId, new I90RPCCallbackHandler<StartLiveHeraldResult>(this) {
            @Override
            protected void handleResult(StartLiveHeraldResult result) {
                if (result != null) {
                    LiveActivity.startSelf(LiveLessionActivity.this, result.getRoomId());
                }
            }
        });
    }

    /**
     * Wraps the started check in a VLAsyncHandler so the timer callback in updateUi can read the
     * answer through getParam. Errors are passed on as a failed result carrying the error text.
     */
    private void isLiveHeraldStarted(final VLAsyncHandler<Boolean> asyncHandler) {
        getModel(LiveModel.class).getAPIHandler(LiveHandler.class).isLiveHeraldStarted(mLiveLessionId, new I90RPCCallbackHandler<Boolean>(this) {
            @Override
            protected void handleResult(Boolean result) {
                if (asyncHandler != null) {
                    asyncHandler.handlerSuccess(result);
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                if (asyncHandler != null) {
                    asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, error.toString());
                }
            }
        });
    }

    /**
     * Follows the lesson, then updates the flag, the button and the count from the server's
     * returned count rather than adding one locally.
     */
    private void concernLiveherald() {
        getModel(LiveModel.class).getAPIHandler(LiveHandler.class).concernLiveherald(mLiveLessionId, new I90RPCCallbackHandler<ConcernLiveheraldResult>(this) {
            @Override
            protected void handleResult(ConcernLiveheraldResult result) {
                if (result != null) {
                    showToast("关注成功");
                    isConcern = true;
                    updateConcernUi(isConcern);
                    updateConcernCountUi(result.getConcernCnt());
                }
            }
        });
    }

    /**
     * Mirror of concernLiveherald: it unfollows and takes the new count from the reply.
     */
    private void cancelConcernLiveHerald() {
        getModel(LiveModel.class).getAPIHandler(LiveHandler.class).cancelConcernLiveHerald(mLiveLessionId, new I90RPCCallbackHandler<CancelConcernLiveHeraldResult>(this) {
            @Override
            protected void handleResult(CancelConcernLiveHeraldResult result) {
                if (result != null) {
                    showToast("取消关注成功");
                    isConcern = false;
                    updateConcernUi(isConcern);
                    updateConcernCountUi(result.getConcernCnt());
                }
            }
        });
    }

    /**
     * Clears the flow layout first so repeated refreshes do not stack duplicate tags. It then adds
     * one label per tag, 24 dp tall with an 8 dp bottom margin, with the text wrapped as "# name
     * #".
     */
    private void initTags(List<VideoTag> tagList) {
        mFlowLayout.removeAllViews();
        for (VideoTag videoTag : tagList) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams params = VLUtils.paramsLinear(LinearLayout.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(24));
            params.setMargins(0, 0, 0, VLUtils.dip2px(8));
            textView.setPadding(VLUtils.dip2px(2), 0, VLUtils.dip2px(2), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xff6e7275);
            textView.setTextSize(15);
            textView.setText(String.format("# %s #", videoTag.getName()));
            mFlowLayout.addView(textView, params);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the pending timer so its callbacks never touch the views of a destroyed screen.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Used for pull-to-refresh and as the reload path from onCreate, onMessage and onClick.
     */
    @Override
    public void onRefresh() {
        getLiveHerald(mLiveLessionId);
    }

    @Override
    public void onMessage(int msgId, Object msgParam) {
        // Other message ids are left to the base class.
        super.onMessage(msgId, msgParam);
        if (msgId == 1003)
            onRefresh();
    }
}
