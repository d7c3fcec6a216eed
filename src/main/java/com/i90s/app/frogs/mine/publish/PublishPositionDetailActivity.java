/*
 * Shows one job posting to its publisher and lets them edit, share or cancel it. On creation it
 * reads the job id and list position from the launching intent, asks the trade API for the
 * publisher's detail, and passes the reply to the embedded detail fragment, keeping it in
 * mWyhJobInfoData for the menu actions. The right title-bar icon opens a drop-down whose choices
 * start the edit screen, open a share dialog or call the delete API. Outcomes go back to the
 * caller through setResult: RESULT_OK with the edited job and its list index, or DELJOB_RESULTCODE
 * with the deleted job's id, after which the screen finishes.
 */
package com.i90s.app.frogs.mine.publish;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.wyh.web.dto.trade.DelJobResult;
import com.i90.wyh.web.dto.trade.GetPublisherJobDetailResult;
import com.i90.wyh.web.dto.trade.WyhJobInfoData;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90PopupWindow;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.TradeHandler;
import com.i90s.app.frogs.project.AddPositionActivity;
import com.i90s.app.frogs.project.PositionDetailFragment;
import com.i90s.app.frogs.project.ProjectModel;
import com.i90s.app.frogs.share.I90ShareModel;
import com.i90s.app.frogs.share.ShareBean;
import com.i90s.app.frogs.share.ShareDialog;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLTitleBar;

public class PublishPositionDetailActivity extends I90FrogsActivity implements View.OnClickListener {
    /**
     * Right title-bar icon; onClick compares the clicked view against this reference to decide
     * whether to open the menu.
     */
    private View mRightIv;
    private PositionDetailFragment mDetailFragment;
    /**
     * Extra key for the row index in the caller's list; it is read into mPosition and sent back
     * with an edit result so the caller knows which row to update.
     */
    public static final String POSITION = "POSITION";

    private int mPosition;
    /**
     * Null until the detail request returns a non-null result; the edit, share and cancel actions
     * each check it and do nothing while it is null.
     */
    private WyhJobInfoData mWyhJobInfoData;

    private static final String POSITION_ID = "POSITION_ID";
    /**
     * mResulter checks incoming results against this value too.
     */
    public static final int REQUEST_CODE = 1001;

