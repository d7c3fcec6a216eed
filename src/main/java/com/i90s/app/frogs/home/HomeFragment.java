/*
 * Shows a pull-to-refresh list of home page rows that loads more as it scrolls, fetching ten rows
 * at a time over RPC. onActivityCreated wires the recycler view, adapter, divider and the loading
 * and error footers, then calls onRefresh to load the first page. onRefresh and onLoadMore both
 * lead into getHomePageInfo21, which asks for a page starting at offset 0 or at the number of rows
 * already held. Rows are appended to both the adapter and a parallel list whose size drives
 * paging, and a successful refresh clears both together.
 */
package com.i90s.app.frogs.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.GetHomePageInfo21;
import com.i90.wyh.web.dto.HomePageRowData;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.HomeHandler;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.recyclerview.decoration.DividerDecoration;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends I90Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private HomeModel mHomeModel;
    private HomeAdapter mHomeAdapter;
    private EasyRecyclerView mRecyclerView;
    /**
     * Holds the same rows as the adapter. Only its size is read, as the offset for the next page,
     * so it must be cleared and filled in step with mHomeAdapter.
     */
    private List<HomePageRowData> mHomePageRowDatas = new ArrayList<>();
    private I90UmengModel mUmengModel;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the saved state carries the isConflict flag, nothing is set up: the models and
        // views stay null and no request is made.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            return;
        }
        if (getView() == null) {
            return;
        }
        mHomeModel = getModel(HomeModel.class);
        mUmengModel = getModel(I90UmengModel.class);
        I90FrogsTitleBar.init((VLTitleBar) getView().findViewById(R.id.titleBar), "C区");
        mRecyclerView = getView().findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomeAdapter = new HomeAdapter(getActivity());
        mRecyclerView.setAdapter(mHomeAdapter);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
        mRecyclerView.setEmptyView(R.layout.group_empty);
        // The divider height is 8 dp converted to pixels, and setDrawLastItem also draws it below
        // the final row.
        DividerDecoration itemDecoration = new DividerDecoration(0xffebebe8, VLUtils.dip2px(8f));
        itemDecoration.setDrawLastItem(true);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Passing this fragment as the listener makes the adapter call onLoadMore when the loading
        // footer is reached.
        mHomeAdapter.setMore(R.layout.group_view_loading, HomeFragment.this);
        mHomeAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }
            @Override
            public void onErrorClick() {
                // Tapping the load-failed footer turns load more back on, which retries from the
                // current offset.
                mHomeAdapter.resumeMore();
            }
        });

        // Loads the first page once the list is wired, and also reports the refresh event.
        onRefresh();
    }

    private void getHomePageInfo21(final boolean isClear) {
        // Example: after two full pages the list holds 20 rows, so a load more asks for 10 rows
        // from offset 20. A refresh always restarts at 0.
        int startIndex = isClear ? 0 : mHomePageRowDatas.size();
        mHomeModel.getAPIHandler(HomeHandler.class).getHomePageInfo21(startIndex, 10, new I90RPCCallbackHandler<GetHomePageInfo21>(this) {

            @Override
            protected void handleResult(GetHomePageInfo21 result) {
                if (null != result) {
                    // Old rows are removed only once the refreshed page has arrived, so the list
                    // keeps showing them while the request runs. A null result leaves everything
                    // unchanged.
                    if (isClear) {
                        mHomeAdapter.clear();
                        mHomePageRowDatas.clear();
                    }
                    mHomeAdapter.addAll(result.getRowDatas());
                    mHomePageRowDatas.addAll(result.getRowDatas());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // A refresh stops its own spinner here. A failed load more pauses the adapter so
                // the load-failed footer shows.
                if (isClear) {
                    mRecyclerView.setRefreshing(false);
                } else {
                    mHomeAdapter.pauseMore();
                }
            }

        });
    }

    @Override
    public void onLoadMore() {
        // Refresh and load more are each reported as their own analytics event before the request
        // goes out.
        mUmengModel.reportEvent(getActivity(), "home_more");
        getHomePageInfo21(false);
    }

    @Override
    public void onRefresh() {
        mUmengModel.reportEvent(getActivity(), "home_refresh");
        getHomePageInfo21(true);
    }

}
