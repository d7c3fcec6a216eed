/*
 * Shows one filtered, paged list of the user's orders in a pull-to-refresh recycler view. The
 * filter comes from the tag passed to newInstance and is mapped to a JobberOrderViewOption in
 * onActivityCreated, which also wires up the adapter, dividers, load-more and error footers before
 * the first refresh. Refresh and load-more both go through getJobberOrders, which pages by the
 * adapter's current row count. Operation buttons on a row run operateOrder and then redraw that
 * row in place. Tapping a row opens OrdersDetailActivity, and mResultListener copies any order
 * updated there back into the matching row.
 */
package com.i90s.app.frogs.mine.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.trade.CommonTradeOperResult;
import com.i90.wyh.web.dto.trade.GetJobberOrdersResult;
import com.i90.wyh.web.dto.trade.JobberOrderData;
import com.i90.wyh.web.dto.trade.JobberOrderViewOption;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.TradeHandler;
import com.i90s.app.frogs.project.ProjectModel;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.recyclerview.decoration.DividerDecoration;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLUtils;

import java.util.List;

public class OrdersFragment extends I90Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Argument key under which newInstance stores the filter tag.
     */
    private static final String TAG = "TAG";
    private EasyRecyclerView mRecyclerView;
    private OrdersAdapter mOrderAdapter;
    /**
     * Filter sent with every page request; it is set once from the tag.
     */
    private JobberOrderViewOption mJobberOrderViewOption;

    public static final String TAG_ALL_ORDERS = "TAG_ALL_ORDERS";
    public static final String TAG_CONFIRM_ORDERS = "TAG_CONFIRM_ORDERS";
    public static final String TAG_WAIT_CONFIRM_ORDERS = "TAG_WAIT_CONFIRM_ORDERS";

    /**
     * Replaces the first row whose order id matches the returned order and redraws only that row;
     * if no row matches, the list is left unchanged. The detail screen sets RESULT_OK only after a
     * successful operation, and always attaches the extra when it does.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == OrdersDetailActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                JobberOrderData jobberOrderData = (JobberOrderData) data.getSerializableExtra(OrdersDetailActivity.JOBORDERDATA);
                List<JobberOrderData> jobberOrderDatas = mOrderAdapter.getAllData();
                int i = 0;
                if (jobberOrderDatas != null && jobberOrderDatas.size() > 0) {
                    for (JobberOrderData _jobberOrderData : jobberOrderDatas) {
                        if (jobberOrderData.getOrder().getId() == _jobberOrderData.getOrder().getId()) {
                            jobberOrderDatas.set(i, jobberOrderData);
                            mOrderAdapter.notifyItemChanged(i);
                            return;
                        }
                        i++;
                    }
                }
            }
        }
    };


    /**
     * tag should be one of the three TAG_ constants; it is kept in the fragment arguments, which
     * Android restores when the fragment is recreated.
     */
    public static OrdersFragment newInstance(String tag) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG, tag);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The recycler view is built in code, fills its parent with a white background and is the
        // fragment's whole view.
        mRecyclerView = new EasyRecyclerView(getActivity());
        mRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mOrderAdapter = new OrdersAdapter(getActivity(), new OrdersAdapter.onClickListener() {
                @Override
                public void onCick(View v, int postion) {
                    JobberOrderData data = (JobberOrderData) v.getTag();
                    // The adapter stores the row data and the operation id on the button's tags;
                    // the int cast requires an Integer under tag_operation_id.
                    int operationId = (int) v.getTag(R.id.tag_operation_id);
                    operateOrder(data, operationId, postion);
                }
            });

            mRecyclerView.setAdapter(mOrderAdapter);
            mRecyclerView.setRefreshListener(this);
            mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
            mRecyclerView.setEmptyView(R.layout.group_empty);

            // An 8dp divider in a fixed color, also drawn after the last row.
            DividerDecoration itemDecoration = new DividerDecoration(0xFFEBEBE8, VLUtils.dip2px(8f));
            itemDecoration.setDrawLastItem(true);
            mRecyclerView.addItemDecoration(itemDecoration);

            // Reaching the loading footer calls onLoadMore on this fragment; clicking the error
            // footer calls resumeMore to retry the page that failed.
            mOrderAdapter.setMore(R.layout.group_view_loading, this);
            mOrderAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {

                }

                @Override
                public void onErrorClick() {
                    mOrderAdapter.resumeMore();
                }
            });

            // The tag maps first to an index and then to a view option. An unrecognised tag gives
            // -1, which sets no option; a null tag skips the row click wiring and the first load
            // entirely.
            String stringExtra = getArguments().getString(TAG);
            if (stringExtra != null) {
                int i;
                switch (stringExtra) {
                    case TAG_ALL_ORDERS:
                        i = 0;
                        break;
                    case TAG_CONFIRM_ORDERS:
                        i = 1;
                        break;
                    case TAG_WAIT_CONFIRM_ORDERS:
                        i = 2;
                        break;
                    default:
                        i = -1;
                        break;
                }

                switch (i) {
                    case 0:
                        mJobberOrderViewOption = JobberOrderViewOption.ALL;
                        break;
                    case 1:
                        mJobberOrderViewOption = JobberOrderViewOption.CONFIRMED;
                        break;
                    case 2:
                        mJobberOrderViewOption = JobberOrderViewOption.WAIT_CONFIRMED;
                        break;
                }

                mOrderAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Only the order id is passed; the detail screen fetches its own copy of
                        // the order.
                        long id = mOrderAdapter.getItem(position).getOrder().getId();

                        OrdersDetailActivity.startSelf(getVLActivity(), id, mResultListener);
                    }
                });
                // The first load is a refresh: it requests skip 0 and replaces whatever the
                // adapter holds.
                onRefresh();
            }

        }
    }


    /**
     * isClear true reloads from the start; false appends the next page of 10. skip is the number
     * of rows already loaded, so after two full pages the count is 20 and skip is 20.
     */
    private void getJobberOrders(final boolean isClear) {
        int skip = 0;
        if (!isClear) {
            skip = mOrderAdapter.getCount();
        }

        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class)
                .getJobberOrders(mJobberOrderViewOption, skip, 10, new I90RPCCallbackHandler<GetJobberOrdersResult>(this) {
                    @Override
                    protected void handleResult(GetJobberOrdersResult result) {
                        if (result != null) {
                            // The adapter is cleared only once the reply arrives, so the old rows
                            // stay visible during a refresh; a null result leaves the list
                            // untouched.
                            if (isClear) {
                                mOrderAdapter.clear();
                            }
                            mOrderAdapter.addAll(result.getOrders());
                        }
                    }

                    @Override
                    protected void handleError(RPCException error) {
                        super.handleError(error);

                        // The refresh spinner is stopped here only for a failed refresh. A failed
                        // load-more pauses the adapter, whose error view's click resumes loading.
                        if (isClear) {
                            mRecyclerView.setRefreshing(false);
                        } else {
                            mOrderAdapter.pauseMore();
                        }
                    }
                });
    }

    /**
     * position is the adapter index of the tapped row, passed on so only that row is redrawn.
     */
    private void operateOrder(final JobberOrderData data, int operatId, final int position) {
        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class)
                .operateOrder(data.getOrder().getId(), operatId, new I90RPCCallbackHandler<CommonTradeOperResult>(this) {
                    @Override
                    protected void handleResult(CommonTradeOperResult result) {
                        if (result != null) {
                            getJobberOrderData(data, position);
                        }
                    }
                });
    }

    /**
     * Re-fetches the order and copies four fields into the object already held by the adapter
     * instead of replacing it, so notifyItemChanged(position) redraws the row with the new
     * buttons, status text and order.
     */
    private void getJobberOrderData(final JobberOrderData data, final int position) {
        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class)
                .getJobberOrderData(data.getOrder().getId(), new I90RPCCallbackHandler<JobberOrderData>(this) {
                    @Override
                    protected void handleResult(JobberOrderData result) {
                        if (result != null) {
                            showToast("操作成功");
                            data.setOperations(result.getOperations());
                            data.setJobData(result.getJobData());
                            data.setOperTxt(result.getOperTxt());
                            data.setOrder(result.getOrder());
                            mOrderAdapter.notifyItemChanged(position);
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Called by the pull-to-refresh gesture and for the first load.
        getJobberOrders(true);
    }

    @Override
    public void onLoadMore() {
        // Called by the adapter when the loading footer is reached.
        getJobberOrders(false);
    }
}
