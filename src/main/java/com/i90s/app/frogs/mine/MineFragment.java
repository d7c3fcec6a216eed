/*
 * Drives the profile screen, switching between a logged-out panel (mStep0) and a logged-in panel
 * (mStep1) and sending taps to other screens. onActivityCreated binds views, routes every tap to
 * onClick, and picks the panel from UserModel's login user. onVisible asks MineModel for fresh
 * user info; on success, initMineUI fills badges, counts, guild and verification icons and
 * UserModel is updated. Screens started with mResultListener report back through it, and message
 * 1003 also swaps mWyhUser and redraws. mStep keeps the video, participate and collection entries
 * shut until a refresh completes after each time the screen is shown.
 */
package com.i90s.app.frogs.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.wyh.LiveHostType;
import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyh.profile.Realauth;
import com.i90.app.model.wyh.union.WorkUnionStatus;
import com.i90.wyh.web.dto.GetWyhUserInfo;
import com.i90.wyh.web.dto.UserUnionInfo;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.guild.GuildDetailActivity;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.mine.invitation.MyInvitationActivity;
import com.i90s.app.frogs.mine.livelession.MineLiveLessionActivity;
import com.i90s.app.frogs.mine.message.MessageAndNoticeActivity;
import com.i90s.app.frogs.mine.orders.OrdersActivity;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.mine.others.VideoCountsBean;
import com.i90s.app.frogs.mine.publish.PublishOrdersActivity;
import com.i90s.app.frogs.mine.wallet.ExchangeActivity;
import com.i90s.app.frogs.mine.wallet.MineWalletActivity;
import com.i90s.app.frogs.mine.wallet.charge.ChargeActivity;
import com.i90s.app.frogs.resume.ResumeEditActivity;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class MineFragment extends I90Fragment implements View.OnClickListener {

    public MineFragment() {
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, and all lookups wait until onActivityCreated,
        // where getView() returns this root.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    /**
     * These tags are passed to LoginActivity and come back in the "TAG" extra, so after a
     * successful login the listener can continue to the screen the user first tapped.
     */
    public static final String TAG_IMAGEVIEW = "TAG_IMAGEVIEW";
    public static final String TAG_MESSAGE = "TAG_MESSAGE";
    public static final String TAG_WALLET = "TAG_WALLET";

    private LinearLayout mInvitationLl;
    private LinearLayout mStep0;
    private LinearLayout mStep1;
    private RelativeLayout mGuildRl;
    private ImageView mHeadIv;
    private ImageView mUnLoginIv;
    private ImageView mMessageRedIv;
    private ImageView mOrdersRedIv;
    private ImageView mPublishRedIv;
    private TextView mNickTv;
    private TextView mIdTv;
    private TextView mTagsTv;
    private TextView mExtraTv;
    private TextView mMoneyTv;
    private TextView mGuildTv;
    private TextView mGuildIdTv;
    private TextView mFansCntTv;
    private TextView mSignTv;
    private TextView mCEnergyCountTv;
    private ImageView mGuildIv;
    private I90GlideModel mGlideModel;
    private I90UmengModel mUmengModel;
    /**
     * Holds 0 after each onVisible and MAX_STEP once initMineUI has run. The three count entries
     * open only at MAX_STEP, so mVideoCountsBean then holds counts from the latest fetch.
     */
    private AtomicInteger mStep;
    private MineModel mMineModel;
    /**
     * One instance is reused for the fragment's lifetime: initMineUI overwrites its counts, and
     * the same object is handed to OtherDataActivity.
     */
    private VideoCountsBean mVideoCountsBean;
    private LinearLayout mResumeLl;
    private LinearLayout mRealNameLl;
    /**
     * Set from the returned user's profile-completed flag and used only to choose the resume icon
     * at the end of initMineUI.
     */
    private boolean hasResume;
    /**
     * The user currently drawn, or null after logout. initLoginedView reads it directly, so it
     * must be set before that call.
     */
    private WyhUser mWyhUser;
    private View mWaveView;
    private View mDivider;
    /**
     * Shared by the login, profile-data and settings screens. Each RESULT_OK branch reads the
     * "USER" extra and redraws the logged-in panel from it.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Returning from profile editing with RESULT_OK carries the edited user, so the panel
            // is redrawn without waiting for a refresh.
            if (requestCode == MineDataActivity.REQUESTCODE && resultCode == Activity.RESULT_OK) {
                mWyhUser = (WyhUser) data.getSerializableExtra("USER");
                initLoginedView();
            } else if (requestCode == LoginActivity.REQUESTCODE && resultCode == Activity.RESULT_OK) {
                mWyhUser = (WyhUser) data.getSerializableExtra("USER");
                initLoginedView();
                // The tag decides the follow-up after login. For example, tapping unLoginMessageRl
                // sends TAG_MESSAGE, so a successful login continues straight to the message
                // screen.
                String tag = data.getStringExtra("TAG");
                switch (tag) {
                    case TAG_IMAGEVIEW:
                        // 点击用户头像，什么也不处理
                        break;
                    case TAG_MESSAGE:
                        MessageAndNoticeActivity.startSelf(getActivity());
                        break;
                    case TAG_WALLET:
                        MineWalletActivity.startSelf(getActivity());
                        break;
                    default:
                        break;
                }
            } else if (requestCode == SettingActivity.REQUESTCODE && resultCode == Activity.RESULT_OK) {
                mWyhUser = (WyhUser) data.getSerializableExtra("USER");
                initLoginedView();
            } else if (requestCode == SettingActivity.REQUESTCODE && resultCode == SettingActivity.LOGOUT) {
                // 退出执行界面刷新
                mWyhUser = null;
                initUnLoginView();
                // Also drops MineModel's cached info, so getGetWyhUserInfo no longer returns the
                // logged-out user's data.
                mMineModel.setGetWyhUserInfoNull();
            }
        }
    };
    /**
     * The value of mStep that marks a finished refresh; with MAX_STEP at 1, the gated entries open
     * only after mStep.set(MAX_STEP).
     */
    public static final int MAX_STEP = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restore flagged with isConflict skips all setup, and so does a missing view; every
        // field then stays null.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) return;
        if (getView() == null) return;

        // Subscribes to message 1003, which onMessage turns into a redraw from the user it
        // carries.
        registerMessageIds(1003);

        // Starting at 0 keeps the count entries closed until the first refresh completes.
        mStep = new AtomicInteger(0);
        mVideoCountsBean = new VideoCountsBean();
        mGlideModel = getModel(I90GlideModel.class);
        mUmengModel = getModel(I90UmengModel.class);
        mMineModel = getModel(MineModel.class);
        hasResume = false;

        mStep0 = getView().findViewById(R.id.mStep0);
        mStep1 = getView().findViewById(R.id.mStep1);

        mCEnergyCountTv = getView().findViewById(R.id.cEnergyCountTv);
        mHeadIv = getView().findViewById(R.id.imageView);
        mUnLoginIv = getView().findViewById(R.id.unLoginIv);
        mNickTv = getView().findViewById(R.id.nickTv);
        mIdTv = getView().findViewById(R.id.idTv);
        mTagsTv = getView().findViewById(R.id.tagsTv);
        mExtraTv = getView().findViewById(R.id.extraTv);
        mMoneyTv = getView().findViewById(R.id.cMoneyTv);
        mGuildTv = getView().findViewById(R.id.guildTv);
        mGuildIdTv = getView().findViewById(R.id.guildIdTv);
        mMessageRedIv = getView().findViewById(R.id.redIv);
        mFansCntTv = getView().findViewById(R.id.fansCntIv);
        mSignTv = getView().findViewById(R.id.signTv);
        mGuildIv = getView().findViewById(R.id.guildIv);
        mGuildRl = getView().findViewById(R.id.guildRl);
        mOrdersRedIv = getView().findViewById(R.id.ordersRedIv);
        mPublishRedIv = getView().findViewById(R.id.publisherRedIv);

        ImageView settingIv = getView().findViewById(R.id.settingIv);
        RelativeLayout unLoginMoneyRl = getView().findViewById(R.id.unLoginMoneyRl);
        RelativeLayout unLoginMessageRl = getView().findViewById(R.id.unLoginMessageRl);
        RelativeLayout unLoginSettingRl = getView().findViewById(R.id.unLoginSettingRl);
        RelativeLayout messageRl = getView().findViewById(R.id.messageRl);
        LinearLayout editLl = getView().findViewById(R.id.mineDataLl);
        LinearLayout videoLl = getView().findViewById(R.id.videoLl);
        LinearLayout participateLl = getView().findViewById(R.id.participateLl);
        LinearLayout collectionLl = getView().findViewById(R.id.collectionLl);
        LinearLayout videoLiveLl = getView().findViewById(R.id.videoLiveLl);
        LinearLayout attentionLl = getView().findViewById(R.id.attentionLl);
        LinearLayout funsLl = getView().findViewById(R.id.funsLl);
        LinearLayout ordersLl = getView().findViewById(R.id.ordersLl);
        LinearLayout publisherLl = getView().findViewById(R.id.publisherLl);
        mResumeLl = getView().findViewById(R.id.resumeLl);
        mRealNameLl = getView().findViewById(R.id.realNameLl);
        LinearLayout extraLl = getView().findViewById(R.id.extraLl);
        LinearLayout cMoneyLl = getView().findViewById(R.id.cMoneyLl);
        LinearLayout cEnergyCountLl = getView().findViewById(R.id.cEnergyCountLl);
        mInvitationLl = getView().findViewById(R.id.invitationLl);
        mWaveView = getView().findViewById(R.id.waveView);
        mDivider = getView().findViewById(R.id.divider);

        videoLl.setOnClickListener(this);
        participateLl.setOnClickListener(this);
        collectionLl.setOnClickListener(this);
        videoLiveLl.setOnClickListener(this);
        attentionLl.setOnClickListener(this);
        funsLl.setOnClickListener(this);
        ordersLl.setOnClickListener(this);
        publisherLl.setOnClickListener(this);
        mResumeLl.setOnClickListener(this);
        mRealNameLl.setOnClickListener(this);
        editLl.setOnClickListener(this);
        cEnergyCountLl.setOnClickListener(this);
        extraLl.setOnClickListener(this);
        cMoneyLl.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        messageRl.setOnClickListener(this);
        unLoginMoneyRl.setOnClickListener(this);
        unLoginMessageRl.setOnClickListener(this);
        unLoginSettingRl.setOnClickListener(this);
        mInvitationLl.setOnClickListener(this);
        mGuildRl.setOnClickListener(this);
        mUnLoginIv.setOnClickListener(this);
        mHeadIv.setOnClickListener(this);

        // The first panel comes from the cached login user; fresher data arrives only through the
        // fetch started in onVisible.
        mWyhUser = getModel(UserModel.class).getLoginUser();
        if (mWyhUser == null) {
            initUnLoginView();
        } else {
            initLoginedView();
        }
    }

    @Override
    protected void onVisible(boolean first) {
        super.onVisible(first);

        // Each visit resets the gate so the count entries wait for this visit's fetch. The null
        // check covers the early returns in onActivityCreated, which leave mStep uncreated.
        if (mStep != null) mStep.set(0);
        // Only a logged-in user, as held by the application object, triggers a fetch; logged-out
        // visits keep the current panel.
        if (I90FrogsAppliaction.getInstance().getLoginUser() != null) {
            getWyhUser();
        }
        // Logs the "mypage" analytics event on every visit, logged in or not.
        mUmengModel.reportEvent(getActivity(), "mypage");
    }

    private void initUnLoginView() {
        mStep1.setVisibility(View.GONE);
        mStep0.setVisibility(View.VISIBLE);

        // The logged-out avatar is a local drawable loaded as a circle, so no network image is
        // needed.
        mGlideModel.loadCircleDrawableRes(getActivity(), R.drawable.ic_unlogin_noborder, mUnLoginIv);
    }

    private void initLoginedView() {
        mStep1.setVisibility(View.VISIBLE);
        mStep0.setVisibility(View.GONE);

        mGlideModel.loadCircleImage(getActivity(), mWyhUser.getHeadIconUrl(), mHeadIv, "@!user-icon-mid1");

        mNickTv.setText(mWyhUser.getNickname());
        // Shows the id after a fixed prefix, e.g. id 12345 becomes "ID 12345".
        mIdTv.setText(String.format("ID %s", mWyhUser.getId()));
        mTagsTv.setText(mWyhUser.getJobCatName());
        // These values are first drawn from the cached user; initMineUI later redraws them from
        // the server reply.
        setCash(mWyhUser.getCash());
        setCMoney(mWyhUser.getGold());
        setCEnergyCount(mWyhUser.getEnergy());

        updateSignUi(mWyhUser.getLiveType());
    }

    private void updateSignUi(LiveHostType liveHostType) {
        // Equality is tested on the SIGN constant, so a null live type simply hides the label.
        mSignTv.setVisibility(LiveHostType.SIGN.equals(liveHostType) ? View.VISIBLE : View.GONE);
    }

    private void setCEnergyCount(long ecoin) {
        mCEnergyCountTv.setText(String.valueOf(ecoin));
    }

    private void setCash(float cash) {
        // String.valueOf on a float prints the decimal form, so 12.5 shows "12.5" and 3 shows
        // "3.0".
        mExtraTv.setText(String.valueOf(cash));
    }

    private void setCMoney(long money) {
        mMoneyTv.setText(String.valueOf(money));
    }

    @Override
    public void onClick(View v) {
        // Logged-out entries start LoginActivity with a tag, and logged-in entries open their
        // screen directly. Red dots and the fans label are hidden at once on tap; the next refresh
        // shows them again if the server still reports items.
        switch (v.getId()) {
            case R.id.moneyRl:
                mUmengModel.reportEvent(getActivity(), "mypage_wallet");
                MineWalletActivity.startSelf(getActivity());
                break;
            case R.id.imageView:
            case R.id.mineDataLl:
                mUmengModel.reportEvent(getActivity(), "mypage_personal_data");
                // The avatar and the profile row both open profile data, and the edited user
                // returns through mResultListener.
                MineDataActivity.startSelf(getVLActivity(), mResultListener);
                break;
            case R.id.messageRl:
                MessageAndNoticeActivity.startSelf(getActivity());
                if (mMessageRedIv.getVisibility() == View.VISIBLE)
                    mMessageRedIv.setVisibility(View.GONE);
                break;
            case R.id.guildRl:
                GuildDetailActivity.startSelf(getActivity());
                break;
            case R.id.unLoginIv:
                LoginActivity.startSelf(getVLActivity(), TAG_IMAGEVIEW, mResultListener);
                break;
            case R.id.unLoginMessageRl:
                LoginActivity.startSelf(getVLActivity(), TAG_MESSAGE, mResultListener);
                break;
            case R.id.unLoginMoneyRl:
                LoginActivity.startSelf(getVLActivity(), TAG_WALLET, mResultListener);
                break;
            case R.id.unLoginSettingRl:
                // Settings is reachable from both panels. Both starts pass the listener so that a
                // logout result (SettingActivity.LOGOUT) reaches it.
                SettingActivity.startSelf(getVLActivity(), mResultListener);
                break;
            case R.id.settingIv:
                SettingActivity.startSelf(getVLActivity(), mResultListener);
                break;
            case R.id.extraLl:
                MineWalletActivity.startSelf(getActivity());
                break;
            case R.id.cMoneyLl:
                // 充值
                ChargeActivity.startSelf(getActivity());
                break;
            case R.id.cEnergyCountLl:
                // 兑换能量币
                ExchangeActivity.startSelf(getVLActivity(), null);
                break;
            case R.id.ordersLl:
                // 订单
                OrdersActivity.startSelf(getActivity());
                if (mOrdersRedIv.getVisibility() == View.VISIBLE)
                    mOrdersRedIv.setVisibility(View.GONE);
                break;
            case R.id.publisherLl:
                // 发单
                PublishOrdersActivity.startSelf(getActivity());
                if (mPublishRedIv.getVisibility() == View.VISIBLE)
                    mPublishRedIv.setVisibility(View.GONE);
                break;
            case R.id.videoLl:
                // Opens the list with index 0 only after this visit's refresh has filled
                // mVideoCountsBean; earlier taps are ignored.
                if (MAX_STEP == mStep.get()) {
                    mUmengModel.reportEvent(getActivity(), "mypage_videolist");
                    OtherDataActivity.startSelf(getActivity(), mWyhUser.getId(), 0, mVideoCountsBean);
                }
                break;
            case R.id.videoLiveLl:
                MineLiveLessionActivity.startSelf(getActivity(), mWyhUser.getId());
                break;
            case R.id.participateLl:
                // Same gate as the video entry, opening the list with index 1.
                if (MAX_STEP == mStep.get()) {
                    mUmengModel.reportEvent(getActivity(), "mypage_join");
                    OtherDataActivity.startSelf(getActivity(), mWyhUser.getId(), 1, mVideoCountsBean);
                }
                break;
            case R.id.collectionLl:
                // Same gate again, opening the list with index 2, without an analytics event.
                if (MAX_STEP == mStep.get())
                    OtherDataActivity.startSelf(getActivity(), mWyhUser.getId(), 2, mVideoCountsBean);
                break;
            case R.id.attentionLl:
                // Attention and fans open the same activity and differ only in the tag string
                // passed.
                AttentionAndFunsActivity.startSelf(getActivity(), "TAG_ATTENTION");
                break;
            case R.id.funsLl:
                AttentionAndFunsActivity.startSelf(getActivity(), "TAG_FUNS");
                // Tapping fans clears the "+n" new-fans label drawn by initMineUI.
                if (mFansCntTv.getVisibility() == View.VISIBLE)
                    mFansCntTv.setVisibility(View.GONE);
                break;
            case R.id.invitationLl:
                // 邀请好友
                MyInvitationActivity.startSelf(getActivity());
                break;
            case R.id.resumeLl:
                ResumeEditActivity.startSelf(getActivity());
                break;
            case R.id.realNameLl:
                CertificationActivity.startSelf(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Runs the fetch through MineModel with a handler bound to this fragment. On success it
     * redraws this screen and hands the fresh user to UserModel so its login user stays current. A
     * failure changes nothing here.
     */
    private void getWyhUser() {
        mMineModel.getWyhUser(new VLAsyncHandler<Object>(this, 0) {
            @Override
            protected void handler(boolean bSuccess) {
                if (bSuccess) {
                    // The parameter is the GetWyhUserInfo that MineModel passed to handlerSuccess.
                    GetWyhUserInfo getWyhUserInfo = (GetWyhUserInfo) getParam();
                    initMineUI(getWyhUserInfo);
                    MineFragment.this.getModel(UserModel.class).onLoginSuc(getWyhUserInfo.getWyhUser());
                }
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void initMineUI(GetWyhUserInfo result) {
        // Each badge follows its server count: shown when the count is above 0, hidden otherwise.
        if (result.getUnreadMessageCount() > 0) {
            mMessageRedIv.setVisibility(View.VISIBLE);
        } else {
            if (mMessageRedIv.getVisibility() == View.VISIBLE)
                mMessageRedIv.setVisibility(View.GONE);
        }

        if (result.getIncFansCnt() > 0) {
            mFansCntTv.setVisibility(View.VISIBLE);
            // The new-fans count is shown with a plus sign, e.g. 3 becomes "+3". The DefaultLocale
            // suppression covers this format call.
            mFansCntTv.setText(String.format("+%d", result.getIncFansCnt()));
        } else {
            if (mFansCntTv.getVisibility() == View.VISIBLE)
                mFansCntTv.setVisibility(View.GONE);
        }

        // The orders and publish dots follow the to-do order and to-do published-job counts in the
        // same way.
        if (result.getTodoOrderCnt() > 0) {
            if (mOrdersRedIv.getVisibility() == View.GONE)
                mOrdersRedIv.setVisibility(View.VISIBLE);
        } else {
            if (mOrdersRedIv.getVisibility() == View.VISIBLE)
                mOrdersRedIv.setVisibility(View.GONE);
        }

        if (result.getTodoPubJobCnt() > 0) {
            if (mPublishRedIv.getVisibility() == View.GONE)
                mPublishRedIv.setVisibility(View.VISIBLE);
        } else {
            if (mPublishRedIv.getVisibility() == View.VISIBLE)
                mPublishRedIv.setVisibility(View.GONE);
        }

        // The counts are copied into the shared bean before the gate opens, so the gated entries
        // never pass a stale or empty bean.
        mVideoCountsBean.setParticipateInCnt(result.getPartakeCnt());
        mVideoCountsBean.setStoreCnt(result.getStoreCnt());
        mVideoCountsBean.setVideoCnt(result.getVideoCnt());

        // This sets mStep to MAX_STEP, which enables the count entries. Further completions
        // without a reset in onVisible keep it at MAX_STEP.
        mStep.set(MAX_STEP);

        // The resume and real-name states are read here and applied to their icons at the end.
        hasResume = result.getWyhUser().isProfileCompleted();
        Realauth auth = result.getWyhUser().getRealauth();

        // Without union info, the guild row and its divider are hidden.
        if (result.getUnionInfo() == null) {
            mGuildRl.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        } else {
            UserUnionInfo userUnionInfo = result.getUnionInfo();
            mGuildIdTv.setText(String.format("公会ID:%s", userUnionInfo.getUnionId()));
            mGlideModel.loadImage(getActivity(), userUnionInfo.getLogoPath(), mGuildIv, "@!video-cover-mid");
            mGuildTv.setText(userUnionInfo.getName());
            mGuildRl.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            // The enabled state persists across refreshes, so each branch that shows the row sets
            // it explicitly.
            if (WorkUnionStatus.CK_IN.equals(userUnionInfo.getUnionStatus()) || WorkUnionStatus.STOP.equals(userUnionInfo.getUnionStatus())) {
                // 公会处于 CK_IN 或 STOP 状态，入口不可点击
                mGuildRl.setEnabled(false);
            } else if (WorkUnionStatus.NORMAL.equals(userUnionInfo.getUnionStatus())) {
                // 公会状态正常，入口可点击
                mGuildRl.setEnabled(true);
            } else {
                // 其他状态，隐藏公会入口
                mGuildRl.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
            }
        }

        // 邀请码为空，不显示邀请好友
        mInvitationLl.setVisibility(VLUtils.stringIsEmpty(result.getWyhUser().getInviteCode()) ? View.INVISIBLE : View.VISIBLE);

        // Balances and the sign label are redrawn from the server's user, replacing the cached
        // values drawn by initLoginedView.
        setCEnergyCount(result.getWyhUser().getEnergy());
        setCash(result.getWyhUser().getCash());
        setCMoney(result.getWyhUser().getGold());
        // 更新ui
        updateSignUi(result.getWyhUser().getLiveType());

        // An incomplete profile shows the fail icon inside the resume row; a complete one shows
        // the success icon.
        if (!hasResume) {
            ((ImageView) mResumeLl.findViewById(R.id.resumeIv)).setImageResource(R.drawable.ic_resume_fail);
        } else {
            ((ImageView) mResumeLl.findViewById(R.id.resumeIv)).setImageResource(R.drawable.ic_resume_success);
        }

        // Any state other than authSuccess, including null, shows the failure icon, since equality
        // is tested on the constant.
        if (!Realauth.authSuccess.equals(auth)) {
            ((ImageView) mRealNameLl.findViewById(R.id.realNameIv)).setImageResource(R.drawable.ic_auth_fail);
        } else {
            ((ImageView) mRealNameLl.findViewById(R.id.realNameIv)).setImageResource(R.drawable.ic_auth_success);
        }
    }

    @Override
    public void onMessage(int msgID, Object msgParams) {
        super.onMessage(msgID, msgParams);
        // Message 1003 carries a WyhUser that replaces the shown user and redraws the logged-in
        // panel.
        if (msgID == 1003) {
            mWyhUser = null;
            mWyhUser = (WyhUser) msgParams;
            initLoginedView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops any animation running on the wave view when the fragment leaves its activity.
        mWaveView.clearAnimation();
    }
}
