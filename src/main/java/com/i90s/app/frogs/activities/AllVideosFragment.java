/*
 * Lists one activity's reward videos in a two-column staggered grid with paging and opens the
 * detail page of a tapped video. newInstance stores the activity id in the arguments.
 * onActivityCreated reads it, builds the list and loads the first page. Later pages come from
 * onLoadMore, while message 1004 reloads from the start. mRewardVideos mirrors the adapter's items
 * so that a tapped position maps to its video id.
 */
package com.i90s.app.frogs.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.GetRewardVideoResult;
import com.i90.wyh.web.dto.RewardVideo;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.RewardActivityHandler;
import com.i90s.app.frogs.common.I90StaggeredGridLayoutManager;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.recyclerview.decoration.SpaceDecoration;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class AllVideosFragment extends I90Fragment implements RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * Argument key for the activity id. When the id is 0 or absent, no list is set up.
     */
    public static final String ACTIVITY_ID = "ACTIVITY_ID";
    private ActivitiesModel mActivitiesModel;

    /**
     * Kept in the same order as the adapter's data, because both are cleared and appended
     * together, so positions line up.
     */
    private List<RewardVideo> mRewardVideos = new ArrayList<>();
    private AllVideosAdapter mAllVideosAdapter;
    private int mActivityId;

    private I90UmengModel mUmengModel;

    public static AllVideosFragment newInstance(int activityId) {
        AllVideosFragment videosFragment = new AllVideosFragment();
        Bundle args = new Bundle();
        args.putInt(ACTIVITY_ID, activityId);
        videosFragment.setArguments(args);
        return videosFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.group_recyclerview1, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips all setup when the saved state carries the isConflict flag.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;

        if (getView() == null) {
            return;
        }
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        mActivitiesModel = I90FrogsAppliaction.getInstance().getModel(ActivitiesModel.class);
        mUmengModel = I90FrogsAppliaction.getInstance().getModel(I90UmengModel.class);
        mActivityId = getArguments().getInt(ACTIVITY_ID);
        // An id of 0, which getInt also returns when the argument is missing, leaves the fragment
        // with no adapter and no request.
        if (mActivityId == 0) {
            return;
        }
        // Subscribes to message 1004, which onMessage handles as a full reload.
        registerMessageIds(1004);
        mAllVideosAdapter = new AllVideosAdapter(getActivity());
        // Two vertical columns, each matching the half-screen cards sized by the adapter.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new I90StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        recyclerView.setAdapter(mAllVideosAdapter);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        // Adds 5dp spacing at the edges and at the start, but not around header or footer views.
        SpaceDecoration itemDecoration = new SpaceDecoration(VLUtils.dip2px(5));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        // Footer for paging, with this fragment as the load-more listener.
        mAllVideosAdapter.setMore(R.layout.group_item_footer, this);
        mAllVideosAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The position indexes mRewardVideos, which works only while that list matches the
                // adapter's order.
                VideoDetailActivity.startSelf(getActivity(), mRewardVideos.get(position).getVideoId(), mActivityId);
            }
        });
        mAllVideosAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer resumes paging that handleError paused, so the next
                // page can be requested again.
                mAllVideosAdapter.resumeMore();
            }
        });
        getRewardVideo4All(true);
    }

    private void getRewardVideo4All(final boolean isClear) {
        // Fetches one page of 10. A full reload starts at 0, while paging starts at the current
        // count, for example 20 loaded videos request index 20.
        int startIndex = isClear ? 0 : mRewardVideos.size();
        RewardActivityHandler handler = mActivitiesModel.getAPIHandler(RewardActivityHandler.class);
        handler.getRewardVideo4All(mActivityId, startIndex, 10,
                new I90RPCCallbackHandler<GetRewardVideoResult>(getActivity()) {
                    @Override
                    protected void handleResult(GetRewardVideoResult result) {
                        // A null result leaves both lists and the empty view unchanged.
                        if (result != null) {
                            // A full reload empties both lists first, and the empty view shows
                            // only when the first page has no items.
                            if (isClear) {
                                mRewardVideos.clear();
                                mAllVideosAdapter.clear();
                                if (result.getRewardVideoList().size() > 0) {
                                    hideView(R.layout.group_empty);
                                } else {
                                    showView(R.layout.group_empty);
                                }
                            }
                            mRewardVideos.addAll(result.getRewardVideoList());
                            mAllVideosAdapter.addAll(result.getRewardVideoList());
                        }
                    }

                    @Override
                    protected void handleError(RPCException error) {
                        super.handleError(error);
                        // Only a failed page load pauses the load-more footer; a failed full
                        // reload gets just the base handling.
                        if (!isClear) {
                            mAllVideosAdapter.pauseMore();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        getRewardVideo4All(false);
    }

    @Override
    public void onMessage(int msgId, Object msgParam) {

        switch (msgId) {
            case 1004: {
                // Reloads from the first page and replaces what is shown.
                getRewardVideo4All(true);
                break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports an analytics event on every resume. mUmengModel is set in onActivityCreated,
        // which the lifecycle runs before onResume.
        mUmengModel.reportEvent(getActivity(), "activity_all");
    }

}
