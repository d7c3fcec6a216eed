/*
 * Shows one user's live heralds in a two-column staggered grid with pull-to-refresh and paged
 * load-more. The tag argument selects the request: getConcernLiveHeraldList or getLiveHeraldList.
 * onActivityCreated reads the tag and user id, wires the adapter, decoration and listeners, then
 * calls onRefresh for the first page. A refresh requests items from offset 0 and replaces the
 * list; a load-more requests from the current item count and appends. mLiveHeralds holds the same
 * items in the same order as the adapter, so a clicked position maps to a herald id.
 */
package com.i90s.app.frogs.mine.livelession;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.live.LiveHerald;
import com.i90.wyh.web.dto.GetConcernLiveHeraldListResult;
import com.i90.wyh.web.dto.GetLiveHeraldListResult;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.LiveHandler;
import com.i90s.app.frogs.live.livelession.LiveLessionActivity;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.recyclerview.decoration.SpaceDecoration;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class MineLiveLessionFragment extends I90Fragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener
{
    /**
     * Argument keys for the tag and user id, written by newInstance and read in onActivityCreated.
     */
    public static final String TAG = "TAG";
    public static final String UID = "UID";

    /**
     * These values double as tab titles in MineLiveLessionActivity and as the tag that onRefresh
     * and onLoadMore compare against to pick a request.
     */
    public static final String TAG_LIVE_LESSION = "我的预告";
    public static final String TAG_ATTENTION = "我的关注";


    private EasyRecyclerView mRecyclerView;
    private LiveLessionAdapter mLessionAdapter;

    private String mTag;
    private long mUid;

    /**
     * Mirror of the adapter's items. Both are cleared and appended together, so indexes line up
     * for item clicks and the size gives the next page's offset.
     */
    private List<LiveHerald> mLiveHeralds = new ArrayList<>();

    public static MineLiveLessionFragment newInstance(String tag, long uID)
    {
        MineLiveLessionFragment fragment = new MineLiveLessionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG, tag);
        bundle.putLong(UID, uID);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The grid is built in code rather than inflated, and it becomes the fragment's whole
        // view.
        mRecyclerView = new EasyRecyclerView(getActivity());
        mRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // A saved state flagged isConflict skips all setup, leaving no adapter and sending no
        // request.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
        {
            return;
        }
        if (mRecyclerView != null)
        {
            Bundle bundle = getArguments();
            // Setup and the first load only happen when arguments were supplied, as newInstance
            // does.
            if (bundle != null)
            {
                mTag = bundle.getString(TAG);
                mUid = bundle.getLong(UID);

                mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                mLessionAdapter = new LiveLessionAdapter(getActivity());
                // Registers this fragment as the load-more listener, so onLoadMore runs to fetch
                // the next page.
                mLessionAdapter.setMore(R.layout.group_item_footer, this);
                mLessionAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener()
                {
                    @Override
                    public void onErrorShow()
                    {
                    }

                    @Override
                    public void onErrorClick()
                    {
                        // Tapping the error footer resumes load-more, which retries after a failed
                        // page has called pauseMore.
                        mLessionAdapter.resumeMore();
                    }
                });
                mRecyclerView.setAdapter(mLessionAdapter);

                // Puts 5 dp gaps between cards and along the outer edges, but not around the
                // header or footer.
                SpaceDecoration itemDecoration = new SpaceDecoration(VLUtils.dip2px(5));
                itemDecoration.setPaddingEdgeSide(true);
                itemDecoration.setPaddingStart(true);
                itemDecoration.setPaddingHeaderFooter(false);
                mRecyclerView.addItemDecoration(itemDecoration);

                mRecyclerView.setEmptyView(R.layout.group_empty);
                mRecyclerView.setRefreshingColor(R.color.colorAccent);
                mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
                // Pull-to-refresh calls onRefresh on this fragment.
                mRecyclerView.setRefreshListener(this);

                mLessionAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(int position)
                    {
                        // The position indexes mLiveHeralds, which is why that list must stay in
                        // step with the adapter.
                        LiveLessionActivity.startSelf(getActivity(), mLiveHeralds.get(position).getId());
                    }
                });
                // Loads the first page as soon as setup finishes.
                onRefresh();
            }
        }

    }

    @Override
    public void onRefresh()
    {
        // A tag that matches neither constant sends no request.
        if (mTag.equals(TAG_ATTENTION))
        {
            getConcernLiveHeraldList(true);
        } else if (mTag.equals(TAG_LIVE_LESSION))
        {
            getLiveHeraldList(true);
        }
    }

    @Override
    public void onLoadMore()
    {
        if (mTag.equals(TAG_ATTENTION))
        {
            getConcernLiveHeraldList(false);
        } else if (mTag.equals(TAG_LIVE_LESSION))
        {
            getLiveHeraldList(false);
        }
    }

    private void getLiveHeraldList(final boolean isClear)
    {
        // Offset of the next request is 0 for a refresh and the count already shown otherwise;
        // with 20 items loaded, load-more asks for 10 items starting at 20.
        int start = isClear ? 0 : mLiveHeralds.size();

        getModel(MineModel.class).getAPIHandler(LiveHandler.class).getLiveHeraldList(mUid, start, 10, new I90RPCCallbackHandler<GetLiveHeraldListResult>(getActivity())
        {
            @Override
            protected void handleResult(GetLiveHeraldListResult result)
            {
                // A null result leaves both lists as they were, even on a refresh.
                if (result != null)
                {
                    // A refresh clears the adapter and the mirror before appending, so the first
                    // page replaces the old content instead of stacking on it.
                    if (isClear)
                    {
                        mLessionAdapter.clear();
                        mLiveHeralds.clear();
                    }
                    mLiveHeralds.addAll(result.getLiveHeraldList());
                    mLessionAdapter.addAll(result.getLiveHeraldList());
                }
            }

            @Override
            protected void handleError(RPCException error)
            {
                super.handleError(error);
                // A failed refresh stops the spinner; a failed load-more shows the error footer.
                if (isClear)
                {
                    mRecyclerView.setRefreshing(false);
                } else
                {
                    mLessionAdapter.pauseMore();
                }
            }
        });
    }

    private void getConcernLiveHeraldList(final boolean isClear)
    {
        // Uses the same offset rule as getLiveHeraldList, computed from the same mirror list.
        int start = isClear ? 0 : mLiveHeralds.size();

        getModel(MineModel.class).getAPIHandler(LiveHandler.class).getConcernLiveHeraldList(mUid, start, 10, new I90RPCCallbackHandler<GetConcernLiveHeraldListResult>(getActivity())
        {
            @Override
            protected void handleResult(GetConcernLiveHeraldListResult result)
            {
                if (result != null)
                {
                    if (isClear)
                    {
                        mLessionAdapter.clear();
                        mLiveHeralds.clear();
                    }
                    mLiveHeralds.addAll(result.getConcernLiveHeraldList());
                    // Added to the adapter right after the mirror, keeping both in the same order
                    // for click lookup.
                    mLessionAdapter.addAll(result.getConcernLiveHeraldList());
                }
            }

            @Override
            protected void handleError(RPCException error)
            {
                super.handleError(error);
                // Mirrors the error handling in getLiveHeraldList.
                if (isClear)
                {
                    mRecyclerView.setRefreshing(false);
                } else
                {
                    mLessionAdapter.pauseMore();
                }
            }
        });
    }
}
