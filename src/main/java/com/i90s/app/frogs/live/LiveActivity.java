/*
 * Runs the host side of a live room. With a room id from the launching intent, it registers socket
 * message handlers, connects the socket and sends a create-room request; the server's create
 * response supplies the stream URL that starts camera push through I90KsyStreamerModel. Push
 * results come back through PushStreamerStatus callbacks, which report stream connections to the
 * server and schedule repeating keepalive messages carrying streamOK. Incoming socket messages
 * update the chat list in TalkFragment, the audience list in UsersFragment, the energy label and
 * the gift animation. The flags isBackground and isCloseLive are shared by the lifecycle
 * callbacks, back handling and reconnection; once a room-closed message sets isCloseLive,
 * reconnection stops, back finishes directly and the closing summary view is shown.
 */
package com.i90s.app.frogs.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.android.socket.SocketMessageHandler;
import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyh.WyhUserStatus;
import com.i90.wyh.socket.message.C2SCreateLiveRoomRequest;
import com.i90.wyh.socket.message.C2SGetAudienceRequest;
import com.i90.wyh.socket.message.C2SHostCloseLiveRoomRequest;
import com.i90.wyh.socket.message.C2SHostConnectLiveStreamMsg;
import com.i90.wyh.socket.message.C2SHostKeepaliveMsg;
import com.i90.wyh.socket.message.C2SHostSwitchBackendMsg;
import com.i90.wyh.socket.message.C2SMuteRequest;
import com.i90.wyh.socket.message.C2SSendLiveChatMsg;
import com.i90.wyh.socket.message.ChatMsgContentType;
import com.i90.wyh.socket.message.ErrorMessage;
import com.i90.wyh.socket.message.LiveAuthData;
import com.i90.wyh.socket.message.S2CCreateLiveRoomResponse;
import com.i90.wyh.socket.message.S2CEnterLiveRoomMsg;
import com.i90.wyh.socket.message.S2CGetAudienceResponse;
import com.i90.wyh.socket.message.S2CHostStateChanged;
import com.i90.wyh.socket.message.S2CLeaveLiveRoomMsg;
import com.i90.wyh.socket.message.S2CLiveChatMsg;
import com.i90.wyh.socket.message.S2CLiveRoomClosedMsg;
import com.i90.wyh.socket.message.S2CLiveRoomReceiveGiftMsg;
import com.i90.wyh.socket.message.S2CLiveRoomStartMsg;
import com.i90.wyh.socket.message.S2CMuteAudienceMsg;
import com.i90.wyh.socket.message.S2CMuteHostResponse;
import com.i90.wyh.socket.message.S2CShareLiveRoomMsg;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;
import com.i90s.app.frogs.I90Common;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.SocketReconnectViewAware;
import com.i90s.app.frogs.api.WyhSnsHandler;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.common.I90HostManagetPopupWindow;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.room.OthersDataFragment;
import com.i90s.app.frogs.room.TalkFragment;
import com.i90s.app.frogs.room.UsersFragment;
import com.i90s.app.frogs.room.gift.GiftAnimView2;
import com.i90s.app.frogs.share.I90ShareModel;
import com.i90s.app.frogs.share.ShareBean;
import com.ksy.recordlib.service.core.KSYStreamerConfig;
import com.ksy.recordlib.service.view.CameraGLSurfaceView;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLScheduler;
import com.brarario.android.vl.VLUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.future.WriteFuture;

/**
 * 直播页面
 */
