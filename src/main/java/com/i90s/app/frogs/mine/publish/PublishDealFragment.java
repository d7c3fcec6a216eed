/*
 * Shows the orders of one job, filtered by a PublisherOrderViewOption, in a paged pull-to-refresh
 * list, and lets the user run operations on single orders. newInstance puts the tag and job id
 * into the arguments. onActivityCreated reads them back, sets up the recycler view and adapter,
 * maps the tag to an option and starts the first load. Refresh and load-more both go through
 * getPublisherJobOrders, which pages by how many orders are already held. An operation click calls
 * operateOrder, then getPublisherOrderData fetches that one order again and patches its row in
 * place.
 */
package com.i90s.app.frogs.mine.publish;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.trade.CommonTradeOperResult;
import com.i90.wyh.web.dto.trade.GetPublisherOrdersResult;
import com.i90.wyh.web.dto.trade.PublisherOrderData;
import com.i90.wyh.web.dto.trade.PublisherOrderViewOption;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.TradeHandler;
import com.i90s.app.frogs.project.ProjectModel;
import com.i90s.app.frogs.project.PublishDealAdapter;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.recyclerview.decoration.DividerDecoration;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublishDealFragment extends I90Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener {

    public static final String TAG_ALL = "TAG_ALL";
    public static final String TAG_WAIT_CONFIRM = "TAG_WAIT_CONFIRM";
    public static final String TAG_WAIT_FAILTER = "TAG_WAIT_FAILTER";
    private static final String TAG = "TAG";
    private static final String JOB_ID = "JOB_ID";

    private long mJobId;
    /**
     * Holds the same orders as the adapter, in the same order, because its size is the offset for
     * the next page.
     */
    private List<PublisherOrderData> mOrders = new ArrayList<>();
    /**
     * Is the host activity, set in onAttach, and is told the per-option counts after each clearing
     * load.
     */
    private OnGetOptionCountListener mOnGetOptionCountListner;
    private EasyRecyclerView mRecyclerView;
    private PublishDealAdapter mDealAdapter;
    private PublisherOrderViewOption mOrderOption;

    /**
     * Must be implemented by the activity this fragment attaches to, and receives the count map
     * from each clearing load.
     */
    public interface OnGetOptionCountListener {
        void getOptionCount(Map<PublisherOrderViewOption, Integer> counts);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement the listener fails here with a ClassCastException that
        // names the activity, so attaching stops.
        try {
            mOnGetOptionCountListner = (OnGetOptionCountListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must be implements OnGetOptionCountListener");
        }
    }

    /**
     * The tag should be one of the three TAG constants, and a jobId of 0 counts as missing in
     * onActivityCreated.
     */
    public static PublishDealFragment newInstance(String tag, long jobId) {

        PublishDealFragment fragment = new PublishDealFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG, tag);
        bundle.putLong(JOB_ID, jobId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.group_recyclerview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String tag = getArguments().getString(TAG);
        mJobId = getArguments().getLong(JOB_ID, 0);
        // Without a tag or a non-zero job id the list is never set up and no request is made.
        if (tag == null || mJobId == 0) {
            return;
        }
        if (getView() == null) {
            return;
        }
        mRecyclerView = getView().findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDealAdapter = new PublishDealAdapter(getActivity(), new PublishDealAdapter.onHandleClickListener() {
            @Override
            public void onClickListner(View view, int position) {

                // The adapter's clicked view carries the operation id under R.id.tag_operation_id
                // and the order as its plain tag.
                int operationId = (int) view.getTag(R.id.tag_operation_id);
                PublisherOrderData orderData = (PublisherOrderData) view.getTag();
                operateOrder(orderData, operationId, position);
            }
        });

        mRecyclerView.setAdapter(mDealAdapter);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
        mRecyclerView.setEmptyView(R.layout.group_empty);
        // Adds an 8dp divider in the given color, and setDrawLastItem also draws one below the
        // last order.
        DividerDecoration dividerDecoration = new DividerDecoration(0xffebebe8, VLUtils.dip2px(8));
        dividerDecoration.setDrawLastItem(true);
        mRecyclerView.addItemDecoration(dividerDecoration);
        // Passing this makes reaching the loading footer call onLoadMore.
        mDealAdapter.setMore(R.layout.group_view_loading, this);
        mDealAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the failed-load footer restarts paging from the current offset.
                mDealAdapter.resumeMore();
            }
        });
        // Any other tag leaves mOrderOption null.
        switch (tag) {
            case TAG_ALL:
                mOrderOption = PublisherOrderViewOption.ALL;
                break;
            case TAG_WAIT_CONFIRM:
                mOrderOption = PublisherOrderViewOption.WAIT_CONFIRMED;
                break;
            case TAG_WAIT_FAILTER:
                mOrderOption = PublisherOrderViewOption.WAIT_CHOOSE;
                break;
            default:

                break;
        }
        // Runs the first load as a refresh, so the list starts from offset 0.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        getPublisherJobOrders(true);
    }

    @Override
    public void onLoadMore() {
        getPublisherJobOrders(false);
    }

    private void getPublisherJobOrders(final boolean isClear) {

        // A refresh asks from 0, and load-more asks from the current count; for example, with 20
        // orders held the next request is start 20, size 10.
        int start = isClear ? 0 : mOrders.size();
        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class)
                .getPublisherJobOrders(mJobId, mOrderOption, start, 10, new I90RPCCallbackHandler<GetPublisherOrdersResult>(this) {
                    @Override
                    protected void handleResult(GetPublisherOrdersResult result) {

                        if (result != null) {

                            // The old rows are cleared only once new data has arrived, so they
                            // stay on screen until they are replaced, and only clearing loads
                            // report the option counts.
                            if (isClear) {
                                mOrders.clear();
                                mDealAdapter.clear();
                                if (mOnGetOptionCountListner != null) {
                                    mOnGetOptionCountListner.getOptionCount(result.getOptionCount());
                                }
                            }
                            // Appending to both lists keeps mOrders.size() equal to the adapter
                            // count, which the next offset relies on.
                            mOrders.addAll(result.getOrders());
                            mDealAdapter.addAll(result.getOrders());
                        }
                    }

                    @Override
                    protected void handleError(RPCException error) {
                        super.handleError(error);
                        // A failed refresh stops the spinner, and a failed page pauses load-more
                        // so the error footer shows; tapping it resumes.
                        if (isClear) {
                            mRecyclerView.setRefreshing(false);
                        } else {
                            mDealAdapter.pauseMore();
                        }
                    }
                });
    }

    /**
     * A non-null operation result leads to fetching the order again, so its new state, text and
     * operations come from the server.
     */
    private void operateOrder(final PublisherOrderData data, int operId, final int position) {
        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class)
                .operateOrder(data.getOrder().getId(), operId, new I90RPCCallbackHandler<CommonTradeOperResult>(this) {
                    @Override
                    protected void handleResult(CommonTradeOperResult result) {
                        if (result != null) {
                            getPublisherOrderData(data, position);

                        }
                    }
                });
    }

    /**
     * Changes the fields of the same PublisherOrderData object the adapter holds, so
     * notifyItemChanged on the click-time position redraws the row without reloading the list.
     */
    private void getPublisherOrderData(final PublisherOrderData data, final int position) {
        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class)
                .getPublisherOrderData(data.getOrder().getId(), new I90RPCCallbackHandler<PublisherOrderData>(this) {
                    @Override
                    protected void handleResult(PublisherOrderData result) {
                        if (result != null) {
                            showToast("操作成功");
                            data.setOperTxt(result.getOperTxt());

                            data.setOrder(result.getOrder());
                            data.setJobData(result.getJobData());

                            data.setOperations(result.getOperations());

                            mDealAdapter.notifyItemChanged(position);

                        }
                    }
                });
    }
}