    /**
     * Registers the listener on the calling activity, then starts this screen for a result; a
     * positionId of 0 makes onCreate stop before loading anything.
     */
    public static void startSelf(VLActivity activity, long positionId, final int position, VLActivity.VLActivityResultListener listener) {
        Intent intent = new Intent(activity, PublishPositionDetailActivity.class);
        intent.putExtra(POSITION_ID, positionId);
        intent.putExtra(POSITION, position);
        activity.setActivityResultListener(listener);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Receives the edit screen's outcome. On RESULT_OK it copies the edited job into the cached
     * data, redraws the fragment and sets this screen's own result, but the screen stays open. On
     * DELJOB_RESULTCODE it runs the same dealDel path as the menu's cancel action, so this screen
     * closes.
     */
    private VLActivity.VLActivityResultListener mResulter = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                // mWyhJobInfoData is non-null here because the edit action is only launched after
                // it has been set.
                WyhJobInfo wyhJobInfo = (WyhJobInfo) data.getSerializableExtra(AddPositionActivity.WYHJOBINFO);
                //刷新Fragment
                mWyhJobInfoData.setJobInfo(wyhJobInfo);
                mDetailFragment.setJobDetail(mWyhJobInfoData, "TAG_PUBLISH");
                //刷新列表数据
                Intent intent = new Intent();
                intent.putExtra(AddPositionActivity.WYHJOBINFO, wyhJobInfo);
                intent.putExtra(POSITION, mPosition);
                // Only sets the result; the caller sees it when this screen later finishes,
                // carrying the edited job and the same list index that came in.
                setResult(Activity.RESULT_OK, intent);
            } else if (requestCode == REQUEST_CODE && resultCode == AddPositionActivity.DELJOB_RESULTCODE) {
                // Falls back to id 0 if the extra is absent.
                long id = data.getLongExtra(AddPositionActivity.WYHJOBINFO_ID, 0);
                dealDel(id);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_position_detail);
        long positionId = getIntent().getLongExtra(POSITION_ID, 0);
        // Without a job id nothing is requested and the title bar is not set up; only the bare
        // layout is shown.
        if (positionId == 0)
            return;
        mPosition = getIntent().getIntExtra(POSITION, 0);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "职位详情");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);

        // Asynchronous; updateUi runs when the reply arrives.
        getPublisherJobDetail(positionId);
        mRightIv = I90FrogsTitleBar.setRightIcon(titleBar, R.drawable.ic_right_more, this);
        mDetailFragment = (PositionDetailFragment) getSupportFragmentManager().findFragmentById(R.id.positionDetailFragment);
    }

    private void getPublisherJobDetail(long positionId) {
        this.getModel(ProjectModel.class).getAPIHandler(TradeHandler.class).getPublisherJobDetail(positionId, new I90RPCCallbackHandler<GetPublisherJobDetailResult>(this) {
            @Override
            protected void handleResult(GetPublisherJobDetailResult result) {
                updateUi(result);
            }
        });
    }

    /**
     * A null result returns early, so the fragment stays empty and mWyhJobInfoData stays null,
     * which leaves all three menu actions inert.
     */
    private void updateUi(final GetPublisherJobDetailResult result) {
        if (null == result) {
            return;
        }
        mDetailFragment.setJobDetail(result.getJobData(), "TAG_PUBLISH");
        mWyhJobInfoData = result.getJobData();

    }

    @Override
    public void onClick(View v) {
        if (v == mRightIv) {
            final String[] operates = {"编辑", "分享", "取消职位"};
            // The popup hands the tapped row's index back through getParam, and the switch maps it
            // to its label, so the strings in operates and in the case clauses must match exactly.
            I90PopupWindow window = new I90PopupWindow(this, operates, 0.4f, new VLAsyncHandler(this, 0) {
                @Override
                protected void handler(boolean succeed) {
                    if (succeed) {
                        int pos = (int) getParam();
                        switch (operates[pos]) {
                            case "编辑":
                                if (mWyhJobInfoData != null) {
                                    AddPositionActivity.startSelf(PublishPositionDetailActivity.this, mWyhJobInfoData.getJobInfo(), mResulter);
                                }
                                break;
                            case "分享":
                                share();
                                break;
                            case "取消职位":
                                if (mWyhJobInfoData != null) {
                                    // Cancelling goes straight to the delete API with the cached
                                    // job's id.
                                    delJob(mWyhJobInfoData.getJobInfo().getId());
                                }
                                break;
                        }
                    }
                }
            });
            window.showAsDropDown(mRightIv);
        }
    }

    /**
     * Builds share content from the cached job: its id identifies the shared page, its name fills
     * the title arguments, and price plus required headcount fill the description. Each dialog
     * callback dismisses the dialog first. WeChat timeline builds its bean with
     * getWXTimelineShareBean, while WeChat chat, QQ, Qzone and copy-link use getShareBean, all
     * with the type key "jobdetail".
     */
    private void share() {
        if (null == mWyhJobInfoData) {
            return;
        }
        final WyhJobInfo jobInfo = mWyhJobInfoData.getJobInfo();
        final ShareDialog shareDialog = new ShareDialog(this);
        final I90ShareModel shareModel = getModel(I90ShareModel.class);
        final long dataId = jobInfo.getId();
        final Object[] titleArgs = {jobInfo.getName()};
        final Object[] descrArgs = {jobInfo.getPrice(), jobInfo.getReqNum()};
        // No icon is supplied to any ShareBean built here.
        String iconUrl = null;
        shareDialog.setOnShareDialogListener(new ShareDialog.OnShareDialogListener() {
            @Override
            public void weiboShare() {
                // Weibo builds no bean; it only shows a not-yet-available toast.
                shareDialog.dismiss();
                showToast("暂未开放");
            }

            @Override
            public void wxShare() {
                shareDialog.dismiss();
                ShareBean shareBean = ShareBean.getShareBean("jobdetail", dataId, iconUrl, titleArgs, descrArgs);
                shareModel.share2WeiXin(shareBean, new VLAsyncHandler(PublishPositionDetailActivity.this, 0) {
                    @Override
                    protected void handler(boolean succeed) {
                        if (!succeed) {
                            // WeChat paths report only failures, using the handler's message;
                            // success shows nothing, unlike the QQ and Qzone paths.
                            showToast(getStr());
                        }
                    }
                });
            }

            @Override
            public void wxRoomShare() {
                shareDialog.dismiss();
                ShareBean shareBean = ShareBean.getWXTimelineShareBean("jobdetail", dataId, iconUrl, titleArgs, descrArgs);
                shareModel.share2WeiXin(shareBean, new VLAsyncHandler(PublishPositionDetailActivity.this, 0) {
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
                ShareBean shareBean = ShareBean.getShareBean("jobdetail", dataId, iconUrl, titleArgs, descrArgs);
                shareModel.qqShare(PublishPositionDetailActivity.this, shareBean, new VLAsyncHandler(this, 0) {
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
                ShareBean shareBean = ShareBean.getShareBean("jobdetail", dataId, iconUrl, titleArgs, descrArgs);
                shareModel.qzoneShare(PublishPositionDetailActivity.this, shareBean, new VLAsyncHandler(this, 0) {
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
                ShareBean shareBean = ShareBean.getShareBean("jobdetail", dataId, iconUrl, titleArgs, descrArgs);
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // What goes on the clipboard is the web URL that the share model derives for the
                // "LINK" channel from the bean.
                cmb.setPrimaryClip(ClipData.newPlainText("text", shareModel.getWebUrl("LINK", shareBean)));
                showToast("已复制");
            }
        });
        shareDialog.show();
    }

    /**
     * On a non-null reply, the screen closes with the job id that the server returns, not the id
     * that was sent.
     */
    private void delJob(long id) {
        this.getModel(ProjectModel.class).getAPIHandler(TradeHandler.class).delJob(id, new I90RPCCallbackHandler<DelJobResult>(this) {
            @Override
            protected void handleResult(DelJobResult result) {
                if (result != null) {
                    showToast("取消职位成功");
                    dealDel(result.getJobId());
                }
            }
        });
    }

    /**
     * Shared end point for both delete paths, whether from this menu or from the edit screen. It
     * returns DELJOB_RESULTCODE with the id and finishes, so the caller can drop that row.
     */
    private void dealDel(long id) {
        Intent intent = new Intent();
        intent.putExtra(AddPositionActivity.WYHJOBINFO_ID, id);
        PublishPositionDetailActivity.this.setResult(AddPositionActivity.DELJOB_RESULTCODE, intent);
        PublishPositionDetailActivity.this.finish();
    }
}
