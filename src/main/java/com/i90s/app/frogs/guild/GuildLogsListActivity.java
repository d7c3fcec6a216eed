/*
 * Shows a paged list of one guild's log entries. startSelf passes the guild id under
 * GuildAppliesListActivity.WORKUNION_ID, and onCreate with a nonzero id sets up the recycler and
 * triggers the first refresh. Pull-to-refresh reloads from offset 0, and load-more asks for the
 * next page starting at the number of entries already held. mWorkUnionLogs mirrors the adapter
 * contents so that offset can be computed. Tapping the failure footer resumes load-more.
 */
package com.i90s.app.frogs.guild;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.GetWorkUnionLogResult;
import com.i90.wyh.web.dto.WorkUnionLogContent;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;

public class GuildLogsListActivity extends I90FrogsActivity
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Mirror of the entries shown; its size is the offset of the next page.
     */
    private List<WorkUnionLogContent> mWorkUnionLogs = new ArrayList<>();

    private int mWorkUnionId;
    private EasyRecyclerView mRecyclerView;
    private GuildLogsAdapter mGuildLogsAdapter;

    public static void startSelf(Context context, int workUnionId) {
        Intent intent = new Intent(context, GuildLogsListActivity.class);
        intent.putExtra(GuildAppliesListActivity.WORKUNION_ID, workUnionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notices_list);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "公会日志");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);

        // An id of 0 is treated as missing, leaving only the title bar with no list and no
        // request.
        mWorkUnionId = getIntent().getIntExtra(GuildAppliesListActivity.WORKUNION_ID, 0);
        if (mWorkUnionId != 0) {
            initView();
            onRefresh();
        }
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);

        mGuildLogsAdapter = new GuildLogsAdapter(this);
        mRecyclerView.setAdapter(mGuildLogsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshingColor(R.color.colorAccent);
        mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
        mRecyclerView.setRefreshListener(this);
        // The empty layout is shown when the list holds no entries.
        mRecyclerView.setEmptyView(R.layout.group_empty);

        // Shows a loading footer while the next page loads, and a failure footer whose tap calls
        // resumeMore to retry.
        mGuildLogsAdapter.setMore(R.layout.group_view_loading, this);
        mGuildLogsAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                mGuildLogsAdapter.resumeMore();
            }
        });
    }

    private void getWorkUnionLogs(final boolean isClear) {
        // Page size is 10; for example, with 25 entries held, load-more asks for entries 25 to 34,
        // while a refresh always starts at 0.
        int start = isClear ? 0 : mWorkUnionLogs.size();
        GuildModel guildModel = getModel(GuildModel.class);
        guildModel.getAPIHandler(WorkUnionHandler.class).getWorkUnionLogs(mWorkUnionId, start, 10,
                new I90RPCCallbackHandler<GetWorkUnionLogResult>(this) {
                    @Override
                    protected void handleResult(GetWorkUnionLogResult result) {
                        if (result != null) {
                            // Old entries are cleared only when the response arrives, so the
                            // previous list stays visible during a refresh; both lists are cleared
                            // and filled together to keep the offset in step.
                            if (isClear) {
                                mGuildLogsAdapter.clear();
                                mWorkUnionLogs.clear();
                            }
                            mGuildLogsAdapter.addAll(result.getWorkUnionLogs());
                            mWorkUnionLogs.addAll(result.getWorkUnionLogs());
                        }
                    }

                    @Override
                    protected void handleError(RPCException error) {
                        super.handleError(error);
                        // A failure stops the pull-to-refresh spinner.
                        mRecyclerView.setRefreshing(false);
                        // A failed load-more swaps the loading footer for the retry footer.
                        if (!isClear) {
                            mGuildLogsAdapter.pauseMore();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        getWorkUnionLogs(false);
    }

    @Override
    public void onRefresh() {
        getWorkUnionLogs(true);
    }
}
