/*
 * Shows the detail page of one reward activity whose int id arrives in the launching Intent.
 * onCreate binds the views and a two-tab pager, then getRewardActivity fetches the activity over
 * RPC and updateUi fills in the reward, rule link, video, tags and the record button. The record
 * button's behaviour depends on mButtonState. That state is set by the server result, by the
 * pre-start countdown finishing, or by message 1004, and onClick reads it to open login, profile
 * completion, the recorder or the user's own video. A recording that returns RESULT_OK goes
 * through mActivityResultListener to the publish screen, message 1006 refreshes the vote count,
 * and onDestroy cancels the countdown and releases the player.
 */
package com.i90s.app.frogs.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyhmedia.ActivityRewardType;
import com.i90.app.model.wyhmedia.ActivityRuleContentType;
import com.i90.app.model.wyhmedia.RewardActivity;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.GetRewardActivityResult;
import com.i90.wyh.web.dto.UploadVideoResult;
import com.i90s.app.frogs.I90Common;
import com.i90s.app.frogs.I90DateFormat;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FlowLayout;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90PagerAdapter;
import com.i90s.app.frogs.I90QupaiServiceModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.I90ViewPager;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.RewardActivityHandler;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.information.PerfectInformationActivity;
import com.i90s.app.frogs.square.RecordResult;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.i90s.app.frogs.square.VideoPublishActivity;
import com.i90s.app.frogs.video.VideoPlayView;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLMessageManager;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own click listener for the record button and as the message handler for the two
 * ids registered in onCreate.
 */
public class HaoWaActivityiesDetailActivity extends I90FrogsActivity implements View.OnClickListener, VLMessageManager.VLMessageHandler {

    /**
     * Intent extra key for the activity id; a missing extra reads as 0, which onCreate treats as
     * "no activity".
     */
    public static final String ACTIVITIES_ID = "ACTIVITIES_ID";

    private VLTitleBar mTitleBar;
    private TextView mRecordBtn;
    private TextView mMoneyTv;
    private TextView mTimeTv;
    private ActivitiesModel mActivitiesModel;
    private ImageView mHeadIv;
    private int mActivityId;
    private FrameLayout mFrameLayout;
    private VideoPlayView mVideoPlayView;
    private I90FlowLayout mI90FlowLayout;
    private TextView mLookTv;
    private TextView mRuleTv;
    private TextView mTicketsTv;
    private TextView mNickTv;
    private TextView mCountDownTv;
    private I90UmengModel mUmengModel;
    private CountDownTimer mCountDownTimer;
    private TextView mDescrTv;
    private TabLayout mTabLayout;
    private I90ViewPager mViewPager;

