package com.i90s.app.frogs.mine.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyhmedia.VideoReply;
import com.i90.wyh.web.dto.GetAboutmeForumReplyResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.MessageHandler;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.common.CommonBeanUtils;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的互动
 */
public class MineInterActionActivity extends I90FrogsActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private MineInterActionAdapter mMineInterActionAdapter;
    private MineModel mMineModel;
    private EasyRecyclerView mRecyclerView;
    private List<VideoReply> mVideoReplies = new ArrayList<>();
    private static final String INTERACTIONCOUNT = "INTERACTIONCOUNT";
    private long mUnReadCount;

    public static void startSelf(Context context, long count) {
        Intent intent = new Intent(context, MineInterActionActivity.class);
        intent.putExtra(INTERACTIONCOUNT, count);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_interaction);
        mMineModel = getModel(MineModel.class);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "我的互动");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshingColor(R.color.colorAccent);
        mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
        mRecyclerView.setRefreshListener(this);
        mUnReadCount = getIntent().getLongExtra(INTERACTIONCOUNT, 0);
        mMineInterActionAdapter = new MineInterActionAdapter(this, new MineInterActionAdapter.OnClickLookOtherDatasListener() {
            @Override
            public void onClick(BeanWrapper<VideoReply> beanWrapper) {
                boolean isRead = (boolean) beanWrapper.getTag("isRead");
                String tag = (String) beanWrapper.getTag();
                VideoReply videoReply = beanWrapper.getBean();
                if (!isRead) {
                    beanWrapper.setTag("isRead", true);
                    int position = (int) beanWrapper.getTag("position");
                    mMineInterActionAdapter.notifyItemChanged(position);
                }
                if ("TAG_OTHERS".equals(tag)) {
                    OtherDataActivity.startSelf(MineInterActionActivity.this, videoReply.getUid());
                } else if ("TAG_VIDEO".equals(tag)) {
                    VideoDetailActivity.startSelf(MineInterActionActivity.this, videoReply.getVideo().getId(), 0);
                }

            }
        });
        mRecyclerView.setAdapter(mMineInterActionAdapter);
        mRecyclerView.setEmptyView(R.layout.group_empty);
        mMineInterActionAdapter.setMore(R.layout.group_item_footer, this);
        mMineInterActionAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                mMineInterActionAdapter.resumeMore();
            }
        });
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        getAboutmeForumReply(false);
    }

    @Override
    public void onRefresh() {
        getAboutmeForumReply(true);
    }

    private void getAboutmeForumReply(final boolean isClear) {
        int start = isClear ? 0 : mVideoReplies.size();
        mMineModel.getAPIHandler(MessageHandler.class).getAboutmeForumReply(start,
                10, new I90RPCCallbackHandler<GetAboutmeForumReplyResult>(this) {
                    @Override
                    protected void handleResult(GetAboutmeForumReplyResult result) {
                        if (result != null) {
                            if (isClear) {
                                mVideoReplies.clear();
                                mMineInterActionAdapter.clear();
                            }
                            mVideoReplies.addAll(result.getVideoReplyList());
                            //未读消息显示为红色
                            List<BeanWrapper<VideoReply>> beanWrappers = new ArrayList<>();
                            for (int index = 0; index < result.getVideoReplyList().size(); index++) {
                                BeanWrapper<VideoReply> beanWrapper = CommonBeanUtils.wrapBean(VideoReply.class, result.getVideoReplyList().get(index));
                                if (isClear) {
                                    beanWrapper.setTag("isRead", !(index + 1 <= mUnReadCount));
                                } else {
                                    beanWrapper.setTag("isRead", true);
                                }
                                beanWrappers.add(beanWrapper);
                            }
                            mMineInterActionAdapter.addAll(beanWrappers);
                        }
                    }

                    @Override
                    protected void handleError(RPCException error) {
                        super.handleError(error);
                        if (isClear)
                            mRecyclerView.setRefreshing(false);
                        else
                            mMineInterActionAdapter.pauseMore();
                    }
                });
    }
}
