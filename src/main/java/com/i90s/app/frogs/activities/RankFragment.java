/*
 * Shows a two-column staggered grid of reward videos for one activity, loaded from the server ten
 * at a time. onActivityCreated reads the activity id and flag from the arguments, wires up the
 * adapter, spacing, load-more footer, error footer and item clicks, then asks for the first page.
 * getRewardVideo4Sort fetches a page starting at the current count, and onLoadMore calls it for
 * each following page. mRewardVideos mirrors the adapter's items so that a clicked position can be
 * turned into a video id.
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
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.RewardActivityHandler;
import com.i90s.app.frogs.common.I90StaggeredGridLayoutManager;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.recyclerview.decoration.SpaceDecoration;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends I90Fragment implements RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * Argument keys that newInstance writes and onActivityCreated reads back.
     */
    public static final String FLAG = "FLAG";
    public static final String ACTIVITY_ID = "ACTIVITY_ID";

    private RankVideoAdapter mRankVideoAdapter;
    private ActivitiesModel mActivitiesModel;
    /**
     * Kept in step with the adapter: each page is added to both and a refresh clears both, so a
     * list index matches an adapter position for the click handler.
     */
    private List<RewardVideo> mRewardVideos = new ArrayList<>();
    private int mActivityId;

    public static RankFragment newInstance(int activityId, int flag) {
        RankFragment rankFragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FLAG, flag);
        bundle.putInt(ACTIVITY_ID, activityId);
        rankFragment.setArguments(bundle);
        return rankFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.group_recyclerview1, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs when there is no saved state or when the saved state's isConflict flag is
        // false; otherwise the grid is left without an adapter.
        if (savedInstanceState == null || savedInstanceState.getBoolean("isConflict", false) == false) {
            if (getView() != null) {
                RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
                mActivitiesModel = I90FrogsAppliaction.getInstance().getModel(ActivitiesModel.class);
                Bundle bundle = getArguments();
                mActivityId = bundle.getInt(ACTIVITY_ID);
                // An id of 0, which is also what getInt returns for a missing key, leaves the grid
                // unset and sends no request.
                if (mActivityId != 0) {
                    int flag = bundle.getInt(FLAG);
                    mRankVideoAdapter = new RankVideoAdapter(getActivity(), flag);
                    recyclerView.setLayoutManager(new I90StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    recyclerView.setAdapter(mRankVideoAdapter);
                    recyclerView.setFocusable(false);
                    recyclerView.setFocusableInTouchMode(false);

                    SpaceDecoration itemDecoration = new SpaceDecoration(VLUtils.dip2px(5));
                    itemDecoration.setPaddingEdgeSide(true);
                    itemDecoration.setPaddingStart(true);
                    itemDecoration.setPaddingHeaderFooter(false);
                    recyclerView.addItemDecoration(itemDecoration);

                    // Registers this fragment as the load-more listener, so reaching the footer
                    // calls onLoadMore.
                    mRankVideoAdapter.setMore(R.layout.group_item_footer, this);

                    mRankVideoAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            VideoDetailActivity.startSelf(getActivity(), mRewardVideos.get(position).getVideoId(), mActivityId);
                        }
                    });

                    mRankVideoAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
                        @Override
                        public void onErrorShow() {

                        }

                        @Override
                        public void onErrorClick() {
                            // Tapping the load-failed footer resumes load-more, undoing the
                            // pauseMore made when a later page failed.
                            mRankVideoAdapter.resumeMore();
                        }
                    });
                    getRewardVideo4Sort(true);
                }
            }
        }
    }

    private void getRewardVideo4Sort(final boolean isClear) {
        // A refresh starts at 0, and a follow-up page starts at the number already held. For
        // example, with 20 videos loaded the request asks for 10 from position 20.
        int startPos = isClear ? 0 : mRewardVideos.size();
        mActivitiesModel.getAPIHandler(RewardActivityHandler.class).getRewardVideo4Sort(mActivityId, startPos, 10, new I90RPCCallbackHandler<GetRewardVideoResult>(getActivity()) {
            @Override
            protected void handleResult(GetRewardVideoResult result) {
                if (result != null) {
                    // Only a refresh decides the empty view: group_empty is shown when the first
                    // page has no videos and hidden otherwise.
                    if (isClear) {
                        mRewardVideos.clear();
                        mRankVideoAdapter.clear();
                        if (result.getRewardVideoList().size() > 0)
                            hideView(R.layout.group_empty);
                        else
                            showView(R.layout.group_empty);
                    }
                    mRewardVideos.addAll(result.getRewardVideoList());
                    mRankVideoAdapter.addAll(result.getRewardVideoList());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // A failed first load is left to the base handler; a failed later page pauses
                // load-more so the footer stops requesting until the error footer is tapped.
                if (!isClear) {
                    mRankVideoAdapter.pauseMore();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        getRewardVideo4Sort(false);
    }
}
