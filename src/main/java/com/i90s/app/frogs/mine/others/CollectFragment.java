/*
 * Shows the videos returned by getStoreVideoList in a two-column staggered grid and pages them in
 * ten at a time. onActivityCreated builds the grid and adapter, then asks for the first page. The
 * adapter's load-more footer calls onLoadMore, which asks for the next page at an offset equal to
 * the number of items already held. Each page is added both to mVideoContents and to the adapter,
 * so the two lists stay in step and a click position can be looked up in mVideoContents.
 */
package com.i90s.app.frogs.mine.others;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.GetVideoResult;
import com.i90.wyh.web.dto.VideoContent;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.VideoContentHandler;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.recyclerview.decoration.SpaceDecoration;
import com.i90s.app.frogs.square.StaggeredAdapter;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends I90Fragment implements RecyclerArrayAdapter.OnLoadMoreListener{

    /**
     * Built in code rather than inflated, so onCreateView can return it and onActivityCreated can
     * then configure it.
     */
    private EasyRecyclerView mRecyclerView;

    private StaggeredAdapter mStaggeredAdapter;

    /**
     * Holds the same items as the adapter. Its size is the paging offset and click positions index
     * into it, so it must change together with the adapter.
     */
    private List<VideoContent> mVideoContents = new ArrayList<>();

    private MineModel mMineModel;

    public static CollectFragment newInstance(){
        return new CollectFragment();
    }

    public CollectFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new EasyRecyclerView(getActivity());
        RecyclerView.LayoutParams params =  new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(params);
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If there is no view, the model and adapter are never created and no request is made.
        if(mRecyclerView != null){
            mMineModel = getModel(MineModel.class);

            mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

            mRecyclerView.setEmptyView(R.layout.group_empty);
            // 4 + 1 = 5 dp, converted to pixels, is the spacing between and around the grid cells.
            SpaceDecoration itemDecoration = new SpaceDecoration(VLUtils.dip2px(4 + 1));
            itemDecoration.setPaddingEdgeSide(true);
            itemDecoration.setPaddingStart(true);
            itemDecoration.setPaddingHeaderFooter(false);
            mRecyclerView.addItemDecoration(itemDecoration);

            mStaggeredAdapter = new StaggeredAdapter(getActivity());
            mRecyclerView.setAdapterWithProgress(mStaggeredAdapter);

            // Registers this fragment as the load-more listener, so reaching the footer triggers
            // onLoadMore.
            mStaggeredAdapter.setMore(R.layout.group_item_footer,this);

            mStaggeredAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position matches mVideoContents because every page is added to it and to
                    // the adapter in the same order.
                    VideoDetailActivity.startSelf(getActivity(),mVideoContents.get(position).getId(),0);
                }
            });
            mStaggeredAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {
                }

                @Override
                public void onErrorClick() {
                    // Retries after a failed next-page load by resuming the footer that
                    // handleError paused.
                    mStaggeredAdapter.resumeMore();
                }
            });

            getCollectVideos(true);
        }
    }

    /**
     * With isClear true, the first page (offset 0) replaces the list. With false, the next page is
     * appended from offset = current size: for example, 20 items held requests offset 20 with 10
     * rows.
     */
    private void getCollectVideos(final boolean isClear) {
        int offset = 0;
        if(!isClear){
            offset =  mVideoContents.size();
        }
        mMineModel.getAPIHandler(VideoContentHandler.class).getStoreVideoList(offset,10, new I90RPCCallbackHandler<GetVideoResult>(getActivity()) {
            @Override
            protected void handleResult(GetVideoResult result) {
                if(result!=null){

                    // The old items are cleared only when the response arrives, so they stay on
                    // screen while the first page loads and are kept if it fails.
                    if(isClear){
                        mStaggeredAdapter.clear();
                        mVideoContents.clear();
                    }
                    // The same result list goes to both holders so that their positions match.
                    mVideoContents.addAll(result.getVideoContentList());
                    mStaggeredAdapter.addAll(result.getVideoContentList());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // Only a failed next-page load pauses the footer. A failed first load gets just
                // the base error handling.
                if (!isClear) {
                    mStaggeredAdapter.pauseMore();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        getCollectVideos(false);
    }
}
