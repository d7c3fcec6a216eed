/*
 * Shows the reward cash-log history as an endlessly scrolling list, loaded in pages of ROWS
 * entries from WyhUserWalletHandler.getRecCashLogs. The first load clears and starts at offset 0.
 * Each later load starts at the size of mWyhUserCashLogs, which is kept in step with the adapter.
 * A failed page pauses loading until the user taps the error footer. The total count from each
 * result drives the "累计收入N次" header, which is hidden when the count is 0.
 */
package com.i90s.app.frogs.mine.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.WyhUserCashLog;
import com.i90.wyh.web.dto.GetRecCashLogsResult;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WyhUserWalletHandler;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLFragment;

import java.util.ArrayList;
import java.util.List;

public class RewardFragment extends VLFragment implements RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Page size sent with every request.
     */
    private static final int ROWS = 10;

    private MineModel mMineModel;

    private TextView mRewardsCountTv;

    private RewardAdapter mRewardAdapter;

    /**
     * Mirrors the adapter's rows; its size is the offset for the next page, so it is cleared and
     * appended together with the adapter.
     */
    private List<WyhUserCashLog> mWyhUserCashLogs = new ArrayList<>();

    public RewardFragment() {
    }

    public static RewardFragment newInstance() {
        RewardFragment fragment = new RewardFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_reward, container,
                false);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restore carrying the isConflict flag skips all setup, which leaves the model, views
        // and adapter unset.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
        if(getView() != null) {
            mMineModel = getModel(MineModel.class);

            mRewardsCountTv = getView().findViewById(R.id.rewardsCountTv);

            // 养成代码先get，再cast取值
            EasyRecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setEmptyView(R.layout.group_empty);
            mRewardAdapter = new RewardAdapter(getActivity());
            recyclerView.setAdapter(mRewardAdapter);
            // Registers this fragment as the load-more listener, with group_item_footer as the
            // footer layout.
            mRewardAdapter.setMore(R.layout.group_item_footer, this);
            // Tapping the load-failed footer resumes loading after handleError paused it.
            mRewardAdapter.setError(R.layout.group_loadfailed)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mRewardAdapter.resumeMore();
                        }
                    });

            // The first load clears any earlier rows and starts at offset 0.
            getRecCashLogs(true);
        }
    }


    @Override
    public void onLoadMore() {
        getRecCashLogs(false);
    }

    private void getRecCashLogs(final boolean isClear) {
        // Example: after two full pages the list holds 20 entries, so the next request asks for
        // rows 20 to 29.
        int offset = isClear ? 0 : mWyhUserCashLogs.size();

        mMineModel.getAPIHandler(WyhUserWalletHandler.class).getRecCashLogs(offset, ROWS, new I90RPCCallbackHandler<GetRecCashLogsResult>(getActivity()) {

            @SuppressLint("SetTextI18n")
            @Override
            protected void handleResult(GetRecCashLogsResult result) {
                if (result != null) {
                    // Clearing waits until a result arrives, so a failed refresh keeps the rows
                    // already shown.
                    if (isClear) {
                        mWyhUserCashLogs.clear();
                        mRewardAdapter.clear();
                    }
                    mWyhUserCashLogs.addAll(result.getLogs());
                    mRewardAdapter.addAll(result.getLogs());

                    // A count of 5 shows "累计收入5次"; the early return skips the hide below, which
                    // runs only for a count of 0.
                    if (result.getCount() != 0) {
                        mRewardsCountTv.setText("累计收入" + result.getCount() + "次");
                        mRewardsCountTv.setVisibility(View.VISIBLE);
                        return;
                    }
                    mRewardsCountTv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // Pausing stops further load-more calls until the error footer tap resumes them.
                mRewardAdapter.pauseMore();
                showToast(error.getMessage());
            }
        });
    }

}
