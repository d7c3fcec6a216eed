/*
 * Shows the details of a single job whose id arrives as an intent extra, loads it through
 * TradeHandler, and fills an embedded PositionDetailFragment, the applicant count, up to eight
 * applicant avatars and a register button. A tap on register checks login, a completed profile
 * and, when app config requires it, real-name verification, then opens RegistDialogFragment. That
 * dialog's onRegistClick callback calls applyJob, which on success updates the avatars, count and
 * button locally without reloading. The share button opens a ShareDialog that sends a job link to
 * WeChat, QQ, Qzone or the clipboard. The registration dialog and sharing both do nothing until
 * the detail result has been stored.
 */
package com.i90s.app.frogs.project;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.profile.Realauth;
import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.trade.CommonTradeOperResult;
import com.i90.wyh.web.dto.trade.GetJobDetailResult;
import com.i90.wyh.web.dto.trade.UserJobUIState;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.TradeHandler;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.mine.CertificationActivity;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.resume.ResumeEditActivity;
import com.i90s.app.frogs.share.I90ShareModel;
import com.i90s.app.frogs.share.ShareBean;
import com.i90s.app.frogs.share.ShareDialog;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PositionDetailActivity extends I90FrogsActivity implements View.OnClickListener, RegistDialogFragment.OnRegistClickListener {

    /**
     * Extra key used by getIntent to store the job id as a long. onCreate reads it back with a
     * default of 0.
     */
    public static String POSITION_ID = "POSITION_ID";

    private long mPositionId;

    private TextView mRegistTv;
    private TextView mNumTv;
    private LinearLayout mContainer;
    private View mRigthIv;
    /**
     * Null until the first detail response arrives. onClick and share check it before using job
     * data.
     */
    private GetJobDetailResult mGetJobDetailResult;
    /**
     * Local applicant list. It is filled from the loaded result and grows by one entry for each
     * successful apply.
     */
    private List<WyhUserBaseViewInfo> mWyhUserBaseViewInfos = new ArrayList<>();
    /**
     * Kept locally so a successful apply can increment the displayed count without a new request.
     */
    private int mApplyCount;

    public static void startSelf(Context context, long id) {
        context.startActivity(getIntent(context, id));
    }

    public static Intent getIntent(Context context, long id) {
        Intent intent = new Intent(context, PositionDetailActivity.class);
        intent.putExtra(POSITION_ID, id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_detail);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        // The returned view is kept so onClick can recognise share taps by identity rather than by
        // id.
        mRigthIv = I90FrogsTitleBar.setRightText(titleBar, "分享", this);
        I90FrogsTitleBar.init(titleBar, "职位详情");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);

        // An id of 0 is treated as missing. In that case the register button gets no listener and
        // no detail request is sent.
        mPositionId = getIntent().getLongExtra(POSITION_ID, 0);
        if (mPositionId != 0) {
            mRegistTv = findViewById(R.id.registTv);
            mNumTv = findViewById(R.id.numTv);

            mRegistTv.setOnClickListener(this);
            mRigthIv.setOnClickListener(this);
            TextView robbersText = findViewById(R.id.robbersText);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_robbers_green);
            // An 18dp bounds is set because setCompoundDrawables draws a drawable only within
            // bounds already set.
            drawable.setBounds(0, 0, VLUtils.dip2px(18), VLUtils.dip2px(18));
            robbersText.setCompoundDrawables(drawable, null, null, null);
            getJobDetail();
        }
    }

    private void getJobDetail() {
        // The callback is bound to this activity, and the non-error result is passed straight to
        // updateUi.
        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class).getJobDetail(mPositionId, new I90RPCCallbackHandler<GetJobDetailResult>(this) {
            @Override
            protected void handleResult(GetJobDetailResult result) {
                updateUi(result);
            }
        });
    }

    private void updateUi(GetJobDetailResult result) {
        if (null != result) {
            mGetJobDetailResult = result;


            // The fragment is declared in the layout and found by id. The cast assumes it is a
            // PositionDetailFragment.
            PositionDetailFragment fragment = (PositionDetailFragment) getSupportFragmentManager().findFragmentById(R.id.positionDetailFragment);
            fragment.setJobDetail(result.getJobData(), "TAG_COMMON");

            mApplyCount = result.getApplyCnt();
            updateRegistersCount(mApplyCount);

            // The container is looked up here rather than in onCreate. applyJob can call
            // updateRegisters only after the registration dialog, which needs a loaded result, so
            // the container is set by then.
            mContainer = findViewById(R.id.container);
            // Applicants from the response are appended to the local list rather than replacing
            // it.
            mWyhUserBaseViewInfos.addAll(result.getApplyUsers());

            updateRegisters(mWyhUserBaseViewInfos);
            // When the logged-in user's id equals the id of the user attached to the job, the
            // register button is hidden. Otherwise it is styled from the server's button state.
            if (getModel(UserModel.class).getLoginUser() != null && getModel(UserModel.class).getLoginUser().getId() ==
                    result.getJobData().getJobInfo().getUserViewInfo().getId()) {
                mRegistTv.setVisibility(View.GONE);
            } else {
                updateRegistState(result.getButtonState());
            }
        }
    }

    private void updateRegistersCount(int count) {
        mNumTv.setText(String.format("%s人", count));
    }

    private void updateRegisters(List<WyhUserBaseViewInfo> wyhUserBaseViewInfos) {
        // A null or empty list leaves the avatar row as it is. It is not cleared.
        if (null != wyhUserBaseViewInfos && wyhUserBaseViewInfos.size() > 0) {
            mContainer.removeAllViews();
            // At most eight avatars are shown. With 11 applicants only indexes 0 to 7 are drawn.
            // subList is a view of the list and not a copy.
            List<WyhUserBaseViewInfo> userBaseViewInfos = wyhUserBaseViewInfos.size() > 8 ? wyhUserBaseViewInfos.subList(0, 8) : wyhUserBaseViewInfos;
            for (final WyhUserBaseViewInfo wyhUserBaseViewInfo : userBaseViewInfos) {
                try {
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams params = VLUtils.paramsLinear(VLUtils.dip2px(36), VLUtils.dip2px(36));
                    params.setMargins(0, 0, VLUtils.dip2px(8), 0);
                    // Without a head icon URL, the default portrait resource is loaded as a circle
                    // instead.
                    if (VLUtils.stringIsEmpty(wyhUserBaseViewInfo.getHeadIconUrl())) {
                        getModel(I90GlideModel.class).loadCircleDrawableRes(this, R.drawable.ic_portrait_default, imageView);
                    } else {
                        getModel(I90GlideModel.class).loadCircleImage(this, wyhUserBaseViewInfo.getHeadIconUrl(), imageView, "@!user-icon-small");
                    }
                    // Each avatar opens OtherDataActivity with that applicant's user id.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OtherDataActivity.startSelf(PositionDetailActivity.this, wyhUserBaseViewInfo.getId());
                        }
                    });
                    mContainer.addView(imageView, params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * A null state leaves the button's text and enabled flag unchanged. Here the background is a
     * flat colour, not a drawable resource.
     */
    private void updateRegistState(UserJobUIState userJobUIState) {
        if (null != userJobUIState) {
            mRegistTv.setText(userJobUIState.getStateText());
            mRegistTv.setEnabled(userJobUIState.isCanApply());
            mRegistTv.setBackgroundColor(userJobUIState.isCanApply() ? 0xFFF8CB50 : 0xFFD7D9DB);
        }
    }

    @Override
    public void onClick(View v) {
        // The share view is matched by reference before the switch on view ids.
        if (v == mRigthIv) {
            share();
        } else {
            switch (v.getId()) {
                case R.id.registTv:
                    WyhUser wyhUser = getModel(UserModel.class).getLoginUser();
                    // A user who is not logged in is sent to the login screen, and no further
                    // checks run.
                    if (wyhUser == null) {
                        LoginActivity.startSelf(PositionDetailActivity.this);
                    } else if (!wyhUser.isProfileCompleted()) {
                        // With an incomplete profile, the dialog's confirm action opens resume
                        // editing. The return stops registration either way.
                        I90Dialog.showOkCancelDialog("您尚未填写简历，请先去完善简历", "去完善", "取消", this, new VLResHandler() {
                            @Override
                            protected void handler(boolean succeed) {
                                if (succeed) {
                                    ResumeEditActivity.startSelf(PositionDetailActivity.this);
                                }
                            }
                        });
                        return;
                    } else {

                        AppClientConfig appClientConfig = I90FrogsAppliaction.getInstance().getAppConfig();
                        Map<String, String> map = appClientConfig.getGeneralFieldInfo();
                        // The real-name check runs only when the config map exists, is non-empty
                        // and maps job_req_realauth to exactly "true". Otherwise it is skipped.
                        if (null != map && map.size() > 0 && "true".equals(map.get("job_req_realauth"))) {
                            // Any verification value other than Realauth.authSuccess blocks
                            // registration and offers the certification screen instead.
                            if (!Realauth.authSuccess.equals(wyhUser.getRealauth())) {
                                I90Dialog.showOkCancelDialog("您尚未实名认证，请先上传身份证", "上传", "取消", this, new VLResHandler() {
                                    @Override
                                    protected void handler(boolean succeed) {
                                        if (succeed) {
                                            CertificationActivity.startSelf(PositionDetailActivity.this);
                                        }
                                    }
                                });
                                return;
                            }
                        }

                        // The dialog gets the job info and the user's remaining count from the
                        // loaded result. Before loading, the tap does nothing.
                        if (null != mGetJobDetailResult) {
                            RegistDialogFragment.RegistData registData = new RegistDialogFragment.RegistData();
                            registData.setWyhJobInfo(mGetJobDetailResult.getJobData().getJobInfo());
                            registData.setUserLeftCnt(mGetJobDetailResult.getUserLeftCnt());
                            // Shown through the framework fragment manager, unlike the detail
                            // fragment, which is found through the support manager.
                            RegistDialogFragment.newInstance(registData).show(getFragmentManager(), "dialog");
                        }

                    }
                    break;
            }
        }
    }

    private void applyJob() {
        // A null result is ignored. Only a non-null result updates the screen.
        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class).applyJob(mPositionId, new I90RPCCallbackHandler<CommonTradeOperResult>(this) {
            @Override
            protected void handleResult(CommonTradeOperResult result) {
                if (result != null) {
                    showToast("报名成功");

                    // A minimal applicant entry is built from the logged-in user's head icon and
                    // id.
                    WyhUserBaseViewInfo wyhUserBaseViewInfo = new WyhUserBaseViewInfo();
                    wyhUserBaseViewInfo.setHeadIconUrl(getModel(UserModel.class).getLoginUser().getHeadIconUrl());
                    wyhUserBaseViewInfo.setId(getModel(UserModel.class).getLoginUser().getId());
                    // Inserted at index 0 so the new applicant appears first. With eight or more
                    // applicants, the previous eighth avatar drops out of view.
                    mWyhUserBaseViewInfos.add(0, wyhUserBaseViewInfo);
                    updateRegisters(mWyhUserBaseViewInfos);

                    // The button is restyled from the state returned by the apply call, not from
                    // the detail result.
                    updateRegistState(result.getButtonState());

                    // Local increment, e.g. 12 becomes 13 after one successful apply.
                    mApplyCount += 1;
                    updateRegistersCount(mApplyCount);
                }
            }

            @Override
            protected void handleError(RPCException error) {
                // Only the base class's error handling runs. The screen is left unchanged on
                // failure.
                super.handleError(error);
            }
        });
    }

    @Override
    public void onRegistClick(View view, int position) {
        applyJob();
    }


    /**
     * Sharing is a no-op until the detail result has been stored.
     */
    private void share() {
        if (null != mGetJobDetailResult) {
            final WyhJobInfo jobInfo = mGetJobDetailResult.getJobData().getJobInfo();

            final ShareDialog shareDialog = new ShareDialog(this);

            //构建分享model
            final I90ShareModel shareModel = getModel(I90ShareModel.class);

            // The id and the argument arrays are captured once here and shared by every share
            // target below.
            final long dataId = jobInfo.getId();
            final Object[] titleArgs = {jobInfo.getName()};
            final Object[] descrArgs = {jobInfo.getPrice(), jobInfo.getReqNum()};
            // Never reassigned, so every share bean is built with a null icon URL.
            String iconUrl = null;
            shareDialog.setOnShareDialogListener(new ShareDialog.OnShareDialogListener() {
                // The Weibo option only dismisses the dialog and shows a toast saying the feature
                // is not open yet.
                @Override
                public void weiboShare() {
                    shareDialog.dismiss();
                    showToast("暂未开放");

                }

                //分享朋友
                @Override
                public void wxShare() {
                    // WeChat friend share. A failure shows the handler's string, and success shows
                    // nothing, unlike the QQ targets.
                    shareDialog.dismiss();
                    ShareBean shareBean = ShareBean.getShareBean("jobdetail", dataId, iconUrl, titleArgs, descrArgs);
                    shareModel.share2WeiXin(shareBean, new VLAsyncHandler<Object>(PositionDetailActivity.this, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (!succeed) {
                                showToast(getStr());
                            }
                        }
                    });
                }

                //微信朋友圈分享
                @Override
                public void wxRoomShare() {
                    // Same as the friend share, but the bean comes from the WeChat timeline
                    // builder.
                    shareDialog.dismiss();
                    ShareBean shareBean = ShareBean.getWXTimelineShareBean("jobdetail", dataId, iconUrl, titleArgs, descrArgs);
                    shareModel.share2WeiXin(shareBean, new VLAsyncHandler<Object>(PositionDetailActivity.this, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (!succeed) {
                                showToast(getStr());
                            }
                        }
                    });
                }

                // QQ share shows either the handler's failure string or a success toast.
                @Override
                public void qqShare() {
                    shareDialog.dismiss();
                    ShareBean shareBean = ShareBean.getShareBean("jobdetail", dataId, iconUrl, titleArgs, descrArgs);
                    shareModel.qqShare(PositionDetailActivity.this, shareBean, new VLAsyncHandler<Object>(this, 0) {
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

                // Qzone share uses the same bean as QQ but sends it through qzoneShare.
                @Override
                public void qqRoomShare() {
                    shareDialog.dismiss();
                    ShareBean shareBean = ShareBean.getShareBean("jobdetail", dataId, iconUrl, titleArgs, descrArgs);
                    shareModel.qzoneShare(PositionDetailActivity.this, shareBean, new VLAsyncHandler<Object>(this, 0) {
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

                //复制链接至剪贴板
                @Override
                public void copyUrl() {
                    // Builds the same bean as the other targets but only converts it to a web URL
                    // with the LINK type.
                    shareDialog.dismiss();
                    ShareBean shareBean = ShareBean.getShareBean("jobdetail", dataId, iconUrl, titleArgs, descrArgs);
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // The URL is placed on the clipboard as plain text labelled "text", and then a
                    // copied toast is shown.
                    cmb.setPrimaryClip(ClipData.newPlainText("text", shareModel.getWebUrl("LINK", shareBean)));
                    showToast("已复制");

                }
            });
            shareDialog.show();
        }
    }
}
