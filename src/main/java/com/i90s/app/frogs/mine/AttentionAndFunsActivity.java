/*
 * Shows a paged list of either the users the logged-in user follows or the user's followers,
 * picked by the string extra under TAG. Both modes fetch pages of 10 through WyhUserHandler. A
 * pull-to-refresh starts at offset 0 and replaces the rows, while load-more uses the number of
 * users already held as its offset. mWyhUserBaseShowInfos exists to keep that offset in step with
 * the adapter. Taps on a row's follow button come back from the adapter through
 * UpdateConcernStatusListener. They then go to concern or cancelConcern, which flip the user's
 * flag and redraw only that row, at the position the view holder stored in the wrapper.
 */
package com.i90s.app.frogs.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.CareAboutUserResult;
import com.i90.wyh.web.dto.GetCareAboutReulst;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WyhUserHandler;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.common.CommonBeanUtils;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;

public class AttentionAndFunsActivity extends I90FrogsActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * TAG is the intent extra key, and TAG_ATTENTION and TAG_FUNS are its expected values.
     */
    public static final String TAG = "TAG";
    public static final String TAG_ATTENTION = "TAG_ATTENTION";
    public static final String TAG_FUNS = "TAG_FUNS";
    private MineModel mMineModel;
    private EasyRecyclerView mRecyclerView;
    /**
     * Holds every user loaded so far, in the same order as the adapter, and serves only as the
     * next page offset.
     */
    private List<WyhUserBaseShowInfo> mWyhUserBaseShowInfos = new ArrayList<>();
    private AttentionAndFunsAdapter mAttentionAndFunsAdapter;
    private boolean isAttention;

    /**
     * Callers pass TAG_ATTENTION for the followed list; any other tag opens the followers list.
     */
    public static void startSelf(Context context, String tag) {
        Intent intent = new Intent(context, AttentionAndFunsActivity.class);
        intent.putExtra(TAG, tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_attention);
        mMineModel = getModel(MineModel.class);
        final VLTitleBar titleBar = findViewById(R.id.titleBar);
        String tag = getIntent().getStringExtra(TAG);
        // Calling equals on the constant tolerates a missing extra, and a null tag falls through
        // to followers mode.
        isAttention = TAG_ATTENTION.equals(tag);
        I90FrogsTitleBar.init(titleBar, isAttention ? "我的关注" : "我的粉丝");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyView(R.layout.group_empty);
        mAttentionAndFunsAdapter = new AttentionAndFunsAdapter(this, new AttentionAndFunsAdapter.UpdateConcernStatusListener() {
            @Override
            public void updateConcernStatus(BeanWrapper<WyhUserBaseShowInfo> beanWrapper) {
                WyhUserBaseShowInfo wyhUserBaseShowInfo = beanWrapper.getBean();
                UserModel userModel = getModel(UserModel.class);
                // With no logged-in user, the login screen opens instead, and no follow request is
                // sent.
                if (userModel.getLoginUser() == null) {
                    LoginActivity.startSelf(AttentionAndFunsActivity.this);
                } else {
                    if (I90FrogsAppliaction.getInstance().getLoginUser().getId() == wyhUserBaseShowInfo.getId()) {
                        showToast("自己不能关注自己");
                        return;
                    }
                    // The button acts as a toggle, so the request chosen depends on the flag
                    // currently shown for that row.
                    if (wyhUserBaseShowInfo.isConcern()) {
                        cancelConcern(wyhUserBaseShowInfo.getId(), beanWrapper);
                    } else {
                        concern(wyhUserBaseShowInfo.getId(), beanWrapper);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAttentionAndFunsAdapter);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setRefreshingColor(R.color.colorAccent);
        mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
        // Registers the footer layout and this activity as the load-more callback, which ends up
        // in onLoadMore.
        mAttentionAndFunsAdapter.setMore(R.layout.group_item_footer, this);
        mAttentionAndFunsAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the load-failed footer resumes load-more, so a page that failed can be
                // requested again.
                mAttentionAndFunsAdapter.resumeMore();
            }
        });

        // The first page is loaded through the same path as a pull-to-refresh, with offset 0.
        onRefresh();
    }

    private void getAttentions(boolean isClear) {
        // For example, after two full pages the list holds 20 users, so the next page is requested
        // at offset 20.
        int offset = isClear ? 0 : mWyhUserBaseShowInfos.size();
        mMineModel.getAPIHandler(WyhUserHandler.class).getMyCareAboutList(offset, 10, createCallbackHandler(isClear));
    }

    private void getFuns(boolean isClear) {
        int offset = isClear ? 0 : mWyhUserBaseShowInfos.size();
        mMineModel.getAPIHandler(WyhUserHandler.class).getMyFansList(offset, 10, createCallbackHandler(isClear));
    }

    /**
     * isClear is captured per request, so each response knows whether it answers a refresh or a
     * load-more.
     */
    private I90RPCCallbackHandler<GetCareAboutReulst> createCallbackHandler(final boolean isClear) {
        return new I90RPCCallbackHandler<GetCareAboutReulst>(this) {
            @Override
            protected void handleResult(GetCareAboutReulst result) {
                if (result != null) {
                    // Old rows are cleared only once a refresh response arrives, so they stay on
                    // screen while it is pending. Both lists are cleared together to keep the
                    // offset aligned.
                    if (isClear) {
                        mAttentionAndFunsAdapter.clear();
                        mWyhUserBaseShowInfos.clear();
                    }
                    List<BeanWrapper<WyhUserBaseShowInfo>> beanWrappers = new ArrayList<>();
                    if (result.getWyhUserBaseShowInfoList() != null && result.getWyhUserBaseShowInfoList().size() > 0) {
                        for (WyhUserBaseShowInfo wyhUserBaseShowInfo : result.getWyhUserBaseShowInfoList()) {
                            // Everyone in the followed list is followed by definition, so the flag
                            // is forced on. In followers mode the flag stays as the server sent
                            // it.
                            if (isAttention) {
                                wyhUserBaseShowInfo.setConcern(true);
                            }
                            BeanWrapper<WyhUserBaseShowInfo> beanWrapper = CommonBeanUtils.wrapBean(WyhUserBaseShowInfo.class, wyhUserBaseShowInfo);
                            beanWrappers.add(beanWrapper);
                        }
                    }
                    mAttentionAndFunsAdapter.addAll(beanWrappers);
                    // Grows by the same users that were just wrapped into the adapter, so the next
                    // offset equals the adapter's row count.
                    if (result.getWyhUserBaseShowInfoList() != null) {
                        mWyhUserBaseShowInfos.addAll(result.getWyhUserBaseShowInfoList());
                    }
                }
            }

            @Override
            protected void handleError(RPCException error) {
                // A failed refresh only stops the spinner. A failed load-more pauses paging, so
                // the error footer set in onCreate can be tapped to resume.
                super.handleError(error);
                if (isClear) {
                    mRecyclerView.setRefreshing(false);
                } else {
                    mAttentionAndFunsAdapter.pauseMore();
                }
            }
        };
    }

    @Override
    public void onLoadMore() {
        if (isAttention) {
            getAttentions(false);
        } else {
            getFuns(false);
        }
    }

    @Override
    public void onRefresh() {
        if (isAttention) {
            getAttentions(true);
        } else {
            getFuns(true);
        }

    }

    /**
     * Unfollows uid. On a non-null result it clears the flag on the wrapped bean and rebinds that
     * one row, so the button switches back to its unfollowed style.
     */
    private void cancelConcern(long uid, final BeanWrapper<WyhUserBaseShowInfo> beanWrapper) {
        mMineModel.getAPIHandler(WyhUserHandler.class).cancleCareAboutWyhUser(uid, new I90RPCCallbackHandler<CareAboutUserResult>(null) {
            @Override
            protected void handleResult(CareAboutUserResult result) {
                if (result != null) {
                    showToast("取消关注成功");
                    // The position was stored by the view holder's setData on its last bind of
                    // this wrapper.
                    int position = (Integer) beanWrapper.getTag("position");
                    beanWrapper.getBean().setConcern(false);
                    mAttentionAndFunsAdapter.notifyItemChanged(position);
                }
            }
        });
    }


    /**
     * Mirrors cancelConcern: on a non-null result it sets the flag and rebinds the row, so the
     * button shows the followed style.
     */
    private void concern(long uid, final BeanWrapper<WyhUserBaseShowInfo> beanWrapper) {
        mMineModel.getAPIHandler(WyhUserHandler.class).careAboutWyhUser(uid, new I90RPCCallbackHandler<CareAboutUserResult>(null) {
            @Override
            protected void handleResult(CareAboutUserResult result) {
                if (result != null) {
                    showToast("关注成功");
                    int position = (Integer) beanWrapper.getTag("position");
                    beanWrapper.getBean().setConcern(true);
                    mAttentionAndFunsAdapter.notifyItemChanged(position);
                }
            }
        });
    }


}
