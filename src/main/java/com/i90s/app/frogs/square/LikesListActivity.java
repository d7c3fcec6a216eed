/*
 * Lists the users who liked one video, ten per page, with pull-to-refresh and load-more. onRefresh
 * and onLoadMore both call getLikes, which requests the page after a given reply id and appends
 * the result to both mReplies and the adapter; a refresh clears both first. mReplies mirrors the
 * adapter so that a tapped position can be mapped to the user to open.
 */
package com.i90s.app.frogs.square;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyhmedia.VideoReply;
import com.i90.wyh.web.dto.GetVideoReplyResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.VideoContentHandler;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
desc 点赞列表页面
 */

public class LikesListActivity extends I90FrogsActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener
{

    private static final String VIDEO_ID = "video_id";
    /**
     * Page size sent with every request.
     */
    private static final int ROWS = 10;
    private LikeAdapter mLikeAdapter;
    /**
     * Kept in the same order as the adapter's data; item clicks index into it by position.
     */
    private List<VideoReply> mReplies = new ArrayList<>();
    private long mVideoId;
    private SquareModel mSquareModel;

    public static void startSelf(Context context, long videoId)
    {
        Intent intent = new Intent(context, LikesListActivity.class);
        intent.putExtra(VIDEO_ID, videoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mSquareModel = getModel(SquareModel.class);
        setContentView(R.layout.activity_likes_list);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "点赞列表");
        // Falls back to 0 when the extra is missing.
        mVideoId = getIntent().getLongExtra(VIDEO_ID, 0);
        I90FrogsTitleBar.setLeftReturn(titleBar, this);

        EasyRecyclerView recyclerView = findViewById(R.id.recyclerView);
        mLikeAdapter = new LikeAdapter(this);
        recyclerView.setEmptyView(R.layout.group_empty);
        recyclerView.setAdapter(mLikeAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setRefreshingColor(R.color.colorAccent);
        recyclerView.setRefreshingColorResources(R.color.colorAccent);
        recyclerView.setRefreshListener(this);

        //加载更多
        mLikeAdapter.setMore(R.layout.group_item_footer, this);
        mLikeAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener()
        {
            @Override
            public void onErrorShow()
            {
            }

            @Override
            public void onErrorClick()
            {
                // Retries paging from the same point, because a failed page leaves mReplies
                // unchanged.
                mLikeAdapter.resumeMore();
            }
        });

        //Item点击事件
        mLikeAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                LikesListActivity.this.getModel(I90UmengModel.class).reportEvent(LikesListActivity.this, "video_praiser");
                OtherDataActivity.startSelf(LikesListActivity.this, mReplies.get(position).getUinf().getId());
            }
        });
        // Loads the first page as a refresh.
        onRefresh();
    }

    /**
     * 获取点赞列表
     *
     * @param isClear 是否清除
     */
    private void getLikes(final boolean isClear)
    {
        // -1 asks for the first page. Otherwise the id of the last loaded reply, narrowed to int,
        // marks where the next page starts, so loading more requires at least one loaded reply.
        int lastId = isClear ? -1 : (int) mReplies.get(mReplies.size() - 1).getId();
        VideoContentHandler videoContentHandler = mSquareModel.getAPIHandler(VideoContentHandler.class);
        videoContentHandler.getVideoLikeList(mVideoId, lastId, ROWS, new I90RPCCallbackHandler<GetVideoReplyResult>(this)
        {
            @Override
            protected void handleResult(GetVideoReplyResult getVideoReplyResult)
            {
                // A null result leaves the list unchanged.
                if (getVideoReplyResult != null) {
                    // Old rows are cleared only when the response arrives, so they stay visible
                    // while a refresh is running.
                    if (isClear) {
                        mReplies.clear();
                        mLikeAdapter.clear();
                    }
                    mReplies.addAll(getVideoReplyResult.getVideoReplyList());
                    mLikeAdapter.addAll(getVideoReplyResult.getVideoReplyList());
                }
            }

            @Override
            protected void handleError(RPCException exception)
            {
                super.handleError(exception);
                LikesListActivity.this.showToast(exception.getMessage());
                // A failed refresh only stops the spinner and keeps the current rows.
                if (isClear) {
                    ((EasyRecyclerView) findViewById(R.id.recyclerView)).setRefreshing(false);
                } else {
                    // Stops the loading footer and shows the error footer so the user can retry.
                    mLikeAdapter.pauseMore();
                }
            }
        });
    }

    @Override
    public void onLoadMore()
    {
        getLikes(false);
    }

    @Override
    public void onRefresh()
    {
        getLikes(true);
    }
}
