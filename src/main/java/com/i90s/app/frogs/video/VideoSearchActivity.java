/*
 * Lets the user type a video search term and shows matching videos in a two-column staggered grid,
 * loading further pages as the list is scrolled. Pressing the search button runs a fresh query
 * from offset zero that replaces the list once a result arrives. The adapter's load-more callback
 * repeats the last successful query, starting at the current list size. mVideoContents is cleared
 * and appended together with the adapter so that a tapped position maps to the right video for the
 * detail screen. A failed page load pauses the footer, and tapping the failure footer resumes
 * loading.
 */
package com.i90s.app.frogs.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.SearchVideoResult;
import com.i90.wyh.web.dto.VideoContent;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.VideoContentHandler;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.recyclerview.decoration.SpaceDecoration;
import com.i90s.app.frogs.square.StaggeredAdapter;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchActivity extends I90FrogsActivity implements View.OnClickListener ,RecyclerArrayAdapter.OnLoadMoreListener{

    private EditText mSearchEt;
    private VideoModel mVideoModel;
    private StaggeredAdapter mStaggeredAdapter;
    /**
     * Kept in the same order as the adapter's items so that a click position indexes it; its size
     * is also the offset for the next page.
     */
    private List<VideoContent> mVideoContents=new ArrayList<>();
    /** The query whose results mVideoContents currently holds. */
    private String mQuery;

    public static void startSelf( Context context){
        Intent tpLauncher=new Intent(context,VideoSearchActivity.class);
        context.startActivity(tpLauncher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        mVideoModel= getModel(VideoModel.class);
        mSearchEt= findViewById(R.id.searchEt);
        ImageView deleteIv= findViewById(R.id.deleteIv);
        ImageView leftReturnIv= findViewById(R.id.leftReturnIv);
        TextView searchBtn= findViewById(R.id.searchBtn);
        leftReturnIv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        EasyRecyclerView recyclerView= findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpaceDecoration itemDecoration = new SpaceDecoration(VLUtils.dip2px(5));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);

        mStaggeredAdapter = new StaggeredAdapter(this);
        recyclerView.setEmptyView(R.layout.group_empty);
        recyclerView.setAdapterWithProgress(mStaggeredAdapter);
        recyclerView.setRefreshingColor(R.color.colorAccent);
        recyclerView.setRefreshingColorResources(R.color.colorAccent);
        // Registers this activity as the load-more listener, so reaching the footer calls
        // onLoadMore.
        mStaggeredAdapter.setMore(R.layout.group_item_footer, this);
        mStaggeredAdapter.setError( R.layout.group_loadfailed,new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Restarts paging after the footer was paused by a failed page load in
                // handleError.
                mStaggeredAdapter.resumeMore();
            }
        });
        mStaggeredAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is valid here only because mVideoContents is appended in step with
                // the adapter.
                VideoDetailActivity.startSelf(VideoSearchActivity.this
                              ,mVideoContents.get(position).getId(),mVideoContents.get(position).getActivityId());
            }
        });
        showKeyboard();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.leftReturnIv:
               finish();
                break;
            case R.id.deleteIv:
                mSearchEt.getText().clear();
                break;
            case R.id.searchBtn:
                // Blank or whitespace-only input shows a toast and sends no request.
                if(VLUtils.stringIsEmpty(mSearchEt.getText().toString().trim())){
                    showToast("请输入搜索视频名称");
                }else {
                    getSearchResult(true);

                }
                break;
        }

    }

    private void getSearchResult(final boolean isClear) {
        // A new search starts at the beginning; loading more continues after the items already shown
        int offset=isClear?0:mVideoContents.size();
        // Paging reuses mQuery rather than the text box, so editing the box without pressing
        // search does not change later pages. Example: a search for "cat" returns 10 items, the
        // user types "dog" and scrolls, and the next request is "cat" at offset 10.
        final String query=isClear?mSearchEt.getText().toString().trim():mQuery;
        // Each request asks for a page of 10 items.
        mVideoModel.getAPIHandler(VideoContentHandler.class).searchVideo(query, offset, 10, new I90RPCCallbackHandler<SearchVideoResult>(this){
            @Override
            protected void handleResult(SearchVideoResult result) {
                hideKeyboard();
                if(result!=null){
                    // The old list and query are dropped only when a fresh result arrives, so a
                    // new search that fails leaves the previous results and mQuery in place.
                    if(isClear){
                        mStaggeredAdapter.clear();
                        mVideoContents.clear();
                        mQuery=query;
                    }
                    // A null result adds nothing and leaves both lists unchanged.
                    mVideoContents.addAll(result.getVideoContentList());
                    mStaggeredAdapter.addAll(result.getVideoContentList());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                hideKeyboard();
                // Only a failed page load pauses the footer; a failed fresh search leaves the list
                // as it was.
                if(!isClear){
                    mStaggeredAdapter.pauseMore();
                }
            }
        });

    }

    @Override
    public void onLoadMore() {
        // Continues the saved query from the number of items already shown.
        getSearchResult(false);
    }
}
