/*
 * Shows one paged, pull-to-refresh feed of videos in a two-column staggered grid; the tag argument
 * picks the attention, hot or newest list. onActivityCreated builds the grid, adapter and
 * listeners, then calls onRefresh. onRefresh and onLoadMore choose one of three request methods by
 * mTag, and all three use createVideoListCallback. That callback changes the shared state:
 * mVideoContents mirrors the adapter's items for click handling, and mVideoContentSize adds up the
 * sizes the server reported. Message 1003 reloads the attention feed.
 */
package com.i90s.app.frogs.square;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.GetVideoResult;
import com.i90.wyh.web.dto.ShowType;
import com.i90.wyh.web.dto.VideoContent;
import com.i90s.app.frogs.I90Common;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.activities.HaoWaActivityiesDetailActivity;
import com.i90s.app.frogs.api.VideoContentHandler;
import com.i90s.app.frogs.live.RoomActivity;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.recyclerview.decoration.SpaceDecoration;
import com.i90s.app.frogs.video.VideoCollectionActivity;
import com.i90s.app.frogs.video.VideoSearchActivity;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class StaggeredFragment extends I90Fragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The bundle key under which newInstance stores the tab title.
     */
    public static final String TAG = "TAG";

    /**
     * Each must equal the title that SquareFragment passes in, because routing compares mTag with
     * these using equals.
     */
    public static final String TAG_ATTENTION = "关注";
    public static final String TAG_HOT = "热门";
    public static final String TAG_NEWEST = "最新";

    private String mTag;
    /**
     * The sum of the size fields in results since the last refresh; the hot and attention feeds
     * send it as the next offset.
     */
    private int mVideoContentSize;
    private EasyRecyclerView mRecyclerView;
    private StaggeredAdapter mStaggeredAdapter;
    private SquareModel mSquareModel;
    /**
     * Holds the same items as the adapter, appended and cleared together with it; item clicks look
     * videos up here by position.
     */
    private List<VideoContent> mVideoContents;
    private I90UmengModel mUmengModel;

    public StaggeredFragment() {
        mVideoContents = new ArrayList<>();
    }

    public static StaggeredFragment newInstance(String tag) {
        StaggeredFragment fragment = new StaggeredFragment();
        Bundle args = new Bundle();
        args.putString(TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new EasyRecyclerView(getActivity());
        mRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup is skipped when the state was saved with the conflict flag or when no view was
        // created.
        if ((savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) || mRecyclerView == null) {
            return;
        }

        mUmengModel = getModel(I90UmengModel.class);

        mSquareModel = getModel(SquareModel.class);

        // Subscribes to message 1003, which onMessage handles.
        registerMessageIds(1003);

        Bundle bundle = getArguments();
        // Without arguments mTag stays null, and the grid, the adapter and the first load are all
        // skipped.
        if (null == bundle) {
            return;
        }
        mTag = bundle.getString(TAG);
        // Two vertical columns, with each item keeping its own height.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // The 5 dp gap is converted to pixels for the current screen density.
        SpaceDecoration decoration = new SpaceDecoration(VLUtils.dip2px(5f));
        decoration.setPaddingEdgeSide(true);
        decoration.setPaddingStart(true);
        decoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(decoration);

        mStaggeredAdapter = new StaggeredAdapter(getActivity());

        // The adapter must exist before initRecyclerView, which attaches it and registers
        // listeners on it.
        initRecyclerView();

        onRefresh();
    }

    private void initRecyclerView() {
        mRecyclerView.setEmptyView(R.layout.group_empty);
        // A progress view shows until the adapter first receives data.
        mRecyclerView.setAdapterWithProgress(mStaggeredAdapter);
        mRecyclerView.setRefreshingColor(R.color.colorAccent);
        mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
        mRecyclerView.setRefreshListener(this);

        // This footer shows while more items load, and reaching it calls onLoadMore.
        mStaggeredAdapter.setMore(R.layout.group_item_footer, this);
        // A header row that opens video search when tapped.
        mStaggeredAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(getActivity()).inflate(R.layout.group_staggered_header, parent, false);
            }

            @Override
            public void onBindView(View headerView) {
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoSearchActivity.startSelf(getActivity());
                    }
                });
            }
        });
        mStaggeredAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mUmengModel.reportEvent(getActivity(), "square_view");
                VideoContent videoContent = mVideoContents.get(position);
                // Reward and excellent items match no branch, so tapping them reports the event
                // and opens nothing.
                if (ShowType.activity.equals(videoContent.getShowType())) {
                    HaoWaActivityiesDetailActivity.startSelf(getActivity(), videoContent.getActivityId());
                } else if (ShowType.collection.equals(videoContent.getShowType())) {
                    VideoCollectionActivity.startSelf(getActivity(), (int) videoContent.getId());
                } else if (ShowType.common.equals(videoContent.getShowType())) {
                    VideoDetailActivity.startSelf(getActivity(), videoContent.getId(), videoContent.getActivityId());
                } else if (ShowType.liveroom.equals(videoContent.getShowType())) {
                    // Live rooms need a logged-in user; without one, login opens instead.
                    if (!I90Common.isUserLogin()) {
                        LoginActivity.startSelf(getActivity());
                    } else {
                        RoomActivity.startSelf(getActivity(), videoContent.getId());
                    }
                }
            }
        });
        mStaggeredAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer resumes the paused load-more.
                mStaggeredAdapter.resumeMore();
            }
        });
    }

    @Override
    public void onLoadMore() {
        mUmengModel.reportEvent(getActivity(), "square_more");

        // A tag matching none of the three constants sends no request, and only the event is
        // reported.
        if (TAG_HOT.equals(mTag)) {
            getHotVideoList(false);
        } else if (TAG_NEWEST.equals(mTag)) {
            getNewestList(false);
        } else if (TAG_ATTENTION.equals(mTag)) {
            getAttentionList(false);
        }
    }

    @Override
    public void onRefresh() {
        mUmengModel.reportEvent(getActivity(), "square_refresh");
        if (TAG_HOT.equals(mTag)) {
            getHotVideoList(true);
        } else if (TAG_NEWEST.equals(mTag)) {
            getNewestList(true);
        } else if (TAG_ATTENTION.equals(mTag)) {
            getAttentionList(true);
        }
    }

    private void getAttentionList(final boolean isRefresh) {
        // With no logged-in user, only the refresh spinner is stopped and the list is left as it
        // is.
        if (null == I90FrogsAppliaction.getInstance().getLoginUser()) {
            mRecyclerView.setRefreshing(false);
            return;
        }

        // A refresh always restarts at offset 0, while paging continues from the reported count
        // and asks for 10 more; after two pages each reporting size 10, the next offset is 20.
        int size = isRefresh ? 0 : mVideoContentSize;
        mSquareModel.getAPIHandler(VideoContentHandler.class).getMyCocernVideoList(size, 10, createVideoListCallback(isRefresh));
    }

    private void getHotVideoList(final boolean isRefresh) {
        int size = isRefresh ? 0 : mVideoContentSize;
        mSquareModel.getAPIHandler(VideoContentHandler.class).getHotVideoList(size, 10, createVideoListCallback(isRefresh));
    }

    private void getNewestList(final boolean isRefresh) {
        // The newest feed takes its offset from the number of items held locally rather than from
        // mVideoContentSize.
        int size = isRefresh ? 0 : mVideoContents.size();
        mSquareModel.getAPIHandler(VideoContentHandler.class).getFreshVideoList(size, 10, createVideoListCallback(isRefresh));
    }

    /**
     * isRefresh is captured, so one callback type serves both the first page and later pages.
     */
    private I90RPCCallbackHandler<GetVideoResult> createVideoListCallback(final boolean isRefresh) {
        return new I90RPCCallbackHandler<GetVideoResult>(getActivity()) {
            @Override
            protected void handleResult(GetVideoResult result) {
                // A null result is ignored: nothing is cleared, added or counted.
                if (result != null) {
                    if (isRefresh) {
                        // Clearing waits until a reply arrives, so the old items stay visible
                        // until new ones replace them; the list, adapter and counter reset
                        // together to stay in step.
                        mVideoContents.clear();
                        mStaggeredAdapter.clear();
                        mVideoContentSize = 0;
                    }
                    mVideoContents.addAll(result.getVideoContentList());
                    // The counter grows by the server's size field, not by the length of the
                    // returned list.
                    mVideoContentSize += result.getSize();
                    mStaggeredAdapter.addAll(result.getVideoContentList());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // A failed refresh only stops the spinner; a failed page pauses load-more, so the
                // error footer appears and a tap resumes it.
                if (isRefresh) {
                    mRecyclerView.setRefreshing(false);
                } else {
                    mStaggeredAdapter.pauseMore();
                }
            }
        };
    }

    /**
     * Counts how many times this page has become visible.
     */
    private int mCount;

    @Override
    protected void onVisible(boolean isFirst) {
        super.onVisible(isFirst);
        // Only the hot and newest feeds report a visit event; the attention feed reports none.
        if (TAG_HOT.equals(mTag)) {
            mUmengModel.reportEvent(getActivity(), "square");
        } else if (TAG_NEWEST.equals(mTag)) {
            mUmengModel.reportEvent(getActivity(), "square_new");
        }

        mCount++;
        // Every twentieth time the page becomes visible, Glide's in-memory image cache is cleared,
        // for example on the 20th and 40th calls.
        if (mCount % 20 == 0) {
            Log.e("Clear", "Clear");
            Glide.get(getActivity()).clearMemory();
        }
    }

    @Override
    public void onMessage(int msgId, Object msgParam) {
        super.onMessage(msgId, msgParam);
        // Only the attention feed reacts, reloading from offset 0.
        if (msgId == 1003 && TAG_ATTENTION.equals(mTag)) {
            getAttentionList(true);
        }
    }
}