    /**
     * Installed in onCreate via setActivityResultListener; it ignores every result except a
     * RESULT_OK from the record request code.
     */
    private VLActivity.VLActivityResultListener mActivityResultListener = new VLActivity.VLActivityResultListener() {

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == I90QupaiServiceModel.REQUEST_CODE_RECORD && resultCode == RESULT_OK) {
                RecordResult result = new RecordResult(data);
                String[] thumbnail = result.getThumbnail();
                String path = result.getPath();
                // A recording is published only when it has at least one thumbnail; otherwise the
                // result is dropped without feedback.
                if (thumbnail.length > 0) {
                    // Forwards the current activity id so the published video belongs to this
                    // activity, together with the raw result Intent.
                    VideoPublishActivity.startSelf(HaoWaActivityiesDetailActivity.this, path, thumbnail, mActivityId, true,data);
                }
            }
        }
    };

    public static void startSelf(Context context, int activityId) {
        context.startActivity(getIntent(context, activityId));
    }

    /**
     * Separated from startSelf so callers that need the Intent itself, rather than an immediate
     * launch, can build it the same way.
     */
    public static Intent getIntent(Context context, int activityId) {
        Intent intent = new Intent(context, HaoWaActivityiesDetailActivity.class);
        intent.putExtra(ACTIVITIES_ID, activityId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_detail);
        mUmengModel = I90FrogsAppliaction.getInstance().getModel(I90UmengModel.class);
        I90FrogsAppliaction app = I90FrogsAppliaction.getInstance();
        // The handlers are registered before the id check, so they are in place even when the page
        // is not populated.
        I90FrogsAppliaction.getInstance().getMessageManager().registerMessageHandler(this, 1006);
        I90FrogsAppliaction.getInstance().getMessageManager().registerMessageHandler(this, 1004);
        mActivitiesModel = app.getModel(ActivitiesModel.class);
        mTitleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.setLeftReturn(mTitleBar, this);
        // With id 0 only the title bar is set up; no views are bound and nothing is fetched.
        mActivityId = getIntent().getIntExtra(ACTIVITIES_ID, 0);
        if (mActivityId != 0) {
            mMoneyTv = findViewById(R.id.moneyTv);
            mLookTv = findViewById(R.id.lookTv);
            mCountDownTv = findViewById(R.id.countDownTv);
            mTimeTv = findViewById(R.id.timeTv);
            mDescrTv = findViewById(R.id.descrTv);
            mTicketsTv = findViewById(R.id.ticketsCountTv);
            mHeadIv = findViewById(R.id.headIv);
            mFrameLayout = findViewById(R.id.frameLayout);
            mI90FlowLayout = findViewById(R.id.flowLayout);
            mRecordBtn = findViewById(R.id.textView);
            mRuleTv = findViewById(R.id.ruleTv);
            mTabLayout = findViewById(R.id.tabLayout);
            mViewPager = findViewById(R.id.viewPager);
            mNickTv = findViewById(R.id.nickTv);
            mRecordBtn.setOnClickListener(this);
            // Title order must match the fragment order below: rank tab first, all-videos tab
            // second.
            String[] titles = {"排行", "全部"};
            I90PagerAdapter adapter = new I90PagerAdapter(getSupportFragmentManager());
            List<Fragment> fragments = new ArrayList<>(2);
            fragments.add(RankFragment.newInstance(mActivityId, 0));
            fragments.add(AllVideosFragment.newInstance(mActivityId));
            adapter.setTitles(titles);
            adapter.setFragments(fragments);
            // A limit equal to the fragment count (2) keeps both tabs alive, so switching tabs
            // does not recreate them.
            mViewPager.setOffscreenPageLimit(fragments.size());
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);
            // Set before any fetch or tap, so a recording started from this page always finds the
            // listener in place.
            setActivityResultListener(mActivityResultListener);
            getRewardActivity();
        }
    }

    private void getRewardActivity() {
        mActivitiesModel.getAPIHandler(RewardActivityHandler.class).getRewardActivity(mActivityId, new I90RPCCallbackHandler<GetRewardActivityResult>(this) {
            @Override
            protected void handleResult(GetRewardActivityResult rewardActivityResult) {
                // A null result leaves the layout's initial views; RPC errors only get the default
                // handling in handleError.
                if(rewardActivityResult != null){
                    updateUi(rewardActivityResult);

                }

            }

            @Override
            protected void handleError(RPCException exception) {
                super.handleError(exception);
            }
        });
    }

    /**
     * The user's own video id in this activity, from the server result or message 1004; 0 means
     * none, and onClick then ignores "view my video" taps.
     */
    private long mVideoId;
    /**
     * Stays 0 until a result arrives, and onClick returns early for 0, so taps before loading do
     * nothing.
     */
    private int mButtonState;

    private void updateUi(GetRewardActivityResult rewardActivityResult) {
        final RewardActivity rewardActivity = rewardActivityResult.getRewardActivity();
        if (rewardActivity != null) {

            // An empty nickname falls back to a fixed label, and an empty icon URL falls back to
            // the launcher icon.
            mNickTv.setText(VLUtils.stringIsEmpty(rewardActivityResult.getNickname()) ? "C区" : rewardActivityResult.getNickname());
            if (VLUtils.stringIsEmpty(rewardActivityResult.getHeadIconUrl())) {
                I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadDrawableRes(this, R.drawable.ic_launcher, mHeadIv);
            } else {
                I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadImage(this, rewardActivityResult.getHeadIconUrl(), mHeadIv, "@!user-icon-small");
            }

            I90FrogsTitleBar.init(mTitleBar, rewardActivity.getTitle());

            // Cash shows the reward number with one decimal via floatToString(..., 1). Gift
            // replaces the amount with a label and makes both it and mLookTv open the rule; any
            // other type leaves mMoneyTv as laid out.
            if (ActivityRewardType.cash.equals(rewardActivity.getRewardType())) {
                mMoneyTv.setText(VLUtils.floatToString(rewardActivity.getRewardNum(),1));
            } else if (ActivityRewardType.gift.equals(rewardActivity.getRewardType())) {
                mMoneyTv.setText("活动奖品");
                mMoneyTv.setTextSize(24f);
                mLookTv.setText("点击查看");
                mLookTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookForRuleDetail(rewardActivity);
                    }
                });
                mMoneyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookForRuleDetail(rewardActivity);
                    }
                });
            }
            // This is the activity's creation time, not its start or end time.
            mTimeTv.setText(I90DateFormat.timeFormat(rewardActivity.getCtime().getTime()));
            mDescrTv.setText(rewardActivity.getDescr());
            mTicketsTv.setText(String.format("余票数:%s", rewardActivityResult.getCurrLeftVoteNum()));
            // Without a video URL the frame is hidden; otherwise removeAllViews makes the new
            // player replace any earlier one instead of stacking.
            if (VLUtils.stringIsEmpty(rewardActivityResult.getActivityVideoUrlPath())) {
                mFrameLayout.setVisibility(View.GONE);
            } else {
                mVideoPlayView = new VideoPlayView(this);
                mFrameLayout.setVisibility(View.VISIBLE);
                mFrameLayout.removeAllViews();
                mFrameLayout.addView(mVideoPlayView);
                mVideoPlayView.initView(rewardActivityResult.getActivityVideoUrlPath(), rewardActivityResult.getActivityConverPath());
            }

            // Text rules open RuleDetailActivity with the rule text, web rules open a web view on
            // the rule URL, and both report "activity_rule". Other content types get no click
            // listener.
            if (ActivityRuleContentType.text.equals(rewardActivity.getContentType())) {
                mRuleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUmengModel.reportEvent(HaoWaActivityiesDetailActivity.this, "activity_rule");
                        RuleDetailActivity.startSelf(HaoWaActivityiesDetailActivity.this, rewardActivity.getRule());

                    }
                });
            } else if (ActivityRuleContentType.web.equals(rewardActivity.getContentType())) {
                mRuleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUmengModel.reportEvent(HaoWaActivityiesDetailActivity.this, "activity_rule");

                        I90WebViewActivity.startSelf(HaoWaActivityiesDetailActivity.this, rewardActivity.getRuleUrl(), "活动规则");
                    }
                });
            }
            final Date startTime = rewardActivity.getStartTime();
            final Date endTime = rewardActivity.getEndTime();
            // The state below is decided against the server's current time from the result, not
            // the device clock.
            final Date currentTime = rewardActivityResult.getCurrentTime();
            //当前时间已超过结束时间
            if ((currentTime.getTime() - endTime.getTime()) > 0) {
                mRecordBtn.setEnabled(false);
                mRecordBtn.setBackgroundColor(0xffB9BBBD);
                mRecordBtn.setText("活动已结束");
            } else if ((currentTime.getTime() - startTime.getTime()) < 0) {//当前时间早于开始时间
                mRecordBtn.setEnabled(false);
                mRecordBtn.setBackgroundColor(0xffB9BBBD);
                // Before the start, the rank and video tabs are hidden; the countdown's onFinish
                // shows them again.
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                mCountDownTv.setText("");
                // Counts down start minus current milliseconds in 1000 ms ticks and writes the
                // text into the record button itself, not into mCountDownTv.
                mCountDownTimer = new CountDownTimer((startTime.getTime() - currentTime.getTime()), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each unit subtracts the larger units already taken out; e.g. 90061000 ms
                        // gives 1 day, 25-24=1 hour, 1501-1440-60=1 minute and
                        // 90061-86400-3600-60=1 second.
                        long days = millisUntilFinished / (1000 * 60 * 60 * 24);
                        long hours = (millisUntilFinished / (1000 * 60 * 60)) - (days * 24);
                        long minutes = (millisUntilFinished / (1000 * 60)) - (days * 24 * 60) - (hours * 60);
                        long seconds = (millisUntilFinished / 1000) - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);
                        mRecordBtn.setText("倒计时" + days + "天" + hours + "小时" + minutes + "分" + seconds + "秒");


                    }

                    @Override
                    public void onFinish() {
                        // When the start is reached the button becomes a record button without
                        // refetching, so the state is RECORD_VIDEO whatever the server would
                        // report.
                        mButtonState = RECORD_VIDEO;
                        mRecordBtn.setEnabled(true);
                        mRecordBtn.setText("拍视频赢奖金");
                        mTabLayout.setVisibility(View.VISIBLE);
                        mViewPager.setVisibility(View.VISIBLE);
                        mRecordBtn.setBackgroundColor(0xff52CCC0);
                    }
                };
                mCountDownTimer.start();
            } else {
                mTabLayout.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.VISIBLE);
                mRecordBtn.setBackgroundColor(0xff52CCC0);
                mRecordBtn.setEnabled(true);
                // The server supplies the state; a value other than RECORD_VIDEO or
                // LOOKUP_OWN_VIDEO keeps the layout's button text, and onClick takes no action for
                // it.
                mButtonState = rewardActivityResult.getButtonState();
                if (mButtonState == RECORD_VIDEO) {
                    mRecordBtn.setText("拍视频赢奖金");
                } else if (mButtonState == LOOKUP_OWN_VIDEO) {
                    mRecordBtn.setText("查看我的视频");
                }

                // While running, counts down to the end time in mCountDownTv, and onFinish
                // switches the button to the same disabled "ended" look as the ended branch.
                mCountDownTimer = new CountDownTimer((endTime.getTime() - currentTime.getTime()), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long days = millisUntilFinished / (1000 * 60 * 60 * 24);
                        long hours = (millisUntilFinished / (1000 * 60 * 60)) - (days * 24);
                        long minutes = (millisUntilFinished / (1000 * 60)) - (days * 24 * 60) - (hours * 60);
                        long seconds = (millisUntilFinished / 1000) - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);
                        mCountDownTv.setText("倒计时" + days + "天" + hours + "小时" + minutes + "分" + seconds + "秒");

                    }

                    @Override
                    public void onFinish() {
                        mCountDownTv.setText("");
                        mRecordBtn.setEnabled(false);
                        mRecordBtn.setBackgroundColor(0xffB9BBBD);
                        mRecordBtn.setText("活动已结束");
                    }
                };
                mCountDownTimer.start();

            }
            // Read in all three time branches, so a later message 1004 or a server-known video can
            // both feed the "view my video" tap.
            mVideoId = rewardActivityResult.getVideoId();
            List<VideoTag> videoTagList = rewardActivity.getVideoTagList();
            // Tags appear only for a non-null, non-empty list; otherwise the flow layout is
            // hidden.
            if (videoTagList != null && videoTagList.size() > 0) {
                mI90FlowLayout.setVisibility(View.VISIBLE);
                initTags(videoTagList);
            } else {
                mI90FlowLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same dispatch as the rule link, but only the text branch reports "activity_prize"; the web
     * branch reports no event.
     */
    private void lookForRuleDetail(RewardActivity rewardActivity) {
        if (ActivityRuleContentType.text.equals(rewardActivity.getContentType())) {
            mUmengModel.reportEvent(this, "activity_prize");
            RuleDetailActivity.startSelf(this, rewardActivity.getRule());
        } else if (ActivityRuleContentType.web.equals(rewardActivity.getContentType())) {
            I90WebViewActivity.startSelf(this, rewardActivity.getRuleUrl(), "活动规则");
        }
    }

    @SuppressLint("SetTextI18n")
    private void initTags(List<VideoTag> videoTagList) {
        // Clearing first keeps repeated calls from duplicating tags.
        mI90FlowLayout.removeAllViews();
        for (VideoTag videoTag : videoTagList) {
            TextView textView = new TextView(this);

            // Each tag is wrap-content wide and 24dp high, with an 8dp top margin and a 12dp right
            // margin for spacing in the flow layout, and 12dp horizontal padding.
            LinearLayout.LayoutParams params = VLUtils.paramsLinear(LinearLayout.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(24));
            params.setMargins(0, VLUtils.dip2px(8), VLUtils.dip2px(12), 0);
            textView.setPadding(VLUtils.dip2px(12), 0, VLUtils.dip2px(12), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xff6E7275);
            textView.setTextSize(15f);
            // Each name is wrapped as "# name #".
            textView.setText("# " + videoTag.getName() + " #");
            textView.setBackgroundResource(R.drawable.bg_tags_corners);

            mI90FlowLayout.addView(textView, params);
        }
    }

    /**
     * Button states compared against mButtonState; the server's getButtonState is read with the
     * same numbers.
     */
    private int RECORD_VIDEO = 1;
    private int LOOKUP_OWN_VIDEO = 2;
    /**
     * Taps in this state are ignored, the same as in the unloaded state 0.
     */
    public int NOT_START = 3;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.textView:
                // 0 is the value before any server result arrives.
                if (mButtonState == 0 || mButtonState == NOT_START) {
                    return;
                } else if (mButtonState == RECORD_VIDEO) {
                    // The event is reported before the login check, so it also counts taps by
                    // logged-out users.
                    mUmengModel.reportEvent(this, "activity_videotape");
                    if(!I90Common.isUserLogin()){
                        LoginActivity.startSelf(this);
                        return;
                    }
                    // An industry or job category of 0 counts as an incomplete profile. The dialog
                    // only opens the profile page, and the user must tap the button again
                    // afterwards to record.
                    if (I90FrogsAppliaction.getInstance().getLoginUser().getIndustryId() == 0
                            || I90FrogsAppliaction.getInstance().getLoginUser().getJobCatId() == 0){
                        I90Dialog.showOkDialog(this, "", "您尚未选择行业，请先选择", "立即完善", new VLResHandler(0) {
                            @Override
                            protected void handler(boolean succeed) {
                                if(succeed){
                                    PerfectInformationActivity.startSelf(HaoWaActivityiesDetailActivity.this);
                                }
                            }
                        });
                    }else {
                        // The listener above only acts on results carrying
                        // I90QupaiServiceModel.REQUEST_CODE_RECORD with RESULT_OK.
                        getModel(I90QupaiServiceModel.class).openQupaiActivity(this);
                    }

                } else if (mButtonState == LOOKUP_OWN_VIDEO) {
                    // Without a known video id the tap does nothing and no event is reported.
                    if (mVideoId == 0) {
                        return;
                    }
                    mUmengModel.reportEvent(this, "activity_check");
                    VideoDetailActivity.startSelf(this, mVideoId, mActivityId);
                }
        }

    }

    @Override
    public void onMessage(int msgId, Object msgParam) {
        // For 1006 the parameter must be a non-null Long: the cast and the unboxing throw
        // otherwise.
        if(msgId == 1006){
            long msgParam1 = (Long) msgParam;
            mTicketsTv.setText(String.format("余票数:%s", msgParam1));
        }else if(msgId == 1004){
            mButtonState = LOOKUP_OWN_VIDEO;
            mRecordBtn.setText("查看我的视频");
            if(msgParam!=null && msgParam instanceof UploadVideoResult){
                mVideoId = ((UploadVideoResult) msgParam).getId();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A player exists only when the loaded activity had a video URL.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and onFinish calls from updating views after the activity
        // is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        if (mVideoPlayView != null) {
            mVideoPlayView.release();
        }
    }
}