public class LiveActivity extends I90FrogsActivity implements View.OnClickListener,UsersFragment.OnGetRoomAudiences,
		OthersDataFragment.OnMuteListener, SocketReconnectViewAware
{
	/**
	 * Reply bar holding mReplyEt and mSendTv; made visible by onKeyboardShow and hidden again by
	 * hideInput.
	 */
	private LinearLayout mReplyBar;
	private EditText mReplyEt;
	private TextView mSendTv,
			mIdTv,
			mCEnergyTv;
	private ImageView mBackIv, mHandleIv;
	private RelativeLayout mHandleRl;

	private GiftAnimView2 mGiftAnimView;
	/**
	 * Last flash and beauty choices reported by LiveHandlePopupWindow, passed into each new popup;
	 * each stays null until the popup reports a choice of that kind.
	 */
	private LiveHandleBean mFlashHandleBean;
	private LiveHandleBean mBeautyBean;
	private UsersFragment mUsersFragment;
	private TalkFragment mTalkFragment;
	private LiveModel mLiveModel;
	private I90KsyStreamerModel mI90KsyStreamerModel;
	private I90ShareModel mShareModel;
	/**
	 * Host nickname and logo path, set from the create-room response and read by getShareBean;
	 * both stay null until that response arrives.
	 */
	private String mNickName;
	private String mLogoPath;
	/**
	 * Room id from the intent extra; 0 when the extra is missing, in which case onCreate registers
	 * no handlers and never connects.
	 */
	private long mRoomId;

	/**
	 * Guards initStreamer so the camera view and streamer config are set up once, even when a
	 * later create-room response arrives after connectToSocket resends the request on reconnect.
	 */
	private boolean mSteamerInit = false;
	/**
	 * True while a connectAsync attempt is in flight. It is written on the socket completion
	 * thread and read by the reconnect repeater in connect(), hence volatile, so the repeater does
	 * not start a second attempt on top of a running one.
	 */
	private volatile boolean mIsConnecting;
	/**
	 * Counts successful stream connections; sendPushStreamerSuccess marks every report after the
	 * first as a reconnect. It is created only in onCreate with a nonzero room id.
	 */
	private AtomicInteger mStreamPushCounter;
	/**
	 * Created lazily by sendHeartBeat and cancelled in onDestroy.
	 */
	private Timer mTimer;
	/**
	 * Last push status from the streamer callbacks, read by every keepalive task when it runs.
	 */
	private boolean streamOK;

	private static final String ROOM_ID = "ROOM_ID";

	/**
	 * Puts the room id under ROOM_ID; onCreate reads it back with a default of 0.
	 */
	public static void startSelf(Context context, long roomId)
	{
		Intent intent = new Intent(context, LiveActivity.class);
		intent.putExtra(ROOM_ID, roomId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_live);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mLiveModel = getModel(LiveModel.class);
		mI90KsyStreamerModel = getModel(I90KsyStreamerModel.class);
		mShareModel = getModel(I90ShareModel.class);

		mReplyBar = findViewById(R.id.replyBar);
		mReplyEt = findViewById(R.id.replyEt);
		mSendTv = findViewById(R.id.sendTv);
		mHandleRl = findViewById(R.id.handleRl);
		mIdTv = findViewById(R.id.idTv);
		mCEnergyTv = findViewById(R.id.cEnergyCountTv);

		mUsersFragment = (UsersFragment)getSupportFragmentManager().findFragmentById(R.id.userFragment);
		mTalkFragment = (TalkFragment)getSupportFragmentManager().findFragmentById(R.id.talkFragment);

		mBackIv = findViewById(R.id.backIv);
		ImageView commentIv = findViewById(R.id.commentIv);
		ImageView shareIv = findViewById(R.id.shareIv);
		mHandleIv = findViewById(R.id.handleIv);
		mBackIv.setOnClickListener(this);
		commentIv.setOnClickListener(this);
		shareIv.setOnClickListener(this);
		mHandleIv.setOnClickListener(this);

		mGiftAnimView = findViewById(R.id.giftAnimView);

		mRoomId = getIntent().getLongExtra(ROOM_ID, 0);
		if(mRoomId != 0)
		{
			// Each server message id is bound to one handler field; all of them are removed
			// together by clearRegisterHandlers in onDestroy.
			mLiveModel.getSocketConnector().registerHandlers(40102, new SocketMessageHandler[]{mCreateLiveRoomResponse});
			mLiveModel.getSocketConnector().registerHandlers(40117, new SocketMessageHandler[]{mEnterLiveRoomMsg});
			mLiveModel.getSocketConnector().registerHandlers(40106, new SocketMessageHandler[]{mLiveChatMsg});
			mLiveModel.getSocketConnector().registerHandlers(40114, new SocketMessageHandler[]{mLiveRoomReceiveGiftMsg});
			mLiveModel.getSocketConnector().registerHandlers(40118, new SocketMessageHandler[]{mLeaveLiveRoomMsg});
			mLiveModel.getSocketConnector().registerHandlers(40110, new SocketMessageHandler[]{mGetAudienceResponse});
			mLiveModel.getSocketConnector().registerHandlers(40001, new SocketMessageHandler[]{mErrorMessage});
			mLiveModel.getSocketConnector().registerHandlers(40127, new SocketMessageHandler[]{mHostStateChanged});
			mLiveModel.getSocketConnector().registerHandlers(
					40112,
					new SocketMessageHandler[]{mS2CHostCloseLiveRoomResponse}
			);
			mLiveModel.getSocketConnector().registerHandlers(40113, new SocketMessageHandler[]{mLiveRoomClosedMsg});
			mLiveModel.getSocketConnector().registerHandlers(40125, new SocketMessageHandler[]{mS2CMuteHostResponse});
			mLiveModel.getSocketConnector().registerHandlers(40126, new SocketMessageHandler[]{mS2CMuteAudienceMsg});
			mLiveModel.getSocketConnector().registerHandlers(40121, new SocketMessageHandler[]{mS2CShareLiveRoomMsg});
			mLiveModel.getSocketConnector().registerHandlers(40104, new SocketMessageHandler[]{mLiveRoomStartMsg});
			// Handlers first: a fast answer to the connect's create request would find none.
			// 连接socket服务器,与服务器进行通信
			startConnecting("聊天服务器连接中");
			// On success only the progress dialog is dismissed; on failure the dialog stays up and
			// the failure toast is shown. The create-room request itself is sent inside
			// connectToSocket.
			connectToSocket(new VLAsyncHandler<Object>(this, 0)
			{
				@Override
				protected void handler(boolean succeed)
				{
					if(succeed)
						endConnecting();
					showToast(succeed ? "聊天服务器连接成功" : "聊天服务器连接失败，请检查网络设置");
				}
			});
			// Subscribes this activity to app message 1005, which onMessage answers with a
			// share-success toast.
			registerMessageIds(1005);

			mStreamPushCounter = new AtomicInteger(0);
			mTalkFragment.setRoomId(mRoomId);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// isBackground is set only by onPause while the room is open, so the streamer is resumed
		// and the push reported again only after such a pause. The report carries the current
		// count, so any count above 1 goes out as a reconnect.
		if(isBackground)
		{
			mI90KsyStreamerModel.onResume();
			isBackground = false;
			sendPushStreamerSuccess(mStreamPushCounter.get());
		}
	}

	private boolean isBackground, isCloseLive;

	@Override
	protected void onPause()
	{
		super.onPause();
		// The streamer is paused on the first pause, but the server is told about the switch only
		// while the room is open. After the room closes isBackground stays false, so onResume
		// skips both the streamer resume and the report.
		if(!isBackground)
		{
			mI90KsyStreamerModel.onPause();
			//告诉服务器切换到后台
			if(!isCloseLive)
			{
				// Set before the write completes so a repeated onPause sends no second switch
				// message; the listener sets it again on success, and a failed write leaves it
				// true and only toasts the exception text.
				isBackground = true;
				C2SHostSwitchBackendMsg c2SHostSwitchBackendMsg = new C2SHostSwitchBackendMsg();
				c2SHostSwitchBackendMsg.setRoomId(mRoomId);
				mLiveModel.getSocketConnector().send(c2SHostSwitchBackendMsg, new IoFutureListener<WriteFuture>()
				{
					@Override
					public void operationComplete(WriteFuture writeFuture)
					{
						if(writeFuture.isWritten())
							isBackground = true;
						else
							showToast(writeFuture.getException().getMessage());
					}
				});
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		// Handlers are cleared before the close so that no message arriving from here on runs this
		// activity's handlers while it is torn down.
		mLiveModel.getSocketConnector().clearRegisterHandlers();
		mLiveModel.getSocketConnector().close(new IoFutureListener<CloseFuture>()
		{
			@Override
			public void operationComplete(CloseFuture closeFuture)
			{
				showToast("连接关闭");
			}
		});
		// 关闭推流
		mI90KsyStreamerModel.stopStream();
		mI90KsyStreamerModel.onDestroy();
		if(mTimer != null)
			mTimer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		// Serves the toolbar icons and, once getHostColseLiveView has attached this listener, the
		// four share icons.
		switch(v.getId())
		{
			case R.id.backIv:
				I90Dialog.showOkCancelDialog(
						"确定结束直播吗？",
						"确定",
						"取消",
						this,
						new VLResHandler()
						{
							@Override
							protected void handler(boolean succeed)
							{
								if(succeed)
								{
									// Confirming sends the close request, and the page finishes
									// right away only when the write fails. Otherwise it stays
									// open until the room-closed message shows the summary view,
									// since the close response handler does nothing.
									C2SHostCloseLiveRoomRequest c2SHostCloseLiveRoomRequest = new C2SHostCloseLiveRoomRequest();
									c2SHostCloseLiveRoomRequest.setRoomId(mRoomId);
									mLiveModel.getSocketConnector().send(
											c2SHostCloseLiveRoomRequest,
											new IoFutureListener<WriteFuture>()
											{
												@Override
												public void operationComplete(WriteFuture writeFuture)
												{
													// 发送失败则直接关闭页面
													if(!writeFuture.isWritten())
														finish();
												}
											}
									);
								}
							}
						}
				);
				break;
			case R.id.handleIv:
				// Arrow icon flips up while the popup is open; onDismiss flips it back down.
				mHandleIv.setImageResource(R.drawable.ic_live_handle_up);
				LiveHandlePopupWindow liveHandlePopupWindow = new LiveHandlePopupWindow(
						this,
						mFlashHandleBean,
						mBeautyBean,
						new LiveHandlePopupWindow.OnLiveHanleListener()
						{
							@Override
							public void onHandle(LiveHandleBean liveHandleBean)
							{
								// A null bean means a camera switch. Otherwise the bean's handle
								// selects flash or beauty, and the bean is stored so the next
								// popup receives it.
								if(liveHandleBean == null)
									mI90KsyStreamerModel.switchCamera();
								else if(Handle.FLASH.equals(liveHandleBean.getHandle()))
								{
									mFlashHandleBean = liveHandleBean;
									mI90KsyStreamerModel.toggleTorch(mFlashHandleBean.isSelect());
								}
								else if(Handle.BEAUTY.equals(liveHandleBean.getHandle()))
								{
									mBeautyBean = liveHandleBean;
									KSYStreamerConfig config = mI90KsyStreamerModel.getConfig();
									// Without a streamer config only the stored bean changes.
									// Enabled beauty uses filter 16 with hardware encoding and 19
									// otherwise; disabled passes 0.
									if(config != null)
									{
										if(mBeautyBean.isSelect())
											mI90KsyStreamerModel.setBeautyFilter(config.getEncodeMethod() ==
													KSYStreamerConfig.ENCODE_METHOD.HARDWARE ? 16 : 19);
										else
											mI90KsyStreamerModel.setBeautyFilter(0);
									}
								}
							}

							@Override
							public void onDismiss()
							{
								mHandleIv.setImageResource(R.drawable.ic_live_handle_down);
							}
						}
				);
				// Offsets of -110dp horizontally and 4dp vertically, converted by dip2px, position
				// the popup against the handle icon.
				liveHandlePopupWindow.showAsDropDown(mHandleIv, VLUtils.dip2px(-110), VLUtils.dip2px(4));
				break;
			case R.id.commentIv:
				// getParam() is read as the message text, which promptInput passes trimmed to
				// handlerSuccess; the uid falls back to -1 when getLoginUser returns null.
				promptInput("忍不了了,我得说两句~~", new VLAsyncHandler<String>(this, 0)
				{
					@Override
					protected void handler(boolean succeed)
					{
						if(succeed)
						{
							WyhUser loginUser = I90FrogsAppliaction.getInstance().getLoginUser();
							C2SSendLiveChatMsg talkMsg = new C2SSendLiveChatMsg();
							talkMsg.setRoomId(mRoomId);
							talkMsg.setMsg(getParam());
							talkMsg.setUid(loginUser != null ? loginUser.getId() : -1);
							mLiveModel.getSocketConnector().send(talkMsg, new IoFutureListener<WriteFuture>()
							{
								@Override
								public void operationComplete(WriteFuture writeFuture)
								{
									// The input is cleared only after the message was actually
									// written, so a failed send keeps the typed text.
									// on the UI thread: the write completes on the socket's thread
									if(writeFuture.isWritten())
										mReplyEt.post(new Runnable()
										{
											@Override
											public void run()
											{
												mReplyEt.getText().clear();
											}
										});
								}
							});
						}
					}
				});
				break;
			// These cases are reachable only after getHostColseLiveView attaches this listener to
			// the share icons. Only wx_share builds its bean with flag 1; the other three use flag
			// 0.
			case R.id.qq_share:
				mShareModel.qqShare(this, getShareBean(), getQQShareAsyncHandler());
				break;
			case R.id.qqroom_share:
				mShareModel.qzoneShare(this, getShareBean(), getQQShareAsyncHandler());
				break;
			case R.id.wx_share:
				ShareBean shareBean = getShareBean(1);
				mShareModel.share2WeiXin(shareBean, getWXShareAsyncHandler());
				break;
			case R.id.wxroom_share:
				ShareBean wxroomShareBean = getShareBean();
				mShareModel.share2WeiXin(wxroomShareBean, getWXShareAsyncHandler());
				break;
		}
	}

	private ShareBean getShareBean()
	{
		return getShareBean(0);
	}

	/**
	 * Builds share data from fields filled by the create-room response: the room id as data id,
	 * the host nickname as the single title argument, and no description arguments. The logo is
	 * resolved through getShareUri with an empty second argument, under the template key
	 * audiencelive.
	 */
	private ShareBean getShareBean(int flag)
	{
		long dataId = mRoomId;
		Object[] titleArgs = {mNickName};
		Object[] descrArgs = {};
		String img = mLogoPath;
		I90GlideModel i90GlideModel = getModel(I90GlideModel.class);
		String iconUrl = i90GlideModel.getShareUri(img, "");
		ShareBean shareBean = ShareBean.getShareBean("audiencelive", dataId, iconUrl, titleArgs, descrArgs);
		shareBean.setFlag(flag);
		return shareBean;
	}

	/**
	 * Failure toasts getStr() from the handler, and success shows its own toast here, unlike
	 * getWXShareAsyncHandler, which toasts only on failure.
	 */
	private VLAsyncHandler<Object> getQQShareAsyncHandler()
	{
		return new VLAsyncHandler<Object>(this, 0)
		{
			@Override
			protected void handler(boolean succeed)
			{
				if(!succeed)
					showToast(getStr());
				else
					showToast("分享成功");
			}
		};
	}

	private VLAsyncHandler<Object> getWXShareAsyncHandler()
	{
		return new VLAsyncHandler<Object>(this, 0)
		{
			@Override
			protected void handler(boolean succeed)
			{
				if(!succeed)
					showToast(getStr());
			}
		};
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Only a finger-down with a blank reply box may hide the input, so typed text keeps the
		// bar open; the event is always passed on to super.
		if(ev.getAction() == MotionEvent.ACTION_DOWN && VLUtils.stringIsEmpty(mReplyEt.getText().toString().trim()))
			if(VLUtils.isShouldHideInput(getCurrentFocus(), ev))
				hideInput();
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * * 回复消息
	 *
	 * @param hint
	 * @param asyncHandler
	 */
	private void promptInput(final String hint, final VLAsyncHandler<String> asyncHandler)
	{
		// Logged-out users are sent to login, and no reply bar is shown.
		if(I90Common.isUserLogin())
		{
			onKeyboardShow();
			// Both key listeners return false, so key events are never consumed and keep their
			// default handling.
			mReplyBar.setOnKeyListener(new View.OnKeyListener()
			{
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					return false;
				}
			});

			// Focus, hint and keyboard are applied 50 ms later, after onKeyboardShow has already
			// made the bar visible in this call.
			mReplyEt.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					mReplyEt.setFocusable(true);
					mReplyEt.setHint(hint);
					//手动弹出软键盘
					showKeyboardByIMM(mReplyEt);
				}
			}, 50);
			mReplyEt.setOnKeyListener(new View.OnKeyListener()
			{
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					return false;
				}
			});
			// Replaces any earlier send listener, so only the handler from the latest promptInput
			// call receives text. Blank or whitespace-only input shows a toast and keeps the bar
			// open; otherwise the bar is hidden and the trimmed text is passed on. The box is not
			// cleared here.
			mSendTv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(VLUtils.stringIsEmpty(mReplyEt.getText().toString().trim()))
						showToast("请输入内容");
					else
					{
						hideInput();
						if(asyncHandler != null)
							asyncHandler.handlerSuccess(mReplyEt.getText().toString().trim());
					}
				}
			});
		}
		else
			LoginActivity.startSelf(this);
	}

	/**
	 * * 隐藏回复框
	 */
	private void hideInput()
	{
		// The keyboard is hidden 100 ms later, while the bar and controls switch at once.
		mReplyEt.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				hideKeyboardByIMM(mReplyEt);
			}
		}, 100);

		mReplyBar.setVisibility(View.GONE);
		// mHandleRl is restored here rather than in onKeyboardHide, which restores the other three
		// views hidden by onKeyboardShow.
		mHandleRl.setVisibility(View.VISIBLE);
		onKeyboardHide();
	}

	/**
	 * * 键盘显示后的界面更新
	 */
	private void onKeyboardShow()
	{
		mReplyBar.setVisibility(View.VISIBLE);
		// The fragment's view can be null before the fragment has created it, hence the check here
		// and in onKeyboardHide.
		if(mUsersFragment.getView() != null)
			mUsersFragment.getView().setVisibility(View.INVISIBLE);
		mHandleRl.setVisibility(View.INVISIBLE);
		mIdTv.setVisibility(View.INVISIBLE);
		mCEnergyTv.setVisibility(View.INVISIBLE);
	}

	/**
	 * * 键盘隐藏后的界面更新
	 */
	private void onKeyboardHide()
	{
		if(mUsersFragment.getView() != null)
			mUsersFragment.getView().setVisibility(View.VISIBLE);
		mIdTv.setVisibility(View.VISIBLE);
		mCEnergyTv.setVisibility(View.VISIBLE);
	}

	/**
	 * * 设置C能量
	 */
	private void setEnergy(int energy)
	{
		// Example: energy 25 renders the label followed by 25 in the colour #F56E62.
		mCEnergyTv.setText(Html.fromHtml("C能量 <font color=#F56E62>" + energy + "</font>"));
	}

	/**
	 * * 初始化推流器
	 *
	 * @param url
	 */
	private void initStreamer(String url)
	{
		// The URL is updated on every call, but the camera view is shown and the streamer
		// configured only on the first call; later create-room responses only change the URL.
		mI90KsyStreamerModel.updateUrl(url);
		if(!mSteamerInit)
		{
			mSteamerInit = true;
			startConnecting("直播服务器连接中");
			CameraGLSurfaceView mCameraGLSurfaceView = findViewById(R.id.cameraGLSurfaceView);
			mCameraGLSurfaceView.setVisibility(View.VISIBLE);
			// success increments the push counter before reporting, so the first success reports
			// count 1, which is not a reconnect, and the second reports 2, which is one. Both
			// success and failure record streamOK and call sendHeartBeat.
			mI90KsyStreamerModel.initConfig(this, url, mCameraGLSurfaceView, new I90KsyStreamerModel.PushStreamerStatus()
			{
				@Override
				public void onFrameDataSendSlow()
				{
					showToast("网络状况不佳");
				}

				@Override
				public void onReconnect()
				{
					// onReconnect only reopens the progress dialog; success dismisses it.
					startConnecting("直播服务器连接中...");
				}

				@Override
				public void success()
				{
					endConnecting();
					showToast("直播服务器连接成功");
					mStreamPushCounter.incrementAndGet();
					sendPushStreamerSuccess(mStreamPushCounter.get());
					streamOK = true;
					sendHeartBeat();
				}

				@Override
				public void failure()
				{
					// 推流失败，心跳中上报推流异常
					streamOK = false;
					sendHeartBeat();
				}

				@Override
				public void openCameraFailed(int cause)
				{
					// The cause code is ignored: any camera-open failure leads to the permission
					// dialog, which finishes the page on OK.
					showPermissionDialog("相机");
				}
			});
		}
	}

	/**
	 * * 获取观众列表回调
	 *
	 * @param isLoadingMore
	 * @param wyhUserBaseShowInfos
	 */
	@Override
	public void getAudience(boolean isLoadingMore, List<BeanWrapper<WyhUserBaseShowInfo>> wyhUserBaseShowInfos)
	{
		// When loading more, the offset equals the number of entries already held; for example, 20
		// held gives start 20, which with 10 rows per request is the third page. Otherwise the
		// list is fetched from 0, and the reply arrives through mGetAudienceResponse.
		getAudiences(isLoadingMore ? wyhUserBaseShowInfos.size() : 0);
	}

	@Override
	public void isConcern(boolean isConcern)
	{}

	/**
	 * * 获取观众列表
	 *
	 * @param start
	 */
	private void getAudiences(int start)
	{
		C2SGetAudienceRequest c2SGetAudienceRequest = new C2SGetAudienceRequest();
		c2SGetAudienceRequest.setRoomId(mRoomId);
		c2SGetAudienceRequest.setStart(start);
		c2SGetAudienceRequest.setRows(10);
		mLiveModel.getSocketConnector().send(c2SGetAudienceRequest);
	}

	/**
	 * * 获取主播关闭直播页面view
	 *
	 * @param s2CLiveRoomClosedMsg
	 * @return
	 */
	private View getHostColseLiveView(S2CLiveRoomClosedMsg s2CLiveRoomClosedMsg)
	{
		View view = showView(R.layout.group_live_host_colse_view);
		TextView countTv = view.findViewById(R.id.countTv);
		TextView cEnergyCountTv = view.findViewById(R.id.cEnergyCountTv);
		TextView finishTv = view.findViewById(R.id.finishTv);
		final TextView liveCloseTv = view.findViewById(R.id.liveCloseTv);
		// A forbidden close also marks the logged-in user's status as forbidLive in the app's user
		// state.
		if(s2CLiveRoomClosedMsg.isForbidden())
		{
			liveCloseTv.setText("因内容违规，停止直播");
			I90FrogsAppliaction.getInstance().getLoginUser().setStatus(WyhUserStatus.forbidLive);
		}
		else
			liveCloseTv.setText("直播已结束");
		TextView timeTv = view.findViewById(R.id.timeTv);
		int seconds = s2CLiveRoomClosedMsg.getDuration();
		//转换时分秒
		int h = seconds / 3600;
		int m = (seconds - h * 3600) / 60;
		int s = seconds - h * 3600 - m * 60;
		timeTv.setText(String.format(
				"直播时长 %s:%s:%s",
				h >= 10 ? h : String.format("0%s", h),
				m >= 10 ? m : String.format("0%s", m),
				s >= 10 ? s : String.format("0%s", s)
		));
		countTv.setText(String.valueOf(s2CLiveRoomClosedMsg.getUserCnt()));
		cEnergyCountTv.setText(String.valueOf(s2CLiveRoomClosedMsg.getEnergy()));
		finishTv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// Share icons are looked up on the activity, not on the returned view, and routed to
		// onClick, which dispatches them to the share cases.
		ImageView qqIv = findViewById(R.id.qq_share);
		ImageView qqZoneIv = findViewById(R.id.qqroom_share);
		ImageView wxIv = findViewById(R.id.wx_share);
		ImageView wxFriends = findViewById(R.id.wxroom_share);
		qqIv.setOnClickListener(this);
		qqZoneIv.setOnClickListener(this);
		wxIv.setOnClickListener(this);
		wxFriends.setOnClickListener(this);
		return view;
	}

	/**
	 * * 发送tcp推流成功
	 *
	 * @param pushCount
	 */
	private void sendPushStreamerSuccess(int pushCount)
	{
		C2SHostConnectLiveStreamMsg c2SHostConnectLiveStreamMsg = new C2SHostConnectLiveStreamMsg();
		c2SHostConnectLiveStreamMsg.setRoomId(mRoomId);
		// Any count above 1 marks the report as a reconnect.
		c2SHostConnectLiveStreamMsg.setReconnect(pushCount > 1);
		mLiveModel.getSocketConnector().send(c2SHostConnectLiveStreamMsg);
	}

	@Override
	public void onMute(long uid)
	{
		// Reports the user through reportAudience; no mute request is sent here, because muting
		// goes through onManageListener's popup.
		reportAudience(uid);
	}

	/**
	 * * 主播对观众管理
	 *
	 * @param uid
	 */
	@Override
	public void onManageListener(final long uid)
	{
		// Popup anchored at the back icon. mute sends a mute request for uid, and the confirmation
		// toast comes from mS2CMuteHostResponse.
		new I90HostManagetPopupWindow(this, new I90HostManagetPopupWindow.OnHostManageListener()
		{
			@Override
			public void mute()
			{// 禁言消息
				C2SMuteRequest c2SMuteRequest = new C2SMuteRequest();
				c2SMuteRequest.setRoomId(mRoomId);
				c2SMuteRequest.setUid(uid);
				mLiveModel.getSocketConnector().send(c2SMuteRequest);
			}

			@Override
			public void report()
			{
				reportAudience(uid);
			}
		}).show(mBackIv);
	}

	/**
	 * * 发送心跳
	 */
	private void sendHeartBeat()
	{
		// Sends a keepalive at once and then every 20 s (20 × 1000 ms) on the Timer's own thread,
		// reading streamOK at each run. Each call schedules one more repeating task on the shared
		// Timer, and tasks already scheduled keep running until onDestroy cancels it. After a
		// failure and then a success, two tasks send keepalives.
		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				C2SHostKeepaliveMsg c2SHostKeepaliveMsg = new C2SHostKeepaliveMsg();
				c2SHostKeepaliveMsg.setRoomId(mRoomId);
				c2SHostKeepaliveMsg.setStreamOK(streamOK);
				mLiveModel.getSocketConnector().send(c2SHostKeepaliveMsg);
			}
		};
		if(mTimer == null)
			mTimer = new Timer();
		mTimer.schedule(task, 0, 20 * 1000);
	}

	@Override
	public void onMessage(int msgId, Object msgParam)
	{
		super.onMessage(msgId, msgParam);
		// 1005 is the id subscribed in onCreate.
		if(msgId == 1005)
			showToast("分享成功");
	}

	@Override
	public void onBackPressed()
	{
		// Before the room closes, back behaves like the back icon and asks for confirmation;
		// afterwards it finishes directly.
		if(isCloseLive)
			finish();
		else
			onClick(mBackIv);
	}

	@Override
	public boolean requireReconnect()
	{
		// Reconnection is wanted only while the room is open.
		return !isCloseLive;
	}

	private void startConnecting(String message)
	{
		showProgressDialog(null, message, false);
	}

	private void endConnecting()
	{
		hideProgressDialog();
	}

	@Override
	public Object connect()
	{
		// Shows the reconnect dialog and starts a repeating VLScheduler job. On each tick, an
		// already-connected socket cancels the job and hides the dialog without a success toast.
		// Otherwise, when no attempt is in flight, connectToSocket is started; its success cancels
		// the job and calls notifyConnectSuc, which leads to the toast in handler.
		VLDebug.logD("<SocketConnecting>主播房间重连开始...");
		startConnecting("聊天服务器断开重连中");
		final AtomicInteger connectDelay = new AtomicInteger(200);
		// connectDelay.get() is evaluated once here, so the repeater receives 200; the increments
		// of 100 after each failed attempt change only the AtomicInteger.
		VLScheduler.instance.scheduleRepeat(500, connectDelay.get(), 1000, new VLAsyncHandler<VLScheduler.VLScheduleRepeater>(this, 1)
		{
			@Override
			protected void handler(boolean succeed)
			{
				if(succeed)
					endConnecting();
				showToast(succeed ? "聊天服务器连接成功!" : "聊天服务器连接失败，请检查网络设置");
			}

			private void notifyConnectSuc()
			{
				handlerSuccess();
			}

			@Override
			protected void progress(final VLScheduler.VLScheduleRepeater param)
			{
				if(mLiveModel.getSocketConnector().isConnected())
				{
					param.setCanceled();
					hideProgressDialog();
				}
				else if(!mIsConnecting)
				{
					// Each successful connection also resends the create-room request inside
					// connectToSocket.
					connectToSocket(new VLAsyncHandler<Object>(this, 0)
					{
						@Override
						protected void handler(boolean succeed)
						{
							if(succeed)
							{
								VLDebug.logD("<SocketConnectSuc>主播房间重连结束");
								param.setCanceled();
								endConnecting();
								notifyConnectSuc();
							}
							else
							{
								VLDebug.logD("<SocketConnectFail>主播房间重连结束");
								connectDelay.addAndGet(100);
							}
						}
					});
				}
			}
		});
		// Returns null; the outcome shows only through the dialog and toasts.
		return null;
	}

	/**
	 * 连接socket服务器
	 */
	private void connectToSocket(final VLAsyncHandler<Object> asyncHandler)
	{
		// Set before connectAsync and cleared first thing in the completion, so the reconnect
		// repeater sees an attempt in flight for exactly that span.
		mIsConnecting = true;
		mLiveModel.getSocketConnector().connectAsync(new IoFutureListener<ConnectFuture>()
		{
			@Override
			public void operationComplete(ConnectFuture connectFuture)
			{
				mIsConnecting = false;
				// The loading view is hidden through VLScheduler whether or not the connection
				// succeeded.
				VLScheduler.instance.schedule(0, 0, new VLBlock()
				{
					@Override
					protected void process(boolean cancel)
					{
						hideView(R.layout.group_live_loading);
					}
				});
				// The port is read only from a connected future, and a connected session with a
				// port of 0 or less still counts as failure.
				int localPort = connectFuture.isConnected() ? mLiveModel.getLocalAddressPort(connectFuture.getSession()) : 0;
				if(connectFuture.isConnected() && localPort > 0)
				{
					C2SCreateLiveRoomRequest c2SCreateLiveRoomRequest = new C2SCreateLiveRoomRequest();
					c2SCreateLiveRoomRequest.setRoomId(mRoomId);
					LiveAuthData liveAuthData = new LiveAuthData();
					WyhUser loginUser = I90FrogsAppliaction.getInstance().getLoginUser();
					// Without a logged-in user, the auth data carries uid -1 and a null token.
					liveAuthData.setUid(loginUser != null ? loginUser.getId() : -1);
					liveAuthData.setLiveToken(loginUser != null ? loginUser.getToken() : null);
					c2SCreateLiveRoomRequest.setAuthData(liveAuthData);
					mLiveModel.getSocketConnector().send(c2SCreateLiveRoomRequest);
					// handlerSuccess runs right after the request is handed to send, not after the
					// server answers; the answer arrives through mCreateLiveRoomResponse.
					if(asyncHandler != null)
						asyncHandler.handlerSuccess();
				}
				else if(asyncHandler != null)
					asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "socket服务器连接失败");
			}
		});
	}

	/**
	 * Each handler checks the message type before casting, so an object of another type under the
	 * same id is ignored.
	 */
	private SocketMessageHandler mLiveChatMsg = new SocketMessageHandler()
	{
		@Override
		public void onSocketMessage(int messageId, Object message)
		{
			if(message instanceof S2CLiveChatMsg)
				mTalkFragment.addLiveChatMsg((S2CLiveChatMsg)message);
		}
	};

	private SocketMessageHandler mLiveRoomReceiveGiftMsg = new SocketMessageHandler()
	{
		@Override
		public void onSocketMessage(int messageId, Object message)
		{
			if(message instanceof S2CLiveRoomReceiveGiftMsg)
			{
				// Adds a GIFT chat line and queues the gift animation. The animation view is
				// started only on the first gift, and isStartAnim is never reset in this class, so
				// later gifts are only queued through addGifts.
				S2CLiveRoomReceiveGiftMsg receiveGiftMsg = (S2CLiveRoomReceiveGiftMsg)message;
				S2CLiveChatMsg liveChatMsg = new S2CLiveChatMsg();
				liveChatMsg.setRoomId(mRoomId);
				liveChatMsg.setMsg("送一个" + receiveGiftMsg.getGift().getName());
				liveChatMsg.setMsgType(ChatMsgContentType.GIFT);
				liveChatMsg.setUinfo(receiveGiftMsg.getSendUinfo());
				mTalkFragment.addLiveChatMsg(liveChatMsg);
				mGiftAnimView.addGifts(receiveGiftMsg);
				if(!isStartAnim)
				{
					isStartAnim = true;
					mGiftAnimView.start();
				}
			}
		}
	};

	private SocketMessageHandler mEnterLiveRoomMsg = new SocketMessageHandler()
	{
		@Override
		public void onSocketMessage(int messageId, Object message)
		{
			if(message instanceof S2CEnterLiveRoomMsg)
			{
				S2CEnterLiveRoomMsg enterLiveRoomMsg = (S2CEnterLiveRoomMsg)message;
				S2CLiveChatMsg liveChatMsg = new S2CLiveChatMsg();
				liveChatMsg.setRoomId(mRoomId);
				liveChatMsg.setMsg(enterLiveRoomMsg.getUinfo().getNickname() + ":进入直播间");
				liveChatMsg.setMsgType(ChatMsgContentType.ENTER);
				liveChatMsg.setUinfo(enterLiveRoomMsg.getUinfo());
				mTalkFragment.addLiveChatMsg(liveChatMsg);
				// Entries for the logged-in user, compared by id through UserModel, appear in the
				// chat but are left out of the audience list.
				if(enterLiveRoomMsg.getUinfo().getId() != (getModel(UserModel.class).getLoginUser().getId()))
					mUsersFragment.addEnterLiveRoomMsg(enterLiveRoomMsg);
			}
		}
	};

	private boolean isStartAnim;

	private SocketMessageHandler mLeaveLiveRoomMsg = new SocketMessageHandler()
	{
		@Override
		public void onSocketMessage(int messageId, Object message)
		{
			if(message instanceof S2CLeaveLiveRoomMsg)
			{
				S2CLeaveLiveRoomMsg s2CLeaveLiveRoomMsg = (S2CLeaveLiveRoomMsg)message;
				mUsersFragment.addLeaveRoomMsg(s2CLeaveLiveRoomMsg);
			}
		}
	};

	private SocketMessageHandler mErrorMessage = new SocketMessageHandler()
	{
		@Override
		public void onSocketMessage(int messageId, Object message)
		{
			if(message instanceof ErrorMessage)
			{
				ErrorMessage errorMessage = (ErrorMessage)message;
				showToast(errorMessage.getMessage());
				// Every error message is shown, and code 3012 also closes the page.
				if(errorMessage.getCode() == 3012)
					finish();
			}
		}
	};

	private SocketMessageHandler mHostStateChanged = new SocketMessageHandler()
	{
		@Override
		public void onSocketMessage(int messageId, Object message)
		{
			if(message instanceof S2CHostStateChanged)
			{
				S2CHostStateChanged s2CHostStateChanged = (S2CHostStateChanged)message;
				setEnergy(s2CHostStateChanged.getEnergy());
			}
		}
	};

	/**
	 * * 获取观众列表响应
	 */
	private SocketMessageHandler mGetAudienceResponse = new SocketMessageHandler()
	{
		@Override
		public void onSocketMessage(int messageId, Object message)
		{
			if(message instanceof S2CGetAudienceResponse)
			{
				S2CGetAudienceResponse s2CGetAudienceResponse = (S2CGetAudienceResponse)message;
				mUsersFragment.addAudiences(s2CGetAudienceResponse.getAudiences());
			}
		}
	};

	/**
	 * 创建直播间回调
	 */
	private SocketMessageHandler mCreateLiveRoomResponse = new SocketMessageHandler()
	{
		@Override
		public void onSocketMessage(int messageId, Object message)
		{
			if(message instanceof S2CCreateLiveRoomResponse)
			{
				S2CCreateLiveRoomResponse createLiveRoomResponse = (S2CCreateLiveRoomResponse)message;
				// Fills the ID label, host info, nickname and logo for sharing, and the energy
				// label. It then requests the first audience page and hands the stream URL to
				// initStreamer, which starts the camera push.
				mIdTv.setText(String.format("ID: %s", createLiveRoomResponse.getHostUid()));
				mUsersFragment.setHostInfo(createLiveRoomResponse.getRoomInfo(), true);
				mNickName = createLiveRoomResponse.getRoomInfo().getHostUinfo().getNickname();
				mLogoPath = createLiveRoomResponse.getRoomInfo().getLogo();
				setEnergy(createLiveRoomResponse.getRoomInfo().getHostUinfo().getEnergy());
				// 创建房间成功，获取观众列表并初始化推流器
				getAudiences(0);
				initStreamer(createLiveRoomResponse.getStreamUrl()); }
		}
	};

	/**
	 * Registered for the close response but does nothing; the page reacts to the room-closed
	 * message instead.
	 */
	private SocketMessageHandler mS2CHostCloseLiveRoomResponse = new SocketMessageHandler()
	{
		@Override
		public void onSocketMessage(int messageId, Object message)
		{

		}
	};

	private SocketMessageHandler mLiveRoomClosedMsg = new SocketMessageHandler()
	{
		@Override
		public void onSocketMessage(int messageId, Object message)
		{
			if(message instanceof S2CLiveRoomClosedMsg)
			{
				// Set before the summary view is built. From here on, requireReconnect returns
				// false, back finishes at once, and onPause no longer reports background switches.
				isCloseLive = true;
				S2CLiveRoomClosedMsg s2CLiveRoomClosedMsg = (S2CLiveRoomClosedMsg)message;
				getHostColseLiveView(s2CLiveRoomClosedMsg); }
		}
	};

	private SocketMessageHandler mS2CMuteAudienceMsg = new SocketMessageHandler()
	{
		@Override
		public void onSocketMessage(int messageId, Object message)
		{
			if(message instanceof S2CMuteAudienceMsg)
			{
				// Shown as a SYS chat line with the server's text and the user info from the
				// message.
				S2CMuteAudienceMsg s2CMuteAudienceMsg = (S2CMuteAudienceMsg)message;
				S2CLiveChatMsg liveChatMsg = new S2CLiveChatMsg();
				liveChatMsg.setRoomId(mRoomId);
				liveChatMsg.setMsgType(ChatMsgContentType.SYS);
				liveChatMsg.setMsg(s2CMuteAudienceMsg.getMsg());
				liveChatMsg.setUinfo(s2CMuteAudienceMsg.getuInfo());
				mTalkFragment.addLiveChatMsg(liveChatMsg);
			}
		}
	};

	private SocketMessageHandler mS2CMuteHostResponse = new SocketMessageHandler()
	{
		@Override
		public void onSocketMessage(int messageId, Object message)
		{
			if(message instanceof S2CMuteHostResponse)
				showToast("禁言成功");
		}
	};

	private SocketMessageHandler mLiveRoomStartMsg = new SocketMessageHandler()
	{
		@Override
		public void onSocketMessage(int messageId, Object message)
		{
			if(message instanceof S2CLiveRoomStartMsg)
			{
				S2CLiveRoomStartMsg s2CLiveRoomStartMsg = (S2CLiveRoomStartMsg)message;
				// Passes the online count from the start message to UsersFragment.
				mUsersFragment.setRoomCount(s2CLiveRoomStartMsg.getOnlineCnt());
			}
		}
	};

	private SocketMessageHandler mS2CShareLiveRoomMsg = new SocketMessageHandler()
	{
		@Override
		public void onSocketMessage(int messageId, Object message)
		{
			if(message instanceof S2CShareLiveRoomMsg)
			{
				S2CShareLiveRoomMsg shareLiveRoomMsg = (S2CShareLiveRoomMsg)message;
				S2CLiveChatMsg liveChatMsg = new S2CLiveChatMsg();
				liveChatMsg.setRoomId(mRoomId);
				// Shown as a SHARE chat line with fixed text and the sharer's info.
				liveChatMsg.setMsg("分享了主播");
				liveChatMsg.setMsgType(ChatMsgContentType.SHARE);
				liveChatMsg.setUinfo(shareLiveRoomMsg.getUinfo());
				mTalkFragment.addLiveChatMsg(liveChatMsg);
			}
		}
	};

	/**
	 * * 显示没有相机权限的dialog
	 */
	private void showPermissionDialog(String permission)
	{
		// The permission name is inserted into the message text, and confirming finishes the page.
		I90Dialog.showOkDialog(
				"提示",
				String.format("%s权限未打开，请开启C区相机权限，并重启应用", permission),
				"确定",
				this,
				false,
				new VLResHandler()
				{
					@Override
					protected void handler(boolean succeed)
					{
						if(succeed)
							finish();
					}
				}
		);
	}

	/**
	 * * 举报观众
	 *
	 * @param uid
	 */
	private void reportAudience(long uid)
	{
		WyhSnsHandler handler = mLiveModel.getAPIHandler(WyhSnsHandler.class);
		// The second argument is passed as null. A non-null result is treated as success and
		// toasted, and a null result shows nothing here.
		handler.impeachUser(uid, null, new I90RPCCallbackHandler<String>(this)
		{
			@Override
			protected void handleResult(String result)
			{
				if(result != null)
					showToast("举报成功");
			}
		});
	}
}
