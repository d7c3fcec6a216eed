/*
 * Shows a paged, pull-to-refresh list of jobs and lets logged-in users publish new ones or share
 * the list. onActivityCreated wires the title bar, recycler view and adapter, then calls onRefresh
 * for the first page. Both refresh and the adapter's load-more callback go through getJobList,
 * which picks the request offset from how many items the adapter already holds. A job created in
 * AddPositionActivity returns through mActivityResultListener and is put at the top without
 * reloading. onVisible shows the share button only for the user types in USER_TYPES_SHARE_PLIST,
 * and a click on it opens the share dialog built in share().
 */
package com.i90s.app.frogs.project;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyh.WyhUserType;
import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.wyh.web.dto.trade.GetJobListResult;
import com.i90.wyh.web.dto.trade.WyhJobInfoData;
import com.i90s.app.frogs.I90Common;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.TradeHandler;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.share.I90ShareModel;
import com.i90s.app.frogs.share.ShareBean;
import com.i90s.app.frogs.share.ShareDialog;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLTitleBar;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProjectFragment extends I90Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnClickListener {
    private VLTitleBar mTitleBar;
    private EasyRecyclerView mRecyclerView;
    private PositionAdapter mPositionAdapter;
    private View mRigthIv;
    /**
     * User types that see the share button; onVisible checks the logged-in user's type against
     * this set each time the fragment becomes visible.
     */
    public static final Set<WyhUserType> USER_TYPES_SHARE_PLIST = new HashSet<>();

    static { // user types allowed to share the list
        USER_TYPES_SHARE_PLIST.add(WyhUserType.MAJIA);
        USER_TYPES_SHARE_PLIST.add(WyhUserType.OFFICIAL);
        USER_TYPES_SHARE_PLIST.add(WyhUserType.ADMIN);
    }

    public static ProjectFragment newInstance() {
        return new ProjectFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the saved state carries the isConflict flag, nothing is wired and no list is
        // requested, so the fragment stays blank.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            return;
        }

        View view = getView();
        if (view != null) {
            this.mTitleBar = view.findViewById(R.id.titleBar);
            I90FrogsTitleBar.init(mTitleBar, "好活儿");
            // Kept so onClick can tell the share button apart from other views and onVisible can
            // show or hide it.
            mRigthIv = I90FrogsTitleBar.addRightText(mTitleBar, "分享", this);
            // The publish button sends a user who is not logged in to LoginActivity; otherwise it
            // opens AddPositionActivity with mActivityResultListener so the new job can be
            // inserted locally.
            I90FrogsTitleBar.addRightText(mTitleBar, "发布", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!I90Common.isUserLogin()) {
                        LoginActivity.startSelf(getActivity());
                    } else {
                        AddPositionActivity.startSelf(getVLActivity(), null, mActivityResultListener);
                    }
                }
            });
            this.mRecyclerView = view.findViewById(R.id.recyclerView);
            this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.mRecyclerView.setRefreshListener(this);
            this.mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
            this.mRecyclerView.setEmptyView(R.layout.group_empty);
            this.mPositionAdapter = new PositionAdapter(getActivity());
            this.mRecyclerView.setAdapter(this.mPositionAdapter);
            // The adapter must already be attached before the load-more and error footers are
            // registered, since these footers belong to it.
            this.mPositionAdapter.setMore(R.layout.group_view_loading, this);
            this.mPositionAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {

                }

                @Override
                public void onErrorClick() {
                    // Tapping the load-failed footer calls resumeMore, the counterpart of the
                    // pauseMore that handleError calls when a load-more fails.
                    mPositionAdapter.resumeMore();
                }
            });
            this.mPositionAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    List<WyhJobInfoData> wyhJobInfoDatas = mPositionAdapter.getAllData();
                    // An empty or missing list makes the click a no-op instead of reading an item
                    // that is not there.
                    if (wyhJobInfoDatas == null || wyhJobInfoDatas.size() == 0) {
                        return;
                    }
                    PositionDetailActivity.startSelf(getActivity(), wyhJobInfoDatas.get(position).getJobInfo().getId());
                }
            });
            // The first page is loaded through the same refresh path as a pull-down, so it starts
            // at offset 0.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        getJobList(true);
    }

    /**
     * Receives the result of AddPositionActivity; other request codes and cancelled results are
     * ignored.
     */
    private VLActivity.VLActivityResultListener mActivityResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == AddPositionActivity.REQUESTCODE && resultCode == Activity.RESULT_OK) {
                // The new job arrives as a serialized WyhJobInfo and is wrapped in a
                // WyhJobInfoData, the type the adapter holds.
                WyhJobInfo wyhJobInfo = (WyhJobInfo) data.getSerializableExtra(AddPositionActivity.WYHJOBINFO);
                WyhJobInfoData wyhJobInfoData = new WyhJobInfoData();
                wyhJobInfoData.setJobInfo(wyhJobInfo);
                mPositionAdapter.insert(wyhJobInfoData, 0); // 刷新本地数据
                mRecyclerView.scrollToPosition(0); // 滚动顶部
            }
        }
    };

    /**
     * isClear true means refresh: request from offset 0 and replace the list. isClear false means
     * load-more: start after the items already shown.
     */
    private void getJobList(final boolean isClear) {
        int start = 0;
        final List<WyhJobInfoData> wyhJobInfoDatas = this.mPositionAdapter.getAllData();
        if (!isClear && wyhJobInfoDatas != null) {
            // Example: with 20 items shown, a load-more asks for items from offset 20; a refresh
            // asks from 0 whatever the count.
            start = wyhJobInfoDatas.size();
        }
        // Each request asks for at most 10 jobs.
        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class).getJobList(start, 10, new I90RPCCallbackHandler<GetJobListResult>(getActivity()) {
            @Override
            protected void handleResult(GetJobListResult result) {
                if (result != null) {
                    // The list is cleared only once a refresh succeeds, so a failed refresh leaves
                    // the old items on screen; a null result changes nothing.
                    if (isClear) {
                        mPositionAdapter.clear();
                    }
                    mPositionAdapter.addAll(result.getJobInfoDataList());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // A failed refresh only needs the spinner stopped, because the old list stays as
                // it was.
                if (isClear) {
                    mRecyclerView.setRefreshing(false);
                } else {
                    // A failed load-more shows the load-failed footer so the user can retry.
                    mPositionAdapter.pauseMore();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        getJobList(false);
    }

    private void share() {
        // All share channels use the same fixed values: the "projectlist" unid, room id 0, no icon
        // and empty title and description arguments.
        final ShareDialog shareDialog = new ShareDialog(getVLActivity());
        final I90ShareModel shareModel = getModel(I90ShareModel.class);
        final String unid = "projectlist";
        final long roomId = 0;
        final String iconUrl = null;
        Object[] titleArgs = new Object[]{};
        Object[] descrArgs = new Object[]{};
        shareDialog.setOnShareDialogListener(new ShareDialog.OnShareDialogListener() {

            @Override
            public void weiboShare() {
                // Every callback closes the dialog before acting, so toasts and the share screens
                // appear over the list rather than over the dialog.
                shareDialog.dismiss();
                showToast("暂未开放");
            }

            @Override
            public void wxShare() {
                shareDialog.dismiss();
                // The two WeChat callbacks differ only in the bean: this one uses getShareBean,
                // the room variant uses getWXTimelineShareBean. Either way only a failure is
                // reported to the user.
                ShareBean shareBean = ShareBean.getShareBean(unid, roomId, iconUrl, titleArgs, descrArgs);
                shareModel.share2WeiXin(shareBean, new VLAsyncHandler<Object>(getVLActivity(), 0) {
                    @Override
                    protected void handler(boolean success) {
                        if (!success) {
                            showToast(this.getStr());
                        }
                    }
                });
            }

            @Override
            public void wxRoomShare() {
                shareDialog.dismiss();
                ShareBean shareBean = ShareBean.getWXTimelineShareBean(unid, roomId, iconUrl, titleArgs, descrArgs);
                shareModel.share2WeiXin(shareBean, new VLAsyncHandler<Object>(getVLActivity(), 0) {
                    @Override
                    protected void handler(boolean success) {
                        if (!success) {
                            showToast(this.getStr());
                        }
                    }
                });
            }

            @Override
            public void qqShare() {
                shareDialog.dismiss();
                ShareBean shareBean = ShareBean.getShareBean(unid, roomId, iconUrl, titleArgs, descrArgs);
                // The QQ and Qzone handlers show a toast on success as well as on failure, unlike
                // the WeChat ones.
                shareModel.qqShare(getVLActivity(), shareBean, new VLAsyncHandler<Object>(this, 0) {
                    @Override
                    protected void handler(boolean success) {
                        if (!success) {
                            showToast(this.getStr());
                        } else {
                            showToast("分享成功");
                        }
                    }
                });

            }

            @Override
            public void qqRoomShare() {
                shareDialog.dismiss();
                ShareBean shareBean = ShareBean.getShareBean(unid, roomId, iconUrl, titleArgs, descrArgs);
                shareModel.qzoneShare(getVLActivity(), shareBean, new VLAsyncHandler<Object>(this, 0) {
                    @Override
                    protected void handler(boolean success) {
                        if (!success) {
                            showToast(this.getStr());
                        } else {
                            showToast("分享成功");
                        }
                    }
                });
            }

            @Override
            public void copyUrl() {
                shareDialog.dismiss();
                ShareBean shareBean = ShareBean.getShareBean(unid, roomId, iconUrl, titleArgs, descrArgs);
                ClipboardManager cmb = (ClipboardManager) getVLActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard gets the plain-text web URL that the share model builds for the
                // "LINK" type from the same bean.
                cmb.setPrimaryClip(ClipData.newPlainText("text", shareModel.getWebUrl("LINK", shareBean)));
                showToast("已复制");
            }
        });
        shareDialog.show();
    }

    @Override
    protected void onVisible(boolean isFirstTime) {
        super.onVisible(isFirstTime);
        WyhUser curUser = I90FrogsAppliaction.getInstance().getLoginUser();
        // The button stays visible only while a user is logged in and that user's type is in
        // USER_TYPES_SHARE_PLIST; logging out or switching to another type hides it the next time
        // the fragment becomes visible.
        if (mTitleBar != null && curUser != null && USER_TYPES_SHARE_PLIST.contains(curUser.getType())) {
            if (mRigthIv.getVisibility() == View.GONE) {
                mRigthIv.setVisibility(View.VISIBLE);
            }
        } else {
            if (mRigthIv != null && mRigthIv.getVisibility() == View.VISIBLE) {
                mRigthIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the share button uses this fragment as its click listener; the publish button has
        // its own listener.
        if (v == mRigthIv) {
            share();
        }
    }
}
