/*
 * Shows the user's withdrawal-application history as an endlessly scrolling list, loaded in pages
 * of ROWS entries from WyhUserWalletHandler.getApplyCashLogs. A clearing load starts at offset 0.
 * Load-more requests start at the size of mWyhUserApplyCashLogs, which is kept in step with the
 * adapter. A failed page pauses loading until the error footer is tapped. Each result's total
 * count drives the "累计提现N次" header. Message 1002 triggers a full reload, so the list refreshes
 * when that message arrives after the fragment has registered for it.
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
import com.i90.wyh.web.dto.GetApplyCashLogsResult;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WyhUserWalletHandler;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLFragment;

import java.util.ArrayList;
import java.util.List;

public class WithdrawCashFragment extends VLFragment implements RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Page size sent with every request.
     */
    private static final int ROWS = 10;

    private MineModel mMineModel;

    /**
     * Holds the withdrawal count header, despite the name, with id rewardsCountTv in this layout.
     */
    private TextView mRewardsCountTv;
    /**
     * Its size is the next page offset, so it must be cleared and appended together with the
     * adapter.
     */
    private List<WyhUserCashLog> mWyhUserApplyCashLogs = new ArrayList<>();
    private WithdrawAdapter mWithdrawAdapter;

    public WithdrawCashFragment() {
    }

    public static WithdrawCashFragment newInstance() {
        WithdrawCashFragment fragment = new WithdrawCashFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_withdraw_cash, container,
                false);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A restore flagged isConflict skips setup entirely, which also skips registering for
        // message 1002.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
            return;
        if(getView() != null) {
            mMineModel = getModel(MineModel.class);

            mRewardsCountTv = getView().findViewById(R.id.rewardsCountTv);

            // 养成代码先get，再cast取值
            EasyRecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setEmptyView(R.layout.group_empty);
            mWithdrawAdapter = new WithdrawAdapter(getActivity());
            recyclerView.setAdapter(mWithdrawAdapter);
            // Registers this fragment as the load-more listener, with group_item_footer as the
            // footer layout.
            mWithdrawAdapter.setMore(R.layout.group_item_footer, this);
            // A tap on the failure footer resumes paging after handleError paused it.
            mWithdrawAdapter.setError(R.layout.group_loadfailed)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mWithdrawAdapter.resumeMore();
                        }
                    });

            // 提现申请结果消息
            registerMessageIds(1002);

            // The initial load clears and fetches from offset 0.
            getApplyCashLogs(true);
        }
    }


    @Override
    public void onLoadMore() {
        getApplyCashLogs(false);
    }

    private void getApplyCashLogs(final boolean isClear) {
        // Example: with 10 entries loaded, the next page requests offset 10 and 10 rows.
        int offset = isClear ? 0 : mWyhUserApplyCashLogs.size();
        mMineModel.getAPIHandler(WyhUserWalletHandler.class).getApplyCashLogs(offset, ROWS, new I90RPCCallbackHandler<GetApplyCashLogsResult>(getActivity()) {

            @SuppressLint("SetTextI18n")
            @Override
            protected void handleResult(GetApplyCashLogsResult result) {
                if (result != null) {
                    // Old rows are dropped only once new data arrives, so a failed reload leaves
                    // the current list on screen.
                    if (isClear) {
                        mWyhUserApplyCashLogs.clear();
                        mWithdrawAdapter.clear();
                    }
                    mWyhUserApplyCashLogs.addAll(result.getLogs());
                    mWithdrawAdapter.addAll(result.getLogs());
                    // A count of 3 shows "累计提现3次"; a count of 0 hides the header.
                    if (result.getCount() != 0) {
                        mRewardsCountTv.setText("累计提现" + result.getCount() + "次");
                        mRewardsCountTv.setVisibility(View.VISIBLE);
                    } else {
                        mRewardsCountTv.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // Pausing halts load-more until the error footer tap calls resumeMore.
                mWithdrawAdapter.pauseMore();
                showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onMessage(int msgId, Object msgParam) {
        super.onMessage(msgId, msgParam);

        // Reloads from offset 0 so the list matches the server after message 1002 arrives.
        if(msgId == 1002){
            getApplyCashLogs(true);
        }
    }
}
