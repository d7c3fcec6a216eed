/*
 * Runs the screen for watching one live room, talking to the room server over the single socket
 * connector held by LiveModel. onCreate reads the room id, registers a handler for each server
 * message id, then connects; each successful connect sends an enter request, and the enter
 * response fills the host header, starts playback and asks for the first audience page. Later
 * server pushes for chat, gifts, arrivals, departures, host leave and return, room close, energy,
 * shares and mutes become chat rows, list updates or overlay views. Taps on comment, gift, share
 * and forbid send client requests through the same connector. connect() is the reconnect entry
 * point, and onDestroy releases the player, drops every handler and closes the socket.
 */
package com.i90s.app.frogs.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.android.socket.SocketMessageHandler;
import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyh.item.ShopItem;
import com.i90.wyh.socket.message.AdminOperation;
import com.i90.wyh.socket.message.C2SEnterLiveRoomRequest;
import com.i90.wyh.socket.message.C2SForbidLiveHostRequest;
import com.i90.wyh.socket.message.C2SGetAudienceRequest;
import com.i90.wyh.socket.message.C2SSendGiftRequest;
import com.i90.wyh.socket.message.C2SSendLiveChatMsg;
import com.i90.wyh.socket.message.C2SShareLiveRoomRequest;
import com.i90.wyh.socket.message.ChatMsgContentType;
import com.i90.wyh.socket.message.ErrorMessage;
import com.i90.wyh.socket.message.LiveAuthData;
import com.i90.wyh.socket.message.LiveGiftInfo;
import com.i90.wyh.socket.message.S2CEnterLiveRoomMsg;
import com.i90.wyh.socket.message.S2CEnterLiveRoomResponse;
import com.i90.wyh.socket.message.S2CForbidLiveHostResponse;
import com.i90.wyh.socket.message.S2CGetAudienceResponse;
import com.i90.wyh.socket.message.S2CHostLeaveRoomMsg;
import com.i90.wyh.socket.message.S2CHostStateChanged;
import com.i90.wyh.socket.message.S2CLeaveLiveRoomMsg;
import com.i90.wyh.socket.message.S2CLiveChatMsg;
import com.i90.wyh.socket.message.S2CLiveRoomClosedMsg;
import com.i90.wyh.socket.message.S2CLiveRoomReceiveGiftMsg;
import com.i90.wyh.socket.message.S2CLiveRoomStartMsg;
import com.i90.wyh.socket.message.S2CMuteAudienceMsg;
import com.i90.wyh.socket.message.S2CSendGiftResponse;
import com.i90.wyh.socket.message.S2CShareLiveRoomMsg;
import com.i90.wyh.socket.message.S2CShareLiveRoomResponse;
import com.i90.wyh.web.dto.CareAboutUserResult;
import com.i90.wyh.web.dto.LiveGiftItemData;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;
import com.i90s.app.frogs.I90Common;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90KsyMediaPlayerModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.SocketReconnectViewAware;
import com.i90s.app.frogs.api.WyhSnsHandler;
import com.i90s.app.frogs.api.WyhUserHandler;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.wallet.charge.ChargeActivity;
import com.i90s.app.frogs.room.GiftDialogFragment;
import com.i90s.app.frogs.room.OthersDataFragment;
import com.i90s.app.frogs.room.TalkFragment;
import com.i90s.app.frogs.room.UsersFragment;
import com.i90s.app.frogs.room.gift.GiftAnimView2;
import com.i90s.app.frogs.room.share.RoomShareBean;
import com.i90s.app.frogs.room.share.RoomShareFragment;
import com.i90s.app.frogs.share.I90ShareModel;
import com.i90s.app.frogs.share.ShareBean;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLKsyMediaPlayerModel;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLScheduler;
import com.brarario.android.vl.VLUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.future.WriteFuture;

/**
 * Serves as the click listener for its own buttons and as the callback target for the audience
 * list, gift dialog, user profile and share fragments, so requests from those fragments are built
 * and sent here.
 */
