/*
 * Shows a paged list of the activities a user took part in, for the user id stored in the fragment
 * arguments. When that id matches the logged-in user, rows come from the own-list call; otherwise
 * they come from the call that takes the viewed user's id. Both calls request ten rows starting at
 * the number already held. A first load replaces the list. A load-more appends, and on failure it
 * pauses the footer until the error view is tapped. When the list belongs to another user, an
 * event is reported as the fragment becomes visible.
 */
package com.i90s.app.frogs.mine.others;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.GetOtherPartakeActivityResult;
import com.i90.wyh.web.dto.PartakeActivityInfo;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.RewardActivityHandler;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class ParticipateInFragment extends I90Fragment implements RecyclerArrayAdapter.OnLoadMoreListener {

    public static final String USER_ID = "USER_ID";
    /**
     * Page size passed to both list calls.
     */
    public static final int ROWS = 10 ;

    private MineModel mMineModel;

    /**
     * Mirrors the adapter contents. Its size is the offset for the next page, so it is cleared and
     * appended in step with the adapter.
     */
    private List<PartakeActivityInfo> mPartakeActivityInfos = new ArrayList<>();
    private long mUserId;
    private ParticipateInAdapter mParticipateInAdapter;
    /**
     * Set once in onActivityCreated. It picks which list call runs, both on the first load and on
     * every load-more.
     */
    private boolean isSelf;

    /**
     * The id goes into the arguments bundle, so it is still available if the fragment is
     * recreated.
     */
    public static ParticipateInFragment newInstance(long userId) {
        ParticipateInFragment participateInFragment = new ParticipateInFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(USER_ID, userId);
        participateInFragment.setArguments(bundle);
        return participateInFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_participate,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() == null) return;

        mUserId = getArguments().getLong(USER_ID);
        // A missing id reads back as 0. In that case nothing below runs, and no adapter, model or
        // request is set up.
        if (mUserId == 0) return;

        mMineModel = getModel(MineModel.class);
        // With no logged-in user this is false, so the list is treated as another user's.
        isSelf =  I90FrogsAppliaction.getInstance().getLoginUser() != null &&
                I90FrogsAppliaction.getInstance().getLoginUser().getId() == mUserId;
        EasyRecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setEmptyView(R.layout.group_empty);

        mParticipateInAdapter = new ParticipateInAdapter(getActivity());
        recyclerView.setAdapter(mParticipateInAdapter);
        // Registers this fragment as the load-more listener, with group_item_footer as the footer
        // layout.
        mParticipateInAdapter.setMore(R.layout.group_item_footer, this);

        mParticipateInAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Resumes load-more after handleError paused it.
                mParticipateInAdapter.resumeMore();
            }
        });

        if (isSelf) {
            getMyPartakeVideoList(true);
        } else {
            getOtherPartakeVideoList(true);
        }
    }

    private void getMyPartakeVideoList(final boolean isClear) {
        // With 20 items held, a load-more asks for rows 20 onward, 10 at a time. A first load
        // always starts at 0.
        int from = isClear ? 0 : mPartakeActivityInfos.size();
        mMineModel.getAPIHandler(RewardActivityHandler.class)
                .getMyPartakeActivityList(from, ROWS, new I90RPCCallbackHandler<GetOtherPartakeActivityResult>(this) {
            @Override
            protected void handleResult(GetOtherPartakeActivityResult result) {
                if (result != null) {
                    // Clearing happens only once a non-null result arrives, so a failed first load
                    // keeps whatever was shown.
                    if (isClear) {
                        mPartakeActivityInfos.clear();
                        mParticipateInAdapter.clear();
                    }
                    mPartakeActivityInfos.addAll(result.getActivityInfoList());
                    mParticipateInAdapter.addAll(result.getActivityInfoList());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // Only load-more failures pause the footer. A failed first load gets only the base
                // handler's error handling.
                if (!isClear) {
                    mParticipateInAdapter.pauseMore();
                }
            }
        });
    }

    /**
     * Follows the same flow as getMyPartakeVideoList, but the request also carries the viewed user
     * id.
     */
    private void getOtherPartakeVideoList(final boolean isClear) {
        int from = isClear ? 0 : mPartakeActivityInfos.size();
        mMineModel.getAPIHandler(RewardActivityHandler.class)
                .getOtherPartakeActivityList(mUserId, from, ROWS, new I90RPCCallbackHandler<GetOtherPartakeActivityResult>(this) {
            @Override
            protected void handleResult(GetOtherPartakeActivityResult result) {
                if (result != null) {
                    if (isClear) {
                        mPartakeActivityInfos.clear();
                        mParticipateInAdapter.clear();
                    }
                    mPartakeActivityInfos.addAll(result.getActivityInfoList());
                    mParticipateInAdapter.addAll(result.getActivityInfoList());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                if (!isClear) {
                    mParticipateInAdapter.pauseMore();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        if (isSelf) {
            getMyPartakeVideoList(false);
        } else {
            getOtherPartakeVideoList(false);
        }
    }

    @Override
    protected void onVisible(boolean first) {
        super.onVisible(first);
        // The event is reported only when viewing someone else's list.
        if (!isSelf) {
            getModel(I90UmengModel.class).reportEvent(getActivity(), "others_join");
        }
    }

}
