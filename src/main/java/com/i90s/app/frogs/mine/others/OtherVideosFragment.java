/*
 * Lists one user's videos in a two-column staggered grid and pages them in ten at a time.
 * newInstance stores the user id in the arguments. onActivityCreated builds the grid, then
 * compares that id with the logged-in user: its own videos load through getMyVideoList, and anyone
 * else's through getOtherVideoList with the id. isSelf keeps that choice, so onLoadMore asks the
 * same endpoint for later pages, each starting at the number of items held in mVideoContents. That
 * list stays in step with the adapter, so click positions index into it.
 */
package com.i90s.app.frogs.mine.others;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.GetVideoResult;
import com.i90.wyh.web.dto.VideoContent;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90FrogsAppliaction;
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

public class OtherVideosFragment extends I90Fragment implements RecyclerArrayAdapter.OnLoadMoreListener {

    public static final String USER_ID = "USER_ID";

    /**
     * Page size used by both list requests.
     */
    public  static final int ROWS = 10;

    /**
     * Holds the same items as the adapter. Its size is the next page's offset and click positions
     * index into it.
     */
    private List<VideoContent> mVideoContents = new ArrayList<>();

    private StaggeredAdapter mStaggeredAdapter;

    private long mUid;

    private MineModel mMineModel;

    /**
     * Fixed in onActivityCreated; it decides which endpoint every page uses.
     */
    private boolean isSelf;

    /**
     * The id goes into the arguments Bundle so that onActivityCreated can read it back.
     */
    public static OtherVideosFragment newInstance(long uid){
        OtherVideosFragment otherVideosFragment = new OtherVideosFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(USER_ID,uid);
        otherVideosFragment.setArguments(bundle);
        return otherVideosFragment;
    }

    public OtherVideosFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_other_videos, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A saved state flagged "isConflict" stops setup here, so no grid is configured and no
        // request is made.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) return;

        // Without a view there is no recycler view to configure.
        if(getView() == null) return;

        EasyRecyclerView recyclerView = getView().findViewById(R.id.recyclerView);

        mMineModel = getModel(MineModel.class);

        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setEmptyView(R.layout.group_empty);
        SpaceDecoration itemDecoration = new SpaceDecoration(VLUtils.dip2px(4 + 1));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);

        mStaggeredAdapter = new StaggeredAdapter(getActivity());
        recyclerView.setAdapter(mStaggeredAdapter);

        mStaggeredAdapter.setMore(R.layout.group_item_footer, this);

        mStaggeredAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VideoDetailActivity.startSelf(getActivity(),mVideoContents.get(position).getId(),0);
            }
        });
        mStaggeredAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                mStaggeredAdapter.resumeMore();
            }
        });

        Bundle bundle = getArguments();

        // mUid is 0 when the key is absent.
        mUid = bundle.getLong(USER_ID,0);

        // False whenever nobody is logged in, so the id is compared only with an existing login
        // user.
        isSelf = I90FrogsAppliaction.getInstance().getLoginUser()!=null&&I90FrogsAppliaction.getInstance().getLoginUser().getId()==mUid;

        if(isSelf){
            getMyVideoList(true);
        }else {
            getOtherVideoList(true);
        }

    }

    /**
     * Own videos need no user id. Paging matches getOtherVideoList: for example, 10 held items
     * give offset 10 and 10 rows.
     */
    private void getMyVideoList(final boolean isClear){
        int offset = 0;
        if(!isClear){
            offset =  mVideoContents.size();
        }

        mMineModel.getAPIHandler(VideoContentHandler.class).getMyVideoList(offset, ROWS, new I90RPCCallbackHandler<GetVideoResult>(this) {
            @Override
            protected void handleResult(GetVideoResult result) {

                if(result!=null){

                    // The old items are cleared only when the first page arrives, so they stay if
                    // the request fails.
                    if(isClear){
                        mVideoContents.clear();
                        mStaggeredAdapter.clear();
                    }

                    mVideoContents.addAll(result.getVideoContentList());
                    mStaggeredAdapter.addAll(result.getVideoContentList());

                }

            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // Only a failed next-page load pauses the footer. onErrorClick resumes it for a
                // retry.
                if (!isClear) {
                    mStaggeredAdapter.pauseMore();
                }
            }
        });
    }

    /**
     * Same paging as getMyVideoList, but it requests mUid's videos.
     */
    private void getOtherVideoList(final boolean isClear){
        int offset = 0;
        if(!isClear){
            offset =  mVideoContents.size();
        }

        mMineModel.getAPIHandler(VideoContentHandler.class).getOtherVideoList(mUid,offset, ROWS, new I90RPCCallbackHandler<GetVideoResult>(this) {
            @Override
            protected void handleResult(GetVideoResult result) {

                if(result!=null){

                    if(isClear){
                        mVideoContents.clear();
                        mStaggeredAdapter.clear();
                    }

                    mVideoContents.addAll(result.getVideoContentList());
                    mStaggeredAdapter.addAll(result.getVideoContentList());

                }

            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                if (!isClear) {
                    mStaggeredAdapter.pauseMore();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Follows the branch taken on the first load, so every page comes from the same endpoint.
        if(isSelf){
            getMyVideoList(false);
        }else {
            getOtherVideoList(false);
        }
    }
}
