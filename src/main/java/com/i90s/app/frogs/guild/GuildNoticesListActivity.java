/*
 * Shows a work union's notices as a paged list, fetched through WorkUnionHandler ten at a time.
 * Pull-to-refresh reloads from offset 0, and load-more asks for the page starting at the number of
 * notices already held. mWorkUnionNoticeContents mirrors the adapter's items in the same order, so
 * it has to be changed together with the adapter. Tapping a notice opens AddNoticeActivity with
 * it. When that screen returns RESULT_OK, the edited notice replaces the entry with the same id.
 * Without a work union id in the intent, nothing is set up or loaded.
 */
package com.i90s.app.frogs.guild;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.union.WorkUnionNotice;
import com.i90.wyh.web.dto.GetWorkUnionNoticeResult;
import com.i90.wyh.web.dto.WorkUnionNoticeContent;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;

public class GuildNoticesListActivity extends I90FrogsActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView mRecyclerView;
    private NoticeAdapter mNoticeAdapter;

    private GuildModel mGuildModel;
    /**
     * Local copy of the adapter's items, in the same order; it supplies the load-more offset and
     * the item for a clicked position.
     */
    private List<WorkUnionNoticeContent> mWorkUnionNoticeContents=new ArrayList<>();

    /**
     * Read from the launch intent; 0 means no id was passed and the list stays inactive.
     */
    private int mWorkUnionId;


    /**
     * Reacts only to AddNoticeActivity.REQUESTCODE with RESULT_OK. It swaps the entry whose notice
     * id matches for one rebuilt from the returned title, content and id, then refills the adapter
     * from the local list. The replacement's creation time is not set, and a returned notice with
     * no matching id changes nothing.
     */
    private VLActivity.VLActivityResultListener mResultListener= new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == AddNoticeActivity.REQUESTCODE &&resultCode==RESULT_OK) {
                WorkUnionNotice workUnionNotice=(WorkUnionNotice) data.getSerializableExtra(AddNoticeActivity.WORKUNIONNOTICE);
                WorkUnionNoticeContent workUnionNoticeContent=new WorkUnionNoticeContent();
                workUnionNoticeContent.setTitle(workUnionNotice.getTitle());
                workUnionNoticeContent.setContent(workUnionNotice.getContent());
                workUnionNoticeContent.setNoticeId(workUnionNotice.getId());

                // The loop stops at the first match, so the new entry keeps the old one's index
                // and the two lists stay aligned.
                for (int i = 0; i < mWorkUnionNoticeContents.size(); i++) {
                    if (mWorkUnionNoticeContents.get(i).getNoticeId()==workUnionNoticeContent.getNoticeId()){
                        mWorkUnionNoticeContents.remove(mWorkUnionNoticeContents.get(i));
                        mWorkUnionNoticeContents.add(i,workUnionNoticeContent);
                        mNoticeAdapter.clear();
                        mNoticeAdapter.addAll(mWorkUnionNoticeContents);
                        return;
                    }
                }
            }
        }
    };



    /**
     * Puts the id under GuildAppliesListActivity.WORKUNION_ID, the same key onCreate reads back.
     */
    public static void startSelf(Context context,int workUnionId) {
        Intent intent = new Intent(context, GuildNoticesListActivity.class);
        intent.putExtra(GuildAppliesListActivity.WORKUNION_ID,workUnionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notices_list);

        mGuildModel= getModel(GuildModel.class);

        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "公告列表");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);

        mWorkUnionId=getIntent().getIntExtra(GuildAppliesListActivity.WORKUNION_ID,0);

        // The views, listeners and the first load are only set up for a non-zero id.
        if (mWorkUnionId!=0){
            mRecyclerView= findViewById(R.id.recyclerView);
            mNoticeAdapter=new NoticeAdapter(this);

            mRecyclerView.setAdapter(mNoticeAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setRefreshingColor(R.color.colorAccent);
            mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
            mRecyclerView.setRefreshListener(this);
            mRecyclerView.setEmptyView(R.layout.group_empty);

            // Registers this activity as the load-more listener, with the loading footer layout.
            mNoticeAdapter.setMore(R.layout.group_view_loading, this);
            mNoticeAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {
                }

                @Override
                public void onErrorClick() {
                    // Tapping the failure footer resumes load-more, which requests the next page
                    // again.
                    mNoticeAdapter.resumeMore();
                }
            });

            mNoticeAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Position indexes the local list, which is only right while it matches the
                    // adapter's order.
                    WorkUnionNoticeContent workUnionNoticeContent=mWorkUnionNoticeContents.get(position);
                    WorkUnionNotice workUnionNotice=new WorkUnionNotice();
                    workUnionNotice.setId(workUnionNoticeContent.getNoticeId());
                    workUnionNotice.setTitle(workUnionNoticeContent.getTitle());
                    workUnionNotice.setContent(workUnionNoticeContent.getContent());
                    workUnionNotice.setCtime(workUnionNoticeContent.getCreateTm());
                    AddNoticeActivity.startSelf(GuildNoticesListActivity.this, workUnionNotice,mWorkUnionId,mResultListener);
                }
            });

            // 加载公告列表
            onRefresh();

        }
    }

    /**
     * With isClear, the request starts at offset 0 and a successful result empties both lists
     * first. Otherwise the offset is the current size: with 20 notices held, it asks for 10
     * starting at 20.
     */
    private void getWorkUnionNoticeList(final boolean isClear){
        int offset=isClear?0:mWorkUnionNoticeContents.size();
        mGuildModel.getAPIHandler(WorkUnionHandler.class).getWorkUnionNoticeList(
                mWorkUnionId,
                offset,
                10,
                new I90RPCCallbackHandler<GetWorkUnionNoticeResult>(this) {
            @Override
            protected void handleResult(GetWorkUnionNoticeResult getWorkUnionNoticeResult) {
                // A null result leaves both lists as they were.
                if (getWorkUnionNoticeResult!=null){
                    if (isClear){
                        mNoticeAdapter.clear();
                        mWorkUnionNoticeContents.clear();
                    }
                    // The same page is appended to both lists so their indexes keep matching.
                    mNoticeAdapter.addAll(getWorkUnionNoticeResult.getNoticeContentList());
                    mWorkUnionNoticeContents.addAll(getWorkUnionNoticeResult.getNoticeContentList());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // 出错时停止刷新
                mRecyclerView.setRefreshing(false);
                // Only a failed load-more pauses the footer; a failed refresh just stops the
                // spinner.
                if (!isClear){
                    mNoticeAdapter.pauseMore();
                }
            }
        });

    }

    @Override
    public void onLoadMore() {
        getWorkUnionNoticeList(false);
    }

    @Override
    public void onRefresh() {
        getWorkUnionNoticeList(true);
    }
}