public class RoomActivity extends I90FrogsActivity implements SocketReconnectViewAware,
        UsersFragment.OnGetRoomAudiences, View.OnClickListener, GiftDialogFragment.OnSendGiftListener,
        OthersDataFragment.OnMuteListener, RoomShareFragment.OnShareListener {

    /**
     * Intent extra key for the room id, stored as a long; a missing extra reads back as 0, which
     * makes onCreate skip every registration and view lookup.
     */
    public static String ROOM_ID = "ROOM_ID";

    private LiveModel mLiveModel;

    /**
     * Goes through getIntent so both entry points put the room id under the same key.
     */
    public static void startSelf(Context context, long roomId) {
        context.startActivity(getIntent(context, roomId));
    }

    public static Intent getIntent(Context context, long roomId) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra(ROOM_ID, roomId);
        return intent;
    }

    // hold play screen & live roomId
    private FrameLayout mFrameLayout;
    /**
     * Room id from the intent, copied into every outgoing request and every chat row built
     * locally; 0 means no room was given.
     */
    private long mRoomId;

    /**
     * Every start and release call in this activity passes mPlayerHolder, so the holder current at
     * the time is the one released, including in onDestroy.
     */
    private I90KsyMediaPlayerModel mI90KsyMediaPlayerModel;
    /**
     * Replaced by a fresh holder whenever the live stream restarts; see mLiveRoomStartMsg.
     */
    private VLKsyMediaPlayerModel.PlayerHolder mPlayerHolder;

    private AtomicInteger mSocketConnectCounter = new AtomicInteger(0);

    // 送礼  道具动画布局 view start play
    private GiftAnimView2 mGiftAnimView;
    /**
     * Becomes true on the first received gift so start() runs on the animation view once, while
     * each later gift is only queued with addGifts.
     */
    private boolean isStartAnim;

    // 回复布局
    private RelativeLayout mHandleRl;
    private LinearLayout mReplyBar;
    private EditText mReplyEt;
    private TextView mSendTv;

    private GiftDialogFragment mGiftDialogFragment;

    private TalkFragment mTalkFragment;
    private UsersFragment mUsersFragment;

    // share
    private I90ShareModel mShareModel;
    private RoomShareFragment mRoomShareFragment;

    // other
    private TextView mIdTv;
    private TextView mCEnergyTv;
    private ImageView mForbidIv;
    /**
     * Written by the close listener in onDestroy; requireReconnect returns its negation, so once
     * this activity has closed the socket it stops asking for a reconnect.
     */
    private boolean isHostCloseSocket;

    // 主播信息
    private String mLogoPath;
    /**
     * Host nickname and room logo come from the enter response; onShare does nothing while either
     * is still empty.
     */
    private String mNickName;
    /**
     * Follow state of the host: set by the enter response, updated by the audience fragment
     * through isConcern(boolean), and possibly overridden by the room-closed message; it decides
     * whether the follow button appears on the end-of-live view.
     */
    private boolean isConcern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The loading overlay goes up right after the layout is set; it is hidden later by the
        // enter response or when a connect attempt completes in connectToSocket.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        showView(R.layout.group_live_loading);
        mLiveModel = getModel(LiveModel.class);
        mShareModel = getModel(I90ShareModel.class);
        mI90KsyMediaPlayerModel = getModel(I90KsyMediaPlayerModel.class);

        // Zero is the default for a missing extra, and with it the whole block below is skipped,
        // leaving the view fields null.
        mRoomId = getIntent().getLongExtra(ROOM_ID, 0);
        if (mRoomId != 0) {
            // handler server message
            mLiveModel.getSocketConnector().registerHandlers(40108, mEnterLiveRoomResponse);
            mLiveModel.getSocketConnector().registerHandlers(40117, mEnterLiveRoomMsg);
            mLiveModel.getSocketConnector().registerHandlers(40106, mLiveChatMsg);
            mLiveModel.getSocketConnector().registerHandlers(40114, mLiveRoomReceiveGiftMsg);
            mLiveModel.getSocketConnector().registerHandlers(40118, mLeaveLiveRoomMsg);
            mLiveModel.getSocketConnector().registerHandlers(40116, mSendGiftResponse);
            mLiveModel.getSocketConnector().registerHandlers(40110, mGetAudienceResponse);
            mLiveModel.getSocketConnector().registerHandlers(40001, mErrorMessage);
            mLiveModel.getSocketConnector().registerHandlers(40104, mLiveRoomStartMsg);
            mLiveModel.getSocketConnector().registerHandlers(40123, mHostLeaveRoomMsg);
            mLiveModel.getSocketConnector().registerHandlers(40113, mLiveRoomClosedMsg);
            mLiveModel.getSocketConnector().registerHandlers(40127, mHostStateChanged);
            mLiveModel.getSocketConnector().registerHandlers(40130, mS2CForbidLiveHostResponse);
            mLiveModel.getSocketConnector().registerHandlers(40120, mS2CShareLiveRoomResponse);
            mLiveModel.getSocketConnector().registerHandlers(40121, mS2CShareLiveRoomMsg);
            mLiveModel.getSocketConnector().registerHandlers(40126, mS2CMuteAudienceMsg);
            // Handlers first: a fast answer to the connect's enter request would find none.
            connectToSocket(new VLAsyncHandler<Object>(this, 0) {
                @Override
                protected void handler(boolean succeed) {
                    if (!succeed && !VLActivity.VLActivityState.ActivityDestroyed.equals(RoomActivity.this.getState())) {
                        I90Dialog.showOkDialog(RoomActivity.this, "提示", "网络异常，请检查网络", "确定", new VLResHandler() {
                            @Override
                            protected void handler(boolean succeed) {
                                if (succeed) {
                                    RoomActivity.this.finish();
                                }
                            }
                        });
                    }
                }
            });

            // Both fragments are declared in the layout, so they exist once setContentView has
            // run; mTalkFragment receives every chat row built by the handlers below.
            mUsersFragment = (UsersFragment) getSupportFragmentManager().findFragmentById(R.id.userFragment);
            mTalkFragment = (TalkFragment) getSupportFragmentManager().findFragmentById(R.id.talkFragment);
            mIdTv = findViewById(R.id.idTv);
            mCEnergyTv = findViewById(R.id.cEnergyCountTv);
            // frameLayout
            mFrameLayout = findViewById(R.id.frameLayout);
            mHandleRl = findViewById(R.id.handleRl);
            ImageView commentIv = findViewById(R.id.commentIv);
            ImageView backIv = findViewById(R.id.backIv);
            ImageView giftIv = findViewById(R.id.giftIv);
            ImageView shareIv = findViewById(R.id.shareIv);
            mForbidIv = findViewById(R.id.forbidIv);
            mReplyBar = findViewById(R.id.replyBar);
            mReplyEt = findViewById(R.id.replyEt);
            mSendTv = findViewById(R.id.sendTv);

            // The first holder is bound to the play frame now but gets a URL only if the enter
            // response carries a non-empty play URL.
            mPlayerHolder = new VLKsyMediaPlayerModel.PlayerHolder();
            mPlayerHolder.setFrameLayout(mFrameLayout);
            // gift show
            mGiftAnimView = findViewById(R.id.giftAnimView);
            // set click listener
            commentIv.setOnClickListener(this);
            backIv.setOnClickListener(this);
            giftIv.setOnClickListener(this);
            shareIv.setOnClickListener(this);
            mForbidIv.setOnClickListener(this);

            // Both dialogs are created once and reused for the life of the screen; callers check
            // isAdded or isVisible before showing or dismissing them.
            mGiftDialogFragment = GiftDialogFragment.newInstance();
            mRoomShareFragment = RoomShareFragment.newInstance();

            // add message
            registerMessageIds(1005);

            // set roomId
            mTalkFragment.setRoomId(mRoomId);
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is released first, and handlers are cleared before the close so server messages
        // arriving during shutdown find no handler to touch the views being destroyed.
        mI90KsyMediaPlayerModel.release(mPlayerHolder);
        mLiveModel.getSocketConnector().clearRegisterHandlers();
        // The close is asynchronous, so this listener can run after super.onDestroy; it records
        // isClosed so requireReconnect stops returning true.
        mLiveModel.getSocketConnector().close(new IoFutureListener<CloseFuture>() {
            @Override
            public void operationComplete(CloseFuture closeFuture) {
                showToast("连接关闭");
                isHostCloseSocket = closeFuture.isClosed();
            }
        });
        super.onDestroy();
    }

    // set C 能量
    private void setEnergy(int energy) {
        // Only the number is coloured; for energy 25 the text reads the fixed label followed by 25
        // inside the font tag.
        mCEnergyTv.setText(Html.fromHtml("C能量 <font color=#F56E62>" + energy + "</font>"));
    }

    @Override
    public boolean requireReconnect() {
        // True until the close listener in onDestroy sees a closed future.
        return !isHostCloseSocket;
    }

    // reconnect
    private volatile boolean mIsConnecting;

    @Override
    public Object connect() {
        // Shows a non-cancelable progress dialog, then runs a repeating schedule whose ticks
        // either find the connector connected and stop, or start one connect attempt if none is in
        // flight.
        showProgressDialog(null, null, false);
        final AtomicInteger connectDelay = new AtomicInteger(200);
        VLScheduler.instance.scheduleRepeat(500, connectDelay.get(), 1000, new VLAsyncHandler<VLScheduler.VLScheduleRepeater>(this, 1) {
            @Override
            protected void handler(boolean succeed) {
                hideProgressDialog();
                showToast(succeed ? "重连成功" : "服务器连接失败，请检查网络设置");
            }

            @Override
            protected void progress(final VLScheduler.VLScheduleRepeater param) {
                // A tick that finds no connection and no attempt in flight starts one; a tick that
                // finds an attempt in flight does nothing and waits for the next tick.
                if (! mLiveModel.getSocketConnector().isConnected()) {
                    if (! mIsConnecting) {
                        connectToSocket(new VLAsyncHandler<Object>(this, 0) {
                            @Override
                            protected void handler(boolean succeed) {
                                if (succeed) {
                                    // Cancelling on success ends the ticks; a failed attempt
                                    // leaves the repeater running, and since connectToSocket
                                    // clears mIsConnecting before calling this handler, the next
                                    // tick may try again.
                                    param.setCanceled();
                                    hideProgressDialog();
                                } else {
                                    connectDelay.addAndGet(100);
                                }
                            }
                        });
                    }
                } else {
                    // Another path may already have reconnected, so a connected socket ends the
                    // repeat without a new attempt.
                    param.setCanceled();
                    hideProgressDialog();
                }
            }
        });
        return null;
    }

    // ======================================    接收消息   ================================

    // 进入~
    private SocketMessageHandler mEnterLiveRoomResponse = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            // Fills the header from the room info, starts playback only for a non-empty play URL,
            // shows the forbid button if FORBID_LIVE is among the admin operations, requests the
            // first audience page and removes the loading overlay.
            if (message instanceof S2CEnterLiveRoomResponse) {
                S2CEnterLiveRoomResponse s2CEnterLiveRoomResponse = (S2CEnterLiveRoomResponse) message;
                // 赋值 roomInfo
                mIdTv.setText(String.format("ID: %s", s2CEnterLiveRoomResponse.getRoomInfo().getHostUinfo().getId()));
                isConcern = s2CEnterLiveRoomResponse.isConcern();
                mUsersFragment.setHostInfo(s2CEnterLiveRoomResponse.getRoomInfo(), isConcern);
                mNickName = s2CEnterLiveRoomResponse.getRoomInfo().getHostUinfo().getNickname();
                mLogoPath = s2CEnterLiveRoomResponse.getRoomInfo().getLogo();
                setEnergy(s2CEnterLiveRoomResponse.getRoomInfo().getHostUinfo().getEnergy());
                // start room
                if (VLUtils.stringIsNotEmpty(s2CEnterLiveRoomResponse.getPlayUrl())) {
                    mPlayerHolder.setUrl(s2CEnterLiveRoomResponse.getPlayUrl());
                    mI90KsyMediaPlayerModel.start(mPlayerHolder);
                }
                List<AdminOperation> adminOperations = s2CEnterLiveRoomResponse.getAdminOpers();
                // A null or empty list leaves the forbid button as the layout sets it; the loop
                // stops at the first FORBID_LIVE match.
                if (adminOperations != null && adminOperations.size() > 0) {
                    for (AdminOperation adminOperation : adminOperations) {
                        if (AdminOperation.FORBID_LIVE.equals(adminOperation)) {
                            mForbidIv.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }
                // get audiences
                getAudiences(0);
                // hide view
                hideView(R.layout.group_live_loading);
            }
        }
    };

    // sendLiveChatMsg ~
    private SocketMessageHandler mLiveChatMsg = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            if (message instanceof S2CLiveChatMsg) {
                // Server chat rows go straight to the talk fragment without changes.
                mTalkFragment.addLiveChatMsg((S2CLiveChatMsg) message);
            }
        }
    };

    // receive gift
    private SocketMessageHandler mLiveRoomReceiveGiftMsg = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            if (message instanceof S2CLiveRoomReceiveGiftMsg) {
                // Each gift message becomes a GIFT chat row carrying the sender's info, then is
                // queued on the animation view.
                S2CLiveRoomReceiveGiftMsg receiveGiftMsg = (S2CLiveRoomReceiveGiftMsg) message;
                // talk fragment show
                S2CLiveChatMsg liveChatMsg = new S2CLiveChatMsg();
                liveChatMsg.setRoomId(mRoomId);
                // The row text is a fixed prefix followed by the gift name, so a gift named Rose
                // yields the prefix plus Rose.
                liveChatMsg.setMsg("送一个" + receiveGiftMsg.getGift().getName());
                liveChatMsg.setMsgType(ChatMsgContentType.GIFT);
                liveChatMsg.setUinfo(receiveGiftMsg.getSendUinfo());
                mTalkFragment.addLiveChatMsg(liveChatMsg);
                // gift view show
                mGiftAnimView.addGifts(receiveGiftMsg);
                // Only the first gift starts the animation view; later gifts rely on the queue
                // filled by addGifts.
                if (! isStartAnim) {
                    isStartAnim = true;
                    mGiftAnimView.start();
                }
            }
        }
    };

    // 进入房间
    private SocketMessageHandler mEnterLiveRoomMsg = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            // An arrival produces both an ENTER chat row, formatted as the nickname followed by a
            // fixed suffix, and an update to the audience list.
            if (message instanceof S2CEnterLiveRoomMsg) {
                S2CEnterLiveRoomMsg enterLiveRoomMsg = (S2CEnterLiveRoomMsg) message;
                // talkFragment
                S2CLiveChatMsg liveChatMsg = new S2CLiveChatMsg();
                liveChatMsg.setRoomId(mRoomId);
                liveChatMsg.setMsg(String.format("%s:进入直播间", enterLiveRoomMsg.getUinfo().getNickname()));
                liveChatMsg.setMsgType(ChatMsgContentType.ENTER);
                liveChatMsg.setUinfo(enterLiveRoomMsg.getUinfo());
                mTalkFragment.addLiveChatMsg(liveChatMsg);
                // userFragment
                mUsersFragment.addEnterLiveRoomMsg(enterLiveRoomMsg);
            }
        }
    };

    // 离开房间
    private SocketMessageHandler mLeaveLiveRoomMsg = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            if (message instanceof S2CLeaveLiveRoomMsg) {
                S2CLeaveLiveRoomMsg s2CLeaveLiveRoomMsg = (S2CLeaveLiveRoomMsg) message;
                // Departures only update the audience list; no chat row is added.
                mUsersFragment.addLeaveRoomMsg(s2CLeaveLiveRoomMsg);
            }
        }
    };

    // 送礼
    private SocketMessageHandler mSendGiftResponse = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            if (message instanceof S2CSendGiftResponse) {
                S2CSendGiftResponse sendGiftResponse = (S2CSendGiftResponse) message;
                // The remaining gold from the server replaces the balance shown in the gift
                // dialog.
                mGiftDialogFragment.setBalanceText((long) sendGiftResponse.getLeftGold());
                // Free-gift counts are refreshed only when the response reports that a gift from
                // the user's stock was consumed.
                if (sendGiftResponse.isConsumeGift()) {
                    mGiftDialogFragment.refreshFreeGiftsCount(sendGiftResponse.getGift());
                }
            }
        }
    };

    // room audiences
    private SocketMessageHandler mGetAudienceResponse = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            if (message instanceof S2CGetAudienceResponse) {
                S2CGetAudienceResponse s2CGetAudienceResponse = (S2CGetAudienceResponse)message;
                // Appends the returned page to the list held by the users fragment.
                mUsersFragment.addAudiences(s2CGetAudienceResponse.getAudiences());
            }
        }
    };

    // 异常消息 ~
    private SocketMessageHandler mErrorMessage = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            if (message instanceof ErrorMessage) {
                ErrorMessage errorMessage = (ErrorMessage) message;
                // Code 3004 opens a recharge prompt whose confirm button starts ChargeActivity
                // with mResultListener, so the new balance can flow back into the gift dialog; any
                // other code shows the server text as a toast.
                if (errorMessage.getCode() == 3004) {
                    I90Dialog.showOkCancelDialog("余额不足,请先充值", "确定", "取消", RoomActivity.this, new VLResHandler() {
                        @Override
                        protected void handler(boolean succeed) {
                            if (succeed) {
                                ChargeActivity.startSelf(RoomActivity.this, mResultListener);
                            }
                        }
                    });
                } else {
                    showToast(errorMessage.getMessage());
                }
            }
        }
    };

    // 直播开始
    private SocketMessageHandler mLiveRoomStartMsg = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            if (message instanceof S2CLiveRoomStartMsg) {
                // Clears the host-leave overlay and swaps in a new player holder.
                hideView(R.layout.group_host_leave_view);
                S2CLiveRoomStartMsg s2CLiveRoomStartMsg = (S2CLiveRoomStartMsg) message;
                mPlayerHolder = new VLKsyMediaPlayerModel.PlayerHolder();
                // removeAllViews also removes the leave view that mHostLeaveRoomMsg added to this
                // frame, so the new holder attaches to an empty frame.
                mFrameLayout.removeAllViews();
                mPlayerHolder.setFrameLayout(mFrameLayout);
                mPlayerHolder.setUrl(s2CLiveRoomStartMsg.getPlayUrl());
                mI90KsyMediaPlayerModel.start(mPlayerHolder);
                // The online count from the start message replaces the count in the audience
                // header.
                mUsersFragment.setRoomCount(s2CLiveRoomStartMsg.getOnlineCnt());
            }
        }
    };

    // 主播离开
    @SuppressLint("InflateParams")
    private SocketMessageHandler mHostLeaveRoomMsg = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            if (message instanceof S2CHostLeaveRoomMsg) {
                S2CHostLeaveRoomMsg s2CHostLeaveRoomMsg = (S2CHostLeaveRoomMsg) message;
                // Releasing the current holder stops playback before the leave view is placed over
                // the play frame; it stays there until a live-start message clears the frame.
                mI90KsyMediaPlayerModel.release(mPlayerHolder);
                // Inflated without a parent, so addView below gives it the frame's default layout
                // params.
                View view = LayoutInflater.from(RoomActivity.this).inflate(R.layout.group_host_leave_view, null);
                ImageView imageView = view.findViewById(R.id.imageView);
                I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadImage(RoomActivity.this,
                        s2CHostLeaveRoomMsg.getLogo(), imageView, "");
                mFrameLayout.addView(view);
            }
        }
    };

    // 主播关闭直播
    private SocketMessageHandler mLiveRoomClosedMsg = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            if (message instanceof S2CLiveRoomClosedMsg) {
                S2CLiveRoomClosedMsg s2CLiveRoomClosedMsg = (S2CLiveRoomClosedMsg) message;
                // All end-of-live handling, including closing open dialogs, happens in
                // getHostColseLiveView.
                getHostColseLiveView(s2CLiveRoomClosedMsg);
            }
        }
    };

    // host state changed
    private SocketMessageHandler mHostStateChanged = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            if (message instanceof S2CHostStateChanged) {
                S2CHostStateChanged s2CHostStateChanged = (S2CHostStateChanged) message;
                // Keeps the energy label in step with the host's current value.
                setEnergy(s2CHostStateChanged.getEnergy());
            }
        }
    };

    // 封禁答复
    private SocketMessageHandler mS2CForbidLiveHostResponse = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            if (message instanceof S2CForbidLiveHostResponse) {
                // Reply to this viewer's own forbid request, confirmed with a toast.
                showToast("封禁成功");
            }
        }
    };

    // 分享主播答复
    private SocketMessageHandler mS2CShareLiveRoomResponse = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            if (message instanceof S2CShareLiveRoomResponse) {
                // Reply to this viewer's own share request, confirmed with a toast.
                showToast("分享成功");
            }
        }
    };

    // 分享主播消息
    private SocketMessageHandler mS2CShareLiveRoomMsg = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            if (message instanceof S2CShareLiveRoomMsg) {
                // Another viewer's share is shown as a SHARE chat row with that viewer's info.
                S2CShareLiveRoomMsg shareLiveRoomMsg = (S2CShareLiveRoomMsg) message;
                S2CLiveChatMsg liveChatMsg = new S2CLiveChatMsg();
                liveChatMsg.setRoomId(mRoomId);
                liveChatMsg.setMsg("分享了主播");
                liveChatMsg.setMsgType(ChatMsgContentType.SHARE);
                liveChatMsg.setUinfo(shareLiveRoomMsg.getUinfo());
                mTalkFragment.addLiveChatMsg(liveChatMsg);
            }
        }
    };

    // 管理员禁言
    private SocketMessageHandler mS2CMuteAudienceMsg = new SocketMessageHandler() {
        @Override
        public void onSocketMessage(int messageId, Object message) {
            if (message instanceof S2CMuteAudienceMsg) {
                // The server text is shown as a SYS chat row tagged with the user info carried by
                // the message.
                S2CMuteAudienceMsg s2CMuteAudienceMsg = (S2CMuteAudienceMsg) message;
                S2CLiveChatMsg liveChatMsg = new S2CLiveChatMsg();
                liveChatMsg.setRoomId(mRoomId);
                liveChatMsg.setMsgType(ChatMsgContentType.SYS);
                liveChatMsg.setMsg(s2CMuteAudienceMsg.getMsg());
                liveChatMsg.setUinfo(s2CMuteAudienceMsg.getuInfo());
                mTalkFragment.addLiveChatMsg(liveChatMsg);
            }
        }
    };

    /**
     * Without a login it only opens the login screen. Otherwise it reveals the reply bar, sets the
     * hint and shows the keyboard 50 ms later, and rebinds the send button so a non-blank trimmed
     * text goes to asyncHandler. The send listener is replaced on each call, so only the latest
     * handler receives text.
     */
    private void promptInput(final String hint, final VLAsyncHandler<String> asyncHandler) {
        if (! I90Common.isUserLogin()) {
            LoginActivity.startSelf(this);
        } else {
            onKeyboardShow();
            mReplyBar.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent event) {
                    return false;
                }
            });
            mReplyEt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mReplyEt.setFocusable(true);
                    mReplyEt.setHint(hint);
                    showKeyboardByIMM(mReplyEt);
                }
            }, 50);
            mReplyEt.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    return false;
                }
            });
            mSendTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Whitespace-only input such as three spaces trims to empty and just shows a
                    // toast; nothing is sent.
                    if (VLUtils.stringIsEmpty(mReplyEt.getText().toString().trim())) {
                        showToast("请输入内容");
                    } else {
                        // hideInput does not clear the field, so the text is still there to read;
                        // the comment flow clears it only after a successful write.
                        hideInput();
                        if (asyncHandler != null) {
                            asyncHandler.handlerSuccess(mReplyEt.getText().toString().trim());
                        }
                    }
                }
            });
        }

    }

    // 隐藏输入
    private void hideInput() {
        // The keyboard is hidden 100 ms later, while the reply bar is hidden and the controls
        // restored right away.
        mReplyEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboardByIMM(mReplyEt);
            }
        }, 100);
        mReplyBar.setVisibility(View.GONE);
        mHandleRl.setVisibility(View.VISIBLE);
        onKeyboardHide();
    }

    /**
     * Header and audience views become INVISIBLE rather than GONE, so they keep their space in the
     * layout while the bar is open.
     */
    private void onKeyboardShow(){
        mReplyBar.setVisibility(View.VISIBLE);
        if (mUsersFragment.getView() != null) {
            mUsersFragment.getView().setVisibility(View.INVISIBLE);
        }
        mHandleRl.setVisibility(View.INVISIBLE);
        mIdTv.setVisibility(View.INVISIBLE);
        mCEnergyTv.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores what onKeyboardShow hid, except mHandleRl, which hideInput makes visible itself.
     */
    private void onKeyboardHide(){
        if (mUsersFragment.getView() != null) {
            mUsersFragment.getView().setVisibility(View.VISIBLE);
        }
        mIdTv.setVisibility(View.VISIBLE);
        mCEnergyTv.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.shareIv:
                // Dialog fragments here use getFragmentManager, while the layout fragments are
                // found through getSupportFragmentManager.
                mRoomShareFragment.show(getFragmentManager(), "dialog");
                break;
            case R.id.commentIv:
                // Sends the typed text as a room chat message once the user taps send; the text
                // comes back through getParam.
                promptInput("忍不了了,我得说两句~~", new VLAsyncHandler<String>(RoomActivity.this, 0) {
                    @Override
                    protected void handler(boolean succeed) {
                        if (succeed) {
                            WyhUser loginUser = I90FrogsAppliaction.getInstance().getLoginUser();
                            // get input msg
                            C2SSendLiveChatMsg talkMsg = new C2SSendLiveChatMsg();
                            talkMsg.setRoomId(mRoomId);
                            talkMsg.setMsg(getParam());
                            // -1 stands for a sender with no login user; promptInput already
                            // demands a login before this can run, so this is a fallback.
                            talkMsg.setUid(loginUser != null ? loginUser.getId() : - 1);
                            mLiveModel.getSocketConnector().send(talkMsg, new IoFutureListener<WriteFuture>() {
                                @Override
                                public void operationComplete(WriteFuture writeFuture) {
                                   if (writeFuture.isWritten()) {
                                       // on the UI thread: the write completes on the socket's thread
                                       mReplyEt.post(new Runnable() {
                                           @Override
                                           public void run() {
                                               mReplyEt.getText().clear();
                                           }
                                       });
                                   }
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.forbidIv:
                // Asks for confirmation before sending the forbid request; the server's reply is
                // toasted by mS2CForbidLiveHostResponse.
                I90Dialog.showOkCancelDialog("确定封禁当前主播吗?", "确定", "取消", RoomActivity.this, new VLResHandler() {
                    @Override
                    protected void handler(boolean succeed) {
                        if (succeed) {
                            C2SForbidLiveHostRequest c2SForbidLiveHostRequest = new C2SForbidLiveHostRequest();
                            c2SForbidLiveHostRequest.setRoomId(mRoomId);
                            mLiveModel.getSocketConnector().send(c2SForbidLiveHostRequest);
                        }
                    }
                });
                break;
            case R.id.giftIv:
                // show gift dialog
                if (! I90Common.isUserLogin()) {
                    LoginActivity.startSelf(this);
                } else {
                    // The gift list is loaded on demand: with nothing cached in LiveModel it is
                    // fetched first and the dialog opens only on success, and isAdded stops a
                    // second show, for example after a double tap.
                    if (mLiveModel.getGiftResult() == null) {
                        mLiveModel.getGiftResult(new VLAsyncHandler<Object>(RoomActivity.this, 0) {
                            @Override
                            protected void handler(boolean succeed) {
                                if (succeed && ! mGiftDialogFragment.isAdded()) {
                                    mGiftDialogFragment.show(RoomActivity.this.getFragmentManager(), "dialog");
                                }
                            }
                        });
                    } else {
                        if (! mGiftDialogFragment.isAdded()) {
                            mGiftDialogFragment.show(getFragmentManager(), "dialog");
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down with an empty reply field, the bar closes when VLUtils.isShouldHideInput
        // accepts the touch against the focused view; a draft with text keeps the bar open. The
        // null check covers a start with no room id, when mReplyEt was never assigned, and the
        // event always goes on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mReplyEt != null && VLUtils.stringIsEmpty(mReplyEt.getText().toString().trim())
                && VLUtils.isShouldHideInput(getCurrentFocus(), ev)) {
            hideInput();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSendGift(BeanWrapper<LiveGiftItemData> beanWrapper) {
        // Sends a quantity of 1 of the chosen shop item, copying its picture path, name and id
        // into the gift info.
        C2SSendGiftRequest sendGiftRequest = new C2SSendGiftRequest();
        sendGiftRequest.setRoomId(mRoomId);
        // get gift message
        ShopItem shopItem = beanWrapper.getBean().getItem();
        LiveGiftInfo liveGiftInfo = new LiveGiftInfo();
        liveGiftInfo.setPicPath(shopItem.getPicPath());
        liveGiftInfo.setName(shopItem.getName());
        liveGiftInfo.setId(shopItem.getId());
        liveGiftInfo.setNum(1);
        sendGiftRequest.setGift(liveGiftInfo);
        IoFutureListener<WriteFuture> future = new IoFutureListener<WriteFuture>() {
            @Override
            public void operationComplete(WriteFuture writeFuture) {
                // Only a write that failed and carries an exception is toasted; the server's
                // verdict arrives separately as a send-gift response or an error message.
                if (! writeFuture.isWritten() && writeFuture.getException() != null) {
                    showToast(writeFuture.getException().getMessage());
                }
            }
        };
        mLiveModel.getSocketConnector().send(sendGiftRequest, future);
    }

    // OnGetRoomAudiences
    @Override
    public void getAudience(boolean isLoadingMore, List<BeanWrapper<WyhUserBaseShowInfo>> wyhUserBaseShowInfos) {
        // Loading more uses the rows already held as the next start, so with 20 rows the request
        // starts at 20 for 10 more; a refresh starts again at 0.
        getAudiences(isLoadingMore ? wyhUserBaseShowInfos.size() : 0);
    }

    @Override
    public void isConcern(boolean isConcern) {
        // 获取是否关注
        this.isConcern = isConcern;
    }

    /**
     * Page size is fixed at 10 rows; the response is handled by mGetAudienceResponse.
     */
    private void getAudiences(int start) {
        C2SGetAudienceRequest c2SGetAudienceRequest = new C2SGetAudienceRequest();
        c2SGetAudienceRequest.setRoomId(mRoomId);
        c2SGetAudienceRequest.setStart(start);
        c2SGetAudienceRequest.setRows(10);
        mLiveModel.getSocketConnector().send(c2SGetAudienceRequest);
    }

    // 主播关闭直播view
    private View getHostColseLiveView(S2CLiveRoomClosedMsg s2CLiveRoomClosedMsg) {
        // hide other dialog
        if (mGiftDialogFragment.isVisible()) {
            mGiftDialogFragment.dismiss();
        }
        if (mRoomShareFragment.isVisible()) {
            mRoomShareFragment.dismiss();
        }
        hideInput();
        // show group
        View view = showView(R.layout.group_host_colse_view);
        ImageView portRaitIv = view.findViewById(R.id.portRaitIv);
        TextView nickTv = view.findViewById(R.id.nickTv);
        TextView countTv = view.findViewById(R.id.countTv);
        final TextView attentionTv = view.findViewById(R.id.attentionTv);
        TextView finishTv = view.findViewById(R.id.finishTv);
        final WyhUserBaseShowInfo hostInfo = s2CLiveRoomClosedMsg.getRoomInfo().getHostUinfo();
        getModel(I90GlideModel.class).loadCircleImage(this, hostInfo.getHeadIconUrl(), portRaitIv, "");
        countTv.setText(String.valueOf(s2CLiveRoomClosedMsg.getUserCnt()));
        nickTv.setText(hostInfo.getNickname());
        // Starts from the local follow state; the closed message overrides it unless it sets
        // isIgnoreConcern.
        attentionTv.setVisibility(isConcern ? View.GONE : View.VISIBLE);
        if (! s2CLiveRoomClosedMsg.isIgnoreConcern()) {
            isConcern = s2CLiveRoomClosedMsg.isConcern();
            attentionTv.setVisibility(isConcern ? View.GONE : View.VISIBLE);
        }
        // 加关注
        attentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Following goes through the web API rather than the socket; a null result counts
                // as failure and leaves the button clickable.
                mLiveModel.getAPIHandler(WyhUserHandler.class).careAboutWyhUser(hostInfo.getId(), new I90RPCCallbackHandler<CareAboutUserResult>(RoomActivity.this) {
                    @Override
                    protected void handleResult(CareAboutUserResult result) {
                        if (result != null) {
                            showToast("关注成功");
                            // No second follow is sent while the button is still shown.
                            attentionTv.setOnClickListener(null);
                            // The button fades out of the layout 1000 ms after the success toast.
                            VLScheduler.instance.schedule(1000, 0, new VLBlock() {
                                @Override
                                protected void process(boolean canceled) {
                                    attentionTv.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                });
            }
        });
        finishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the screen runs onDestroy, which closes the socket.
                finish();
            }
        });
        return view;
    }

    private ShareBean getShareBean() {
        // Flag 0 is the default; onShare passes 1 only for WX_Friends.
        return getShareBean(0);
    }

    // 分享弹框公共部分
    private ShareBean getShareBean(int flag) {
        // The room id is the shared data id, the nickname is the only title argument, description
        // arguments are empty, and the icon URL is derived from the room logo by the glide model.
        long dataId = mRoomId;
        Object[] titleArgs = {mNickName};
        Object[] descrArgs = new Object[0];
        String iconUrl = this.getModel(I90GlideModel.class).getShareUri(mLogoPath, "");
        ShareBean shareBean = ShareBean.getShareBean("audiencelive", dataId, iconUrl, titleArgs, descrArgs);
        shareBean.setFlag(flag);
        return shareBean;
    }

    @Override
    public void onShare(RoomShareBean roomShareBean) {
        // The dialog is dismissed first, so even when the guard below returns early the share
        // sheet is already closed.
        mRoomShareFragment.dismiss();
        // Logo and nickname are set only by the enter response, so nothing is shared until it has
        // arrived.
        if (VLUtils.stringIsEmpty(mLogoPath) || VLUtils.stringIsEmpty(mNickName)) return;
        switch (roomShareBean.getRoomShareType()) {
            case WeiBo:
                showToast("暂未开放");
                break;
            case WX:
                // WX and WX_Friends share the same bean apart from the flag and use the WX
                // handler, which only toasts failures.
                mShareModel.share2WeiXin(getShareBean(), getWXShareAsyncHandler());
                break;
            case WX_Friends:
                mShareModel.share2WeiXin(getShareBean(1), getWXShareAsyncHandler());
                break;
            case QQ:
                // QQ and QQ_Room use the QQ handler, which tells the server about the share on
                // success.
                mShareModel.qqShare(this, getShareBean(), getQQShareAsyncHandler());
                break;
            case QQ_Room:
                mShareModel.qzoneShare(this, getShareBean(), getQQShareAsyncHandler());
                break;
            case Copy_Url:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the web URL built under the LINK type from the same share
                // bean.
                cmb.setPrimaryClip(ClipData.newPlainText("text", mShareModel.getWebUrl("LINK", getShareBean())));
                showToast("已复制");
                break;
        }
    }

    /**
     * A failure toasts the handler's message; success sends the share request, whose reply toasts
     * a confirmation and whose broadcast adds a SHARE chat row.
     */
    private VLAsyncHandler<Object> getQQShareAsyncHandler() {
        return new VLAsyncHandler<Object>(this, 0) {
            @Override
            protected void handler(boolean succeed) {
                if (! succeed) {
                    showToast(getStr());
                } else {
                    sendShareRequest();
                }
            }
        };
    }

    /**
     * Unlike the QQ handler, success sends nothing here; onMessage sends a share request when app
     * message 1005 arrives.
     */
    private VLAsyncHandler<Object> getWXShareAsyncHandler() {
        return new VLAsyncHandler<Object>(this, 0) {
            @Override
            protected void handler(boolean succeed) {
                if (! succeed) {
                    showToast(getStr());
                }
            }
        };
    }

    @Override
    public void onMessage(int msgId, Object msgParam) {
        // The base class handles the message first; only 1005 gets extra work here.
        super.onMessage(msgId, msgParam);
        if (msgId == 1005) {
            sendShareRequest();
        }
    }

    private void sendShareRequest() {
        // Carries only the room id; replies come back through mS2CShareLiveRoomResponse and
        // mS2CShareLiveRoomMsg.
        C2SShareLiveRoomRequest shareLiveRoomRequest = new C2SShareLiveRoomRequest();
        shareLiveRoomRequest.setRoomId(mRoomId);
        mLiveModel.getSocketConnector().send(shareLiveRoomRequest);
    }

    // charge result: refresh balance
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only request code 1004 with RESULT_OK updates the gift dialog, reading LEFT_GOLD
            // with 0 as the default.
            if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
                mGiftDialogFragment.setBalanceText(data.getLongExtra("LEFT_GOLD", 0));
            }
        }
    };

    // 私有连接
    private void connectToSocket(final VLAsyncHandler<Object> asyncHandler) {
        mIsConnecting = true;
        mLiveModel.getSocketConnector().connectAsync(new IoFutureListener<ConnectFuture>() {
            @Override
            public void operationComplete(ConnectFuture connectFuture) {
                // Cleared before the handler below is called, so a reconnect tick that follows a
                // failure can start a new attempt.
                mIsConnecting = false;
                mSocketConnectCounter.incrementAndGet();
                // hideView goes through VLScheduler rather than running inside the connect
                // callback, and it runs whether or not the connect succeeded.
                VLScheduler.instance.schedule(0, 0, new VLBlock() {
                    @Override
                    protected void process(boolean canceled) {
                        hideView(R.layout.group_live_loading);
                    }
                });
                // A lookup that throws leaves the port at 0, so that attempt counts as failed even
                // if the session reports connected.
                int localPort = 0;
                try {
                    localPort = mLiveModel.getLocalAddressPort(connectFuture.getSession());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (connectFuture.isConnected() && localPort > 0) {
                    // connect succeed
                    C2SEnterLiveRoomRequest c2SEnterLiveRoomRequest = new C2SEnterLiveRoomRequest();
                    c2SEnterLiveRoomRequest.setRoomId(mRoomId);
                    LiveAuthData liveAuthData = new LiveAuthData();
                    WyhUser loginUser = I90FrogsAppliaction.getInstance().getLoginUser();
                    liveAuthData.setUid(loginUser != null ? loginUser.getId() : - 1);
                    liveAuthData.setLiveToken(loginUser != null ? loginUser.getToken() : null);
                    c2SEnterLiveRoomRequest.setAuthData(liveAuthData);
                    mLiveModel.getSocketConnector().send(c2SEnterLiveRoomRequest);
                    // callback
                    if (asyncHandler != null) asyncHandler.handlerSuccess();
                } else {
                    // The failure result goes to the caller, which decides whether to retry or
                    // show the network dialog.
                    if (asyncHandler != null) asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, null);
                }
            }
        });
    }

    @Override
    public void onMute(long uid) {
        reportAudience(uid);
    }

    @Override
    public void onManageListener(long uid) {
        // 管理设置
    }

    // report uid
    private void reportAudience(long uid) {
        // The second argument is passed as null, and only a non-null result is confirmed with a
        // toast.
        mLiveModel.getAPIHandler(WyhSnsHandler.class).impeachUser(uid, null, new I90RPCCallbackHandler<String>(this) {
            @Override
            protected void handleResult(String result) {
                if (result != null) showToast("举报成功");
            }
        });
    }
}
