package com.i90s.app.frogs.mine.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.WyhContentType;
import com.i90.app.model.wyhmedia.Message;
import com.i90.wyh.web.dto.GetMessageResult;
import com.i90.wyh.web.dto.GetWorkUnionMessageResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.activities.HaoWaActivityiesDetailActivity;
import com.i90s.app.frogs.api.MessageHandler;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageActivity extends I90FrogsActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private static final String ACTIVITY_KEY = "activityId";
    private static final String URL = "url";

    private EasyRecyclerView mRecyclerView;
    private MessageActivityAdapter mMessageActivityAdapter;
    public static final String TAG_ACTIVITY = "TAG_ACTIVITY";
    public static final String TAG_SYSTEM = "TAG_SYSTEM";
    public static final String TAG_GUILD = "TAG_GUILD";
    public static final String TAG = "TAG";
    public static final String UNREADCOUNT = "UNREADCOUNT";
    private String mTag;

    private MineModel mMineModel;

    private List<Message> mMessages = new ArrayList<>();


    public static void startSelf(Context context, String tag, long count) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(TAG, tag);
        intent.putExtra(UNREADCOUNT, count);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        mTag = getIntent().getStringExtra(TAG);
        mMineModel = getModel(MineModel.class);
        long count = getIntent().getLongExtra(UNREADCOUNT, 0);
        mMessageActivityAdapter = new MessageActivityAdapter(this, count);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshingColor(R.color.colorAccent);
        mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setAdapter(mMessageActivityAdapter);
        mRecyclerView.setEmptyView(R.layout.group_empty);
        mMessageActivityAdapter.setMore(R.layout.group_item_footer, this);
        if (TAG_ACTIVITY.equals(mTag)) {
            I90FrogsTitleBar.init(titleBar, "活动消息");
            mMessageActivityAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Message message = mMessages.get(position);
                    if (WyhContentType.activity.equals(message.getContentType())) {
                        //跳转活动详情
                        String id = message.getContentParam().get(ACTIVITY_KEY);
                        HaoWaActivityiesDetailActivity.startSelf(MessageActivity.this, Integer.valueOf(id));
                        // 1007: 消息已读通知
                        broadcastMessage(1007, position, null);
                    } else if (WyhContentType.web.equals(message.getContentType())) {
                        String url = message.getContentParam().get(URL);
                        I90WebViewActivity.startSelf(MessageActivity.this, url, "");
                    }
                }
            });
        } else {
            I90FrogsTitleBar.init(titleBar, "消息");
        }
        mMessageActivityAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                mMessageActivityAdapter.resumeMore();
            }
        });
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        if (TAG_ACTIVITY.equals(mTag)) {
            getActivityMessages(false);
        } else if (TAG_SYSTEM.equals(mTag)) {
            getSysMessages(false);
        } else if (TAG_GUILD.equals(mTag)) {
            //工会消息
            getWorkUnionMessages(false);
        }
    }

    @Override
    public void onRefresh() {
        if (TAG_ACTIVITY.equals(mTag)) {
            getActivityMessages(true);
        } else if (TAG_SYSTEM.equals(mTag)) {
            getSysMessages(true);
        } else if (TAG_GUILD.equals(mTag)) {
            //工会消息
            getWorkUnionMessages(true);
        }
    }

    /**
     * 活动消息
     */
    private void getActivityMessages(boolean isClear) {
        int offset = isClear ? 0 : mMessages.size();
        mMineModel.getAPIHandler(MessageHandler.class).getActivityMessages(offset,
                10, getCallbackHandler(isClear));
    }

    /**
     * 系统消息
     */
    private void getSysMessages(boolean isClear) {
        int offset = isClear ? 0 : mMessages.size();
        mMineModel.getAPIHandler(MessageHandler.class).getSysMessages(offset,
                10, getCallbackHandler(isClear));
    }

    /**
     * 工会消息
     */
    private void getWorkUnionMessages(final boolean isClear) {
        int offset = isClear ? 0 : mMessages.size();
        mMineModel.getAPIHandler(MessageHandler.class).getWorkUnionMessages(I90FrogsAppliaction.getInstance().getLoginUser().getId(), offset,
                10, new I90RPCCallbackHandler<GetWorkUnionMessageResult>(this) {

                    @Override
                    protected void handleResult(GetWorkUnionMessageResult result) {
                        if (result != null) {
                            if (isClear) {
                                mMessages.clear();
                                mMessageActivityAdapter.clear();
                            }
                            mMessages.addAll(result.getMessageList());
                            mMessageActivityAdapter.addAll(result.getMessageList());
                        }
                    }

                    @Override
                    protected void handleError(RPCException error) {
                        super.handleError(error);
                        mRecyclerView.setRefreshing(false);
                        if (!isClear) {
                            mMessageActivityAdapter.pauseMore();
                        }
                    }
                });
    }

    private I90RPCCallbackHandler<GetMessageResult> getCallbackHandler(final boolean isClear) {
        return new I90RPCCallbackHandler<GetMessageResult>(this) {
            @Override
            protected void handleResult(GetMessageResult result) {
                if (result != null) {
                    if (isClear) {
                        mMessages.clear();
                        mMessageActivityAdapter.clear();
                    }
                    mMessages.addAll(result.getMessageList());
                    mMessageActivityAdapter.addAll(result.getMessageList());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                mRecyclerView.setRefreshing(false);
                if (!isClear) {
                    mMessageActivityAdapter.pauseMore();
                }
            }
        };
    }


}
