/*
 * Lists the cells of one home page row, chosen by a row id in the starting intent, with
 * pull-to-refresh and paged loading of ten cells per request. startSelf packs the title and row id
 * into extras, and onCreate reads them, wires the list, footers and item clicks, then triggers the
 * first refresh. getHomePageRowCells keeps the adapter and a parallel list in step. A tapped cell
 * is looked up in that list by position and passed to dealWithJump, which records the click and
 * opens the screen that matches the cell's content type.
 */
package com.i90s.app.frogs.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.WyhContentType;
import com.i90.app.model.wyh.news.HomePageRowCell;
import com.i90.wyh.web.dto.GetHomePageRowCellResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.activities.HaoWaActivityiesDetailActivity;
import com.i90s.app.frogs.api.HomeHandler;
import com.i90s.app.frogs.guild.GuildDetailActivity1;
import com.i90s.app.frogs.live.RoomActivity;
import com.i90s.app.frogs.live.livelession.LiveLessionActivity;
import com.i90s.app.frogs.project.PositionDetailActivity;
import com.i90s.app.frogs.project.ProjectDetailActivity;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.i90s.app.frogs.video.VideoCollectionActivity;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeListActivity extends I90FrogsActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * These extra keys are shared by startSelf and onCreate, so both must use the same names.
     */
    private static final String TITLE = "TITLE";
    private static final String ROW_ID = "ROW_ID";

    private HomeListAdapter mHomeListAdapter;
    private EasyRecyclerView mRecyclerView;
    private int mRowId;
    /**
     * Holds the same cells as the adapter, in the same order. Clicks index into it by adapter
     * position, and its size is the offset for the next page.
     */
    private List<HomePageRowCell> mHomePageRowCells = new ArrayList<>();

    public static void startSelf(Context context, String title, int rowId) {
        Intent intent = new Intent(context, HomeListActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(ROW_ID, rowId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        mRowId = getIntent().getIntExtra(ROW_ID, 0);
        // A missing row id reads as 0. In that case the layout is shown, but the title, list and
        // loading are left unset.
        if (mRowId == 0) {
            return;
        }
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, getIntent().getStringExtra(TITLE));
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHomeListAdapter = new HomeListAdapter(this);
        mRecyclerView.setAdapter(mHomeListAdapter);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
        mRecyclerView.setEmptyView(R.layout.group_empty);
        mHomeListAdapter.setMore(R.layout.group_view_loading, HomeListActivity.this);
        mHomeListAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }
            @Override
            public void onErrorClick() {
                // Retrying from the load-failed footer resumes paging from the current offset.
                mHomeListAdapter.resumeMore();
            }
        });
        mHomeListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the parallel list, which is correct only while that list
                // matches the adapter item for item.
                dealWithJump(mHomePageRowCells.get(position));
            }
        });

        onRefresh();
    }


    private void dealWithJump(HomePageRowCell homePageRowCell) {
        // Cells without a content type are ignored, and no click is recorded for them.
        if (homePageRowCell == null || homePageRowCell.getContentType() == null) {
            return;
        }
        WyhContentType contentType = homePageRowCell.getContentType();
        // The click is recorded before the switch, so it is sent even for a content type that has
        // no case here and opens nothing.
        getModel(HomeModel.class).onClickPageRowCell(homePageRowCell.getContentId());
        // The detail screens take an int id, so the long content id is narrowed here. The click
        // report above uses the full value.
        int id = (int) homePageRowCell.getContentId();
        switch (contentType) {
            case web:
                Map<String, String> map = homePageRowCell.getParams();
                // A web cell opens only when its params map is non-empty, and the page address is
                // taken from its url entry.
                if (map != null && map.size() != 0) {
                    String url = map.get("url");
                    I90WebViewActivity.startSelf(this, url, null);
                }
                break;
            case activity:
                HaoWaActivityiesDetailActivity.startSelf(this, id);
                break;
            case video:
                VideoDetailActivity.startSelf(this, id, 0);
                break;
            case videoCollection:
                VideoCollectionActivity.startSelf(this, id);
                break;
            case workUnion:
                GuildDetailActivity1.startSelf(this, id, null);
                break;
            case liveroom:
                RoomActivity.startSelf(this, id);
                break;
            case liveHerald:
                LiveLessionActivity.startSelf(this, id);
                break;
            case businessProject:
                ProjectDetailActivity.startSelf(this, id, "TAG_PROJECT_DETAIL");
                break;
            case wyhJob:
                PositionDetailActivity.startSelf(this, id);
                break;
        }
    }

    private void getHomePageRowCells(final boolean isClear) {
        // Example: with 10 cells loaded, a load more requests row mRowId's cells from offset 10,
        // while a refresh starts at 0.
        int startIndex = isClear ? 0 : mHomePageRowCells.size();
        getModel(HomeModel.class).getAPIHandler(HomeHandler.class).getHomePageRowCells(mRowId, startIndex, 10, new I90RPCCallbackHandler<GetHomePageRowCellResult>(this) {
            @Override
            protected void handleResult(GetHomePageRowCellResult result) {
                if (null != result) {
                    // Clearing waits for the new page, so existing cells stay visible during a
                    // refresh. A null result changes nothing.
                    if (isClear) {
                        mHomeListAdapter.clear();
                        mHomePageRowCells.clear();
                    }
                    mHomeListAdapter.addAll(result.getHomePageRowCells());
                    mHomePageRowCells.addAll(result.getHomePageRowCells());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // A refresh stops its own spinner. A failed load more shows the error footer with
                // retry.
                if (isClear) {
                    mRecyclerView.setRefreshing(false);
                } else {
                    mHomeListAdapter.pauseMore();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getHomePageRowCells(true);
    }

    @Override
    public void onLoadMore() {
        getHomePageRowCells(false);
    }
}
