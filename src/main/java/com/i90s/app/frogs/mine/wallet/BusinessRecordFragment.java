/*
 * Shows one kind of wallet record (income, cost or charge, picked by the TYPE argument) in a paged
 * list with pull-to-refresh and load-more. Pull-to-refresh and load-more both route through the
 * same type dispatch to one of three fetch methods, which ask for 10 records at a time. Every
 * successful response goes through initUi. initUi keeps mWyhUserCashLogs in step with the adapter,
 * and that list's size is the offset for the next page. newInstance must be used so that the
 * arguments carry the type.
 */
package com.i90s.app.frogs.mine.wallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.WyhUserCashLog;
import com.i90.wyh.web.dto.GetChargeLogsResult;
import com.i90.wyh.web.dto.GetPayCashLogsResult;
import com.i90.wyh.web.dto.GetRecCashLogsResult;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WyhUserWalletHandler;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is both the refresh listener of the recycler view and the load-more listener of its
 * adapter. It acts on one record type for its whole life, fixed by the TYPE argument.
 */
public class BusinessRecordFragment extends I90Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener{
    public static String TYPE = "TYPE";
    public static String TYPE_INCOME = "TYPE_INCOME";
    public static String TYPE_COST = "TYPE_COST";
    public static String TYPE_CHARGE = "TYPE_CHARGE";
    private String mTag;
    private BusinessRecordAdapter mAdapter;
    private EasyRecyclerView mRecyclerView;
    /**
     * Mirrors the adapter's rows. Its size is the offset sent for the next page, so it must be
     * cleared and appended exactly when the adapter is.
     */
    private List<WyhUserCashLog> mWyhUserCashLogs = new ArrayList<>();
    private MineModel mMineModel;
    /**
     * Set only when the header view is bound, so it may still be null when the first result
     * arrives.
     */
    private TextView mCountTv;

    /**
     * Stores the type under the TYPE key. onActivityCreated reads it back as mTag, and a value
     * other than the three TYPE_ constants means no request is ever made.
     */
    public static BusinessRecordFragment newInstance(String type) {
        Bundle args = new Bundle();

        BusinessRecordFragment fragment = new BusinessRecordFragment();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.group_recyclerview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // Without a view or arguments the fragment returns early and sets nothing up. Later
        // refresh or load-more calls would then dereference null fields.
        if (getView() == null || args == null) {
            return;
        }
        mRecyclerView = getView().findViewById(R.id.recyclerView);
        mMineModel = getModel(MineModel.class);
        mTag = args.getString(TYPE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        mAdapter = new BusinessRecordAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setRefreshingColorResources(R.color.colorAccent);

        // The loading footer triggers onLoadMore when the list reaches its end. The error footer
        // lets a tap retry a load-more that handleError paused.
        mAdapter.setMore(R.layout.group_view_loading, this);
        mAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                mAdapter.resumeMore();
            }
        });
        mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(getActivity()).inflate(R.layout.group_business_record_header, parent, false);
            }

            @Override
            public void onBindView(View headerView) {
                mCountTv = headerView.findViewById(R.id.countTv);
            }
        });
        // Loads the first page straight away as a clearing request, the same path a
        // pull-to-refresh takes.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (TYPE_INCOME.equals(mTag)) {
            getRecCashLogs(true);
        } else if (TYPE_COST.equals(mTag)) {
            getPayCashLogs(true);
        } else if (TYPE_CHARGE.equals(mTag)) {
            getChargeLogs(true);
        }
    }

    @Override
    public void onLoadMore() {
        // Same dispatch as onRefresh, but the fetch appends instead of clearing. For example,
        // after two pages of 10 the next request asks for offset 20.
        if (TYPE_INCOME.equals(mTag)) {
            getRecCashLogs(false);
        } else if (TYPE_COST.equals(mTag)) {
            getPayCashLogs(false);
        } else if (TYPE_CHARGE.equals(mTag)) {
            getChargeLogs(false);
        }
    }

    /**
     * Writes the server's total count into the header label. It does nothing until the header has
     * been bound.
     */
    private void setCount(int count) {
        if (mCountTv != null) {
            mCountTv.setText(String.format("累计支出%s次", count));
        }
    }

    private void getChargeLogs(final boolean isClear) {
        // A refresh restarts from offset 0. A load-more continues from the number of records
        // already held.
        int offet = isClear ? 0 : mWyhUserCashLogs.size();
        mMineModel.getAPIHandler(WyhUserWalletHandler.class).getChargeLogs(offet, 10, new I90RPCCallbackHandler<GetChargeLogsResult>(getActivity()) {
            @Override
            protected void handleResult(GetChargeLogsResult result) {
                if (result != null) {
                    initUi(isClear, result.getCount(), result.getLogs());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // A failure stops the refresh spinner and pauses load-more, and the records
                // already shown are kept.
                mRecyclerView.setRefreshing(false);
                mAdapter.pauseMore();
            }
        });
    }

    private void getPayCashLogs(final boolean isClear) {
        int offet = isClear ? 0 : mWyhUserCashLogs.size();
        mMineModel.getAPIHandler(WyhUserWalletHandler.class).getPayCashLogs(offet, 10, new I90RPCCallbackHandler<GetPayCashLogsResult>(getActivity()) {
            @Override
            protected void handleResult(GetPayCashLogsResult result) {
                if (result != null) {
                    initUi(isClear, result.getCount(), result.getLogs());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                mRecyclerView.setRefreshing(false);
                mAdapter.pauseMore();
            }
        });
    }

    private void getRecCashLogs(final boolean isClear) {
        int offet = isClear ? 0 : mWyhUserCashLogs.size();
        mMineModel.getAPIHandler(WyhUserWalletHandler.class).getRecCashLogs(offet, 10, new I90RPCCallbackHandler<GetRecCashLogsResult>(getActivity()) {
            @Override
            protected void handleResult(GetRecCashLogsResult result) {
                if (result != null) {
                    initUi(isClear, result.getCount(), result.getLogs());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                mRecyclerView.setRefreshing(false);
                mAdapter.pauseMore();
            }
        });
    }

    /**
     * Clearing before appending makes a refresh replace the list instead of growing it. Both the
     * adapter and the mirror list are cleared together so the next offset starts again from the
     * new page size.
     */
    private void initUi(boolean isClear, int count, List<WyhUserCashLog> wyhUserCashLogs) {
        if (isClear) {
            mAdapter.clear();
            mWyhUserCashLogs.clear();
        }
        setCount(count);
        mWyhUserCashLogs.addAll(wyhUserCashLogs);
        mAdapter.addAll(wyhUserCashLogs);
    }
}
