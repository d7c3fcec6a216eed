/*
 * Lets a host set up a live room before going on air by picking and uploading a cover image,
 * entering a title and optionally choosing one of four share targets, then creating the room
 * through the live RPC handler. The uploaded cover key is kept both in mCreateLiveRoomForm and in
 * shared preferences, so a later visit starts with the last uploaded cover. Tapping start
 * validates the title and cover, creates the room, and then either opens LiveActivity directly or
 * shares first. A successful QQ share opens the room from its callback, while the WeChat paths
 * rely on message 1005 and the room id saved in mRoomId.
 */
package com.i90s.app.frogs.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.CreateLiveRoomForm;
import com.i90.wyh.web.dto.CreateLiveRoomResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90ImageUtils;
import com.i90s.app.frogs.I90OssModel;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.LiveHandler;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.I90LoadLocalPhotoPopupWindow;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.share.I90ShareModel;
import com.i90s.app.frogs.share.ShareBean;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class StartLiveActivity extends I90FrogsActivity implements View.OnClickListener {

    private I90GlideModel mI90GlideModel;
    private I90OssModel mI90OssModel;
    private I90ShareModel mShareModel;

    private ImageView mImageView;
    private EditText mTitleEt;
    private TextView mDescrTv;

    private CreateLiveRoomForm mCreateLiveRoomForm;
    private ImageView mQQShare, mQQRoomShare, mWXShare, mWXFriendsShare;
    private TextView mLiveDescrTv;
    // 存储全部分享方式及选中的分享方式
    private List<StartLiveShareBean> mStartLiveShareBeans = new ArrayList<>();
    /**
     * Holds at most one bean, because setSelectStatus leaves only the tapped icon selected, or
     * none at all; at startup it holds the WeChat Moments bean, which is the last one created.
     */
    private List<StartLiveShareBean> mSelectShareBean = new ArrayList<>();

    // 获取房间ID，分享完毕之后用
    private long mRoomId;

    // 标识SharePreferences
    private static final String HOST_COVER = "hostcover";

    /**
     * Supplies bean ids: incrementAndGet hands out 1, 2, 3 and 4 in the order QQ, QQ Zone, WeChat,
     * WeChat Moments, and setSelectStatus matches entries in the selected list by these ids.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    /**
     * Starts the screen with no extras; everything it needs is read from models and shared
     * preferences.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, StartLiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_live);

        mI90GlideModel = getModel(I90GlideModel.class);
        mI90OssModel = getModel(I90OssModel.class);
        mShareModel = getModel(I90ShareModel.class);

            /*finishTv 关闭按钮
             *startLiveTv 开始直播
             *userAgreementTv 直播协议*/
        ImageView finishTv = findViewById(R.id.finishTv);
        TextView startLiveTv = findViewById(R.id.startLiveTv);
        TextView userAgreementTv = findViewById(R.id.userAgreementTv);
        mImageView = findViewById(R.id.imageView);
        mTitleEt = findViewById(R.id.titleEt);
        mDescrTv = findViewById(R.id.descrTv);

        mCreateLiveRoomForm = new CreateLiveRoomForm();

        // QQ分享
        mQQShare = findViewById(R.id.qq_share);
        // QQ空间分享
        mQQRoomShare = findViewById(R.id.qqroom_share);
        // 微信分享
        mWXShare = findViewById(R.id.wx_share);
        // 微信朋友圈分享
        mWXFriendsShare = findViewById(R.id.wxroom_share);
        // 描述TextView
        mLiveDescrTv = findViewById(R.id.liveDescrTv);

        // Corner radius for the cover preview, 6 dp converted to pixels; the same value is used
        // again after an upload.
        int radius = VLUtils.dip2px(6);

        // A saved cover key means an earlier upload, so it goes straight into the form and isCheck
        // passes without a new upload; the preview then loads it with the same style string used
        // for share links. Without a saved key, the add-cover drawable is shown and the form has
        // no logo yet.
        if (VLUtils.stringIsEmpty(getSharedPreferences().getString(HOST_COVER, null))) {
            mI90GlideModel.loadDrawableRes(this, R.drawable.ic_add_cover, mImageView, radius);
        } else {
            mCreateLiveRoomForm.setRoomLogo(getSharedPreferences().getString(HOST_COVER, null));
            mI90GlideModel.loadCornersImage(this, getSharedPreferences().getString(HOST_COVER, null),
                    radius, mImageView, "@!video-cover-mid");
        }

        // Shows the "tap to change cover" hint when a cover was saved, and the "first time you
        // must add a cover" hint otherwise.
        setDescr(VLUtils.stringIsNotEmpty(getSharedPreferences().getString(HOST_COVER, null)));

        mTitleEt.setFocusable(true);
        mTitleEt.requestFocus();
        mTitleEt.setFocusableInTouchMode(true);

        // Colored agreement text; tapping it opens the agreement page through onClick.
        userAgreementTv.setText(Html.fromHtml("我已同意<font color=#52CCC0>C区直播协议</font>"));

        mImageView.setOnClickListener(this);
        finishTv.setOnClickListener(this);
        startLiveTv.setOnClickListener(this);
        userAgreementTv.setOnClickListener(this);

        // 初始化分享
        initShareBean();

        // Subscribes to message 1005, which onMessage uses to open the room that was created.
        registerMessageIds(1005);
    }

    /**
     * 初始化分享
     */
    private void initShareBean() {
        // ImageView集合
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(mQQShare);
        imageViews.add(mQQRoomShare);
        imageViews.add(mWXShare);
        imageViews.add(mWXFriendsShare);
        // Each of the four icons becomes a bean; index i picks the share type and its two
        // drawables, and only i == 3 starts selected, so the default target is WeChat Moments.
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);
            imageView.setOnClickListener(this);
            StartLiveShareBean startLiveShareBean = new StartLiveShareBean();
            startLiveShareBean.setImageView(imageView);
            startLiveShareBean.setSelect(i == imageViews.size() - 1);
            startLiveShareBean.setId(mAtomicInteger.incrementAndGet());
            switch (i) {
                case 0:
                    startLiveShareBean.setShare(Share.QQ);
                    startLiveShareBean.setSelRes(R.drawable.ic_qq_select);
                    startLiveShareBean.setUnSelRes(R.drawable.ic_qq_unselect);
                    break;
                case 1:
                    startLiveShareBean.setShare(Share.QQZONE);
                    startLiveShareBean.setSelRes(R.drawable.ic_qq_zone_select);
                    startLiveShareBean.setUnSelRes(R.drawable.ic_qq_zone_unselect);
                    break;
                case 2:
                    startLiveShareBean.setShare(Share.WX);
                    startLiveShareBean.setSelRes(R.drawable.ic_wx_select);
                    startLiveShareBean.setUnSelRes(R.drawable.ic_wx_unselect);
                    break;
                case 3:
                    startLiveShareBean.setShare(Share.WXFRIENDS);
                    startLiveShareBean.setSelRes(R.drawable.ic_wx_friends_select);
                    startLiveShareBean.setUnSelRes(R.drawable.ic_wx_friends_unselect);
                    break;
            }
            // Both drawables must be set before this call, because setImageRes does nothing while
            // either of them is 0.
            startLiveShareBean.setImageRes();
            mStartLiveShareBeans.add(startLiveShareBean);
            if (startLiveShareBean.isSelect()) {
                mSelectShareBean.add(startLiveShareBean);
            }
            // 设置分享方式的对应的描述文字
            setShareText();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cover picking: the popup returns a cropped bitmap, which is encoded as JPEG and
            // uploaded. The form, the preferences and the preview change only after the upload
            // succeeds.
            case R.id.imageView:
                CommonDialogFactory.createLoadLocalPhotoPopupWindow(StartLiveActivity.this,
                        true, new VLAsyncHandler<I90LoadLocalPhotoPopupWindow.LoadPhotoResult>(this, 0) {
                            @Override
                            protected void handler(boolean succeed) {
                                if (succeed) {
                                    final I90LoadLocalPhotoPopupWindow.LoadPhotoResult result = getParam();
                                    Bitmap bitmap = result.getCutResult();
                                    String type;
                                    // Debug builds upload under a separate key prefix, so their
                                    // covers stay apart from release ones.
                                    if (I90FrogsAppliaction.getInstance().appIsDebug()) {
                                        type = "live/debug_hostcover";
                                    } else {
                                        type = "live/hostcover";
                                    }
                                    // Encodes at quality 70 first. If the result is 10 * 1024 *
                                    // 1024 = 10,485,760 bytes or more, the bitmap is shrunk by
                                    // compressImage and re-encoded at quality 100.
                                    byte[] photoBytes = VLUtils.bitmapToJpegBytes(bitmap, 70); // jpeg
                                    if (photoBytes.length >= 10 * 1024 * 1024) {
                                        photoBytes = VLUtils.bitmapToJpegBytes(I90ImageUtils.compressImage(bitmap), 100);
                                    }
                                    // Builds the key from the prefix, the logged-in user's id and
                                    // ".jpg"; it is final because the upload callback stores it.
                                    final String key = I90OssModel.generateOSSKey(type, getModel(UserModel.class).getLoginUser().getId(), ".jpg"); // jpeg
                                    final String fileName = mI90OssModel.getRocordThumbnaiName();
                                    mI90OssModel.putBytes(fileName, key, photoBytes, new VLAsyncHandler<String>(this, 0) {
                                        @Override
                                        protected void handler(boolean succeed) {
                                            // Only negative codes get a network toast; a failure
                                            // with any other code ends silently and leaves the old
                                            // cover in place.
                                            if (!succeed) {
                                                if (getCode() < 0) {
                                                    showToast("联网出错，请检查网络");
                                                }
                                            } else {
                                                mCreateLiveRoomForm.setRoomLogo(key);

                                                // Saving the key here lets onCreate restore this
                                                // cover on the next visit.
                                                getSharedPreferences().edit().putString(HOST_COVER, key).apply();
                                                // 加载上传后的封面作为圆角图片
                                                mI90GlideModel.loadCornersImage(StartLiveActivity.this, key, VLUtils.dip2px(6), mImageView, "");
                                                // 将描述文字改为 点击可修改图片
                                                setDescr(true);
                                            }
                                        }
                                    });
                                }
                            }
                        }).show(mImageView);
                break;
            // Closes the screen without creating a room.
            case R.id.finishTv:
                finish();
                break;
            // All four share icons go through setSelectStatus, which toggles the tapped icon and
            // clears the rest.
            case R.id.qq_share:
                setSelectStatus(mQQShare);
                break;
            case R.id.qqroom_share:
                setSelectStatus(mQQRoomShare);
                break;
            case R.id.wx_share:
                setSelectStatus(mWXShare);
                break;
            case R.id.wxroom_share:
                setSelectStatus(mWXFriendsShare);
                break;
            case R.id.startLiveTv:
                // isCheck shows its own toast when it fails, so nothing else happens in that case.
                if (isCheck()) {
                    // When a share target is chosen, the room is created first, because the share
                    // content needs the room id and the host nickname from the result.
                    if (mSelectShareBean.size() > 0) {
                        // 创建直播room
                        createLiveRoom(new VLAsyncHandler<Object>(this, 0) {
                            @Override
                            protected void handler(boolean succeed) {
                                if (succeed) {
                                    CreateLiveRoomResult createLiveRoomResult = (CreateLiveRoomResult) getParam();
                                    long roomId = createLiveRoomResult.getRoomId();
                                    Object[] shareValue = new Object[]{createLiveRoomResult.getHostUinfo().getNickname()};
                                    Object[] extraValue = new Object[]{};
                                    String roomLogo = mI90GlideModel.getShareUri(mCreateLiveRoomForm.getRoomLogo(), "@!video-cover-mid");
                                    ShareBean shareBean = ShareBean.getShareBean("hoststartlive", roomId, roomLogo, shareValue, extraValue);
                                    // 取第一个选中的分享方式执行分享
                                    final StartLiveShareBean startLiveShareBean = mSelectShareBean.get(0);
                                    // Kept in a field so onMessage can open the room after a
                                    // WeChat share, whose handler does not navigate.
                                    mRoomId = createLiveRoomResult.getRoomId();
                                    // The QQ and QQ Zone callbacks open the room on success, while
                                    // both WeChat cases only show a toast on failure. WeChat
                                    // Moments differs from WeChat only in setting flag 1 on the
                                    // share bean.
                                    switch (startLiveShareBean.getShare()) {
                                        case QQ:
                                            mShareModel.qqShare(StartLiveActivity.this, shareBean,
                                                    getQQShareAsyncHandler(mRoomId));
                                            break;
                                        case QQZONE:
                                            mShareModel.qzoneShare(StartLiveActivity.this, shareBean,
                                                    getQQShareAsyncHandler(mRoomId));
                                            break;
                                        case WX:
                                            mShareModel.share2WeiXin(shareBean, getWXShareAsyncHandler());
                                            break;
                                        case WXFRIENDS:
                                            shareBean.setFlag(1);
                                            mShareModel.share2WeiXin(shareBean, getWXShareAsyncHandler());
                                            break;
                                    }
                                }
                            }
                        });
                        // Returning here stops the plain create-and-enter path below from calling
                        // createLiveRoom a second time.
                        return;
                    }
                    // No share target is chosen, so the room is created and entered directly.
                    createLiveRoom(new VLAsyncHandler<Object>(this, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (succeed) {
                                CreateLiveRoomResult result = (CreateLiveRoomResult) getParam();
                                startRoomActivity(result.getRoomId());
                            }
                        }
                    });
                }
                break;
            case R.id.userAgreementTv:
                // The agreement opens only when the app config has a web URL map, and the page is
                // looked up under "live_protocol".
                if (I90FrogsAppliaction.getInstance().getAppConfig().getWebUrls() != null) {
                    String liveProtocol = I90FrogsAppliaction.getInstance().getAppConfig().getWebUrls().get("live_protocol");
                    I90WebViewActivity.startSelf(StartLiveActivity.this, liveProtocol, "直播协议");
                }
                break;
        }
    }

    /**
     * Checks the title first and then the cover, and each failure shows its own toast. The title
     * is trimmed before the check, so a title made only of spaces fails.
     */
    private boolean isCheck() {
        if (VLUtils.stringIsEmpty(mTitleEt.getText().toString().trim())) {
            showToast("请填写标题内容");
            return false;
        }
        // The cover comes either from the saved preference read in onCreate or from a successful
        // upload; an image that was picked but not uploaded doesn't count.
        if (VLUtils.stringIsEmpty(mCreateLiveRoomForm.getRoomLogo())) {
            showToast("请选择直播封面");
            return false;
        }
        return true;
    }

    /**
     * Copies the trimmed title into the shared form, which already holds the cover key, sends the
     * form and passes the outcome to asyncHandler. A null result is turned into a failure with a
     * message, so the success branches of callers can safely cast getParam to
     * CreateLiveRoomResult.
     */
    private void createLiveRoom(final VLAsyncHandler<Object> asyncHandler) {
        mCreateLiveRoomForm.setTitle(mTitleEt.getText().toString().trim());
        LiveHandler liveHandler = getModel(LiveModel.class).getAPIHandler(LiveHandler.class);
        liveHandler.createLiveRoom(mCreateLiveRoomForm, new I90RPCCallbackHandler<CreateLiveRoomResult>(StartLiveActivity.this) {

            @Override
            protected void handleResult(CreateLiveRoomResult result) {
                if (result == null) {
                    if (asyncHandler != null) {
                        asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "result为null");
                    }
                    return;
                }
                if (asyncHandler != null) {
                    asyncHandler.handlerSuccess(result);
                }
            }

            @Override
            protected void handleError(RPCException error) {
                // The base class error handling runs first, then the RPC code and message are
                // passed on to the caller's handler.
                super.handleError(error);
                if (asyncHandler != null) {
                    asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, error.getCode(), error.getMessage());
                }
            }
        });
    }

    /**
     * 根据传入的参数设置文本显示内容
     *
     * @param boo true 点击可更改直播封面 false 首次必须添加直播封面
     */
    private void setDescr(boolean boo) {
        mDescrTv.setText(boo ? "点击可更改直播封面" : "首次必须添加直播封面");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a touch-down is checked, and every event is still passed to super so normal
        // dispatch continues.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (VLUtils.isShouldHideInput(getCurrentFocus(), event)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Makes selection exclusive and toggleable. Example: with WeChat Moments selected, tapping QQ
     * sets QQ to true and all others to false, so Moments is removed from mSelectShareBean and QQ
     * is added. Tapping QQ again sets it to false as well, which empties the list, and
     * setShareText then shows the default hint.
     */
    private void setSelectStatus(ImageView imageView) {
        for (StartLiveShareBean startLiveShareBean : mStartLiveShareBeans) {

            // 设置选中状态，点击是哪一个，哪一个就相反，其余为false
            startLiveShareBean.setSelect(imageView == startLiveShareBean.getImageView()
                    && !startLiveShareBean.isSelect());
            // 切换图片
            startLiveShareBean.setImageRes();

            // Removes this bean from the selected list if it is there and is now unselected. A
            // bean that stays selected was not selected before the tap, so it is never added to
            // the list twice.
            for (Iterator<StartLiveShareBean> iterator = mSelectShareBean.iterator();
                 iterator.hasNext(); ) {
                StartLiveShareBean seleectShareBean = iterator.next();
                if (seleectShareBean.getId() == startLiveShareBean.getId()) {
                    if (!startLiveShareBean.isSelect()) {
                        iterator.remove();
                    }
                }
            }

            if (startLiveShareBean.isSelect()) {
                mSelectShareBean.add(startLiveShareBean);
            }
        }
        // 设置分享方式的对应的描述文字
        setShareText();
    }

    /**
     * 设置点击开始直播的描述文本
     */
    @SuppressLint("SetTextI18n")
    private void setShareText() {
        // 如果集合中有选中的分享对象，就需要显示，反之则显示默认文字
        if (mSelectShareBean.size() > 0) {
            // 遍历出集合中保存的分享对象，设置不同文字
            for (StartLiveShareBean startLiveShareBean : mSelectShareBean) {
                // There is at most one selected entry, so the loop sets the hint once.
                if (Share.QQ.equals(startLiveShareBean.getShare())) {
                    mLiveDescrTv.setText("点击“开始直播”后会跳转QQ分享");
                } else if (Share.QQZONE.equals(startLiveShareBean.getShare())) {
                    mLiveDescrTv.setText("点击“开始直播”后会跳转QQ空间分享");
                } else if (Share.WX.equals(startLiveShareBean.getShare())) {
                    mLiveDescrTv.setText("点击“开始直播”后会跳转微信分享");
                } else if (Share.WXFRIENDS.equals(startLiveShareBean.getShare())) {
                    mLiveDescrTv.setText("点击“开始直播”后会跳转微信朋友圈分享");
                }
            }
        } else {
            mLiveDescrTv.setText("分享直播给好友增加人气");
        }
    }

    /**
     * 获取QQ分享的接口回调
     */
    private VLAsyncHandler<Object> getQQShareAsyncHandler(final long roomId) {
        // On success, opens the room whose id was passed in; on failure, shows the handler's
        // string and stays on this screen.
        return new VLAsyncHandler<Object>(this, 0) {
            @Override
            protected void handler(boolean succeed) {
                if (!succeed) {
                    showToast(getStr());
                } else {
                    startRoomActivity(roomId);

                }
            }

        };
    }

    /**
     * 返回微信分享的回调接口
     */
    private VLAsyncHandler<Object> getWXShareAsyncHandler() {
        // Only shows the failure string; entering the room after a WeChat share happens through
        // message 1005.
        return new VLAsyncHandler<Object>(this, 0) {
            @Override
            protected void handler(boolean succeed) {
                if (!succeed) {
                    showToast(getStr());
                }
            }
        };
    }

    @Override
    public void onMessage(int messageId, Object param) {
        super.onMessage(messageId, param);
        switch (messageId) {
            case 1005:
                // Ignores the message until a room has been created on the share path.
                if (mRoomId != 0) {
                    startRoomActivity(mRoomId);
                }
                break;
        }
    }

    /**
     * Finishing this screen after launching the room means pressing back does not return to the
     * setup screen.
     */
    private void startRoomActivity(long roomId) {
        LiveActivity.startSelf(StartLiveActivity.this, roomId);
        finish();
    }
}
