/*
 * Lists the current publisher's jobs in a paged pull-to-refresh list, filtered by a
 * PublisherJobViewOption taken from the tag argument. onCreateView builds the EasyRecyclerView in
 * code. onActivityCreated attaches the adapter, the click handlers, the footers and the filter,
 * then loads the first page through getPublisherJobs. A deal click resets the job's task count and
 * opens PublishDealActivity. A row click opens PublishPositionDetailActivity with mResultListener,
 * which on return either replaces the row's job info or removes the deleted job.
 */
package com.i90s.app.frogs.mine.publish;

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
import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.wyh.web.dto.trade.GetPublisherJobsResult;
import com.i90.wyh.web.dto.trade.PublisherJobData;
import com.i90.wyh.web.dto.trade.PublisherJobViewOption;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.TradeHandler;
import com.i90s.app.frogs.project.AddPositionActivity;
import com.i90s.app.frogs.project.ProjectModel;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.recyclerview.decoration.DividerDecoration;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLUtils;

import java.util.List;

public class PublishFragment extends I90Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    public static final String TAG_WAIT_DEAL = "TAG_WAIT_DEAL";
    public static final String TAG_ALL = "TAG_ALL";
    public static final String TAG = "TAG";
    private PublishAdapter mPublishAdapter;
    private EasyRecyclerView mRecyclerView;
    private PublisherJobViewOption mJobViewOption;

    public static PublishFragment newInstance(String tag) {
        PublishFragment fragment = new PublishFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG, tag);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built in code instead of from a layout, so onActivityCreated can use
        // mRecyclerView directly.
        mRecyclerView = new EasyRecyclerView(this.getActivity());
        mRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.FILL_PARENT, RecyclerView.LayoutParams.FILL_PARENT));
        mRecyclerView.setBackgroundColor(0xfff5f5f2);

        return mRecyclerView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRecyclerView is null only if onCreateView has not run, and then nothing is set up or
        // loaded.
        if (mRecyclerView != null) {

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


            mPublishAdapter = new PublishAdapter(getActivity(), new PublishAdapter.onDealClickListener() {
                @Override
                public void onDealClick(View view, int position) {

                    List<PublisherJobData> datas = mPublishAdapter.getAllData();
                    if (datas == null || datas.size() == 0) {
                        return;
                    }
                    PublisherJobData data = datas.get(position);
                    // Sets the task count to zero only in the local data and redraws the row
                    // before the deal screen opens.
                    data.setTaskCnt(0);
                    mPublishAdapter.notifyItemChanged(position);

                    PublishDealActivity.startSelf(getActivity(), data.getJobInfo().getId(), data.getJobInfo().getName());

                }
            });
            mRecyclerView.setAdapter(mPublishAdapter);
            String tag = getArguments().getString(TAG);
            // A tag that matches neither constant leaves mJobViewOption null.
            if (TAG_WAIT_DEAL.equals(tag)) {
                mJobViewOption = PublisherJobViewOption.WAIT_HANDLE;
            } else if (TAG_ALL.equals(tag)) {
                mJobViewOption = PublisherJobViewOption.ALL;
            }


            mRecyclerView.setRefreshListener(this);
            mRecyclerView.setRefreshingColorResources(R.color.colorAccent);

            mRecyclerView.setEmptyView(R.layout.group_empty);

            DividerDecoration dividerDecoration = new DividerDecoration(0xffebebe8, VLUtils.dip2px(8));
            dividerDecoration.setDrawLastItem(true);
            mRecyclerView.addItemDecoration(dividerDecoration);

            mPublishAdapter.setMore(R.layout.group_view_loading, this);

            mPublishAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {

                }

                @Override
                public void onErrorClick() {
                    mPublishAdapter.resumeMore();
                }
            });

            mPublishAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    List<PublisherJobData> datas = mPublishAdapter.getAllData();
                    if (datas == null || datas.size() == 0) {
                        return;
                    }
                    PublisherJobData data = datas.get(position);
                    // The row position is passed so that the edit result can say which row to
                    // update.
                    PublishPositionDetailActivity.startSelf(PublishFragment.this.getVLActivity(), data.getJobInfo().getId(), position, mResultListener);
                }
            });

            onRefresh();
        }
    }

    public void getPublisherJobs(final boolean isClear) {

        // The offset is the adapter's current item count, or 0 for a refresh or when there is no
        // data; for example, 10 jobs held gives offset 10, size 10.
        List<PublisherJobData> datas = mPublishAdapter.getAllData();
        int offset = 0;
        if (!isClear && datas != null) {
            offset = datas.size();
        }

        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class)
                .getPublisherJobs(mJobViewOption, offset, 10, new I90RPCCallbackHandler<GetPublisherJobsResult>(this) {
                    @Override
                    protected void handleResult(GetPublisherJobsResult result) {
                        if (result != null) {
                            // Old rows are cleared only when the new page has arrived, so a failed
                            // refresh keeps them.
                            if (isClear) {
                                mPublishAdapter.clear();
                            }
                            mPublishAdapter.addAll(result.getJobInfos());

                        }
                    }

                    @Override
                    protected void handleError(RPCException error) {
                        super.handleError(error);
                        // A failed refresh stops the spinner, and a failed page pauses load-more
                        // until the error footer is tapped.
                        if (isClear) {
                            mRecyclerView.setRefreshing(false);
                        } else {
                            mPublishAdapter.pauseMore();
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        getPublisherJobs(true);
    }

    @Override
    public void onLoadMore() {
        getPublisherJobs(false);
    }

    /**
     * Receives results from the detail screen opened in the row click handler.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {

            List<PublisherJobData> datas = mPublishAdapter.getAllData();
            if (datas == null || datas.size() == 0) {
                return;
            }
            // On RESULT_OK the edited WyhJobInfo replaces the job at the returned "POSITION"
            // extra, which defaults to 0.
            if (requestCode == PublishPositionDetailActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                WyhJobInfo info = (WyhJobInfo) data.getSerializableExtra(AddPositionActivity.WYHJOBINFO);
                int position = data.getIntExtra("POSITION", 0);

                datas.get(position).setJobInfo(info);
                mPublishAdapter.notifyItemChanged(position);
            } else if (requestCode == PublishPositionDetailActivity.REQUEST_CODE && resultCode == AddPositionActivity.DELJOB_RESULTCODE) {
                // the position was deleted: drop it from the list
                long wyhJobInfoId = data.getLongExtra(AddPositionActivity.WYHJOBINFO_ID, 0);
                // Searches by job id and counts positions, so that the removed index can be passed
                // to notifyItemRemoved. The loop breaks right after the removal, so the for-each
                // never continues over the changed list.
                int position = 0;
                for (PublisherJobData Jobdata : datas) {
                    if (wyhJobInfoId == Jobdata.getJobInfo().getId()) {
                        datas.remove(Jobdata);
                        mPublishAdapter.notifyItemRemoved(position);
                        break;
                    }
                    position++;
                }
            }
        }
    };
}
