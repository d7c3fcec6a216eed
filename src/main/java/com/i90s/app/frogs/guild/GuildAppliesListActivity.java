/*
 * Shows a guild's pending membership applications in a paged, pull-to-refresh list, topped by a
 * header with the pending count. The work union id arrives as an intent extra, and only a nonzero
 * id sets up the list and starts the first refresh. Pull-to-refresh and load-more both call
 * getWorkUnionApplyList, which pages by the size of a local list kept in step with the adapter
 * rows. Tapping an item opens the resume preview, and its result removes the handled apply from
 * both lists and lowers the count.
 */
package com.i90s.app.frogs.guild;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.GetWorkUnionApplyResult;
import com.i90.wyh.web.dto.WorkUnionApplyContent;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.resume.ResumePreviewActivity;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;

public class GuildAppliesListActivity extends I90FrogsActivity implements SwipeRefreshLayout.OnRefreshListener,RecyclerArrayAdapter.OnLoadMoreListener{
    /**
     * Intent extra key written by startSelf and read back in onCreate.
     */
    public static String WORKUNION_ID="WORKUNION_ID";
    private EasyRecyclerView mRecyclerView;
    private GuildModel mGuildModel;
    private int mWorkUnionId;
    private GuildAppliesAdapter mGuildAppliesAdapter;
    private TextView mAppliesCountTv;
    private int mAppliesCount;
    /**
     * Holds the same applies as the adapter, in the same order, so one index addresses both; its
     * size is the paging offset.
     */
    private List<WorkUnionApplyContent> mWorkUnionApplyContents=new ArrayList<>();
    public static void startSelf(Context context,int id){
        Intent intent=new Intent(context, GuildAppliesListActivity.class);
        intent.putExtra(WORKUNION_ID,id);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_members);
        this.mGuildModel = this.getModel(GuildModel.class);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "入会申请");
        I90FrogsTitleBar.setLeftReturn(titleBar,this);
        // The default 0 marks a missing id, in which case no list, adapter or request is set up.
        mWorkUnionId=getIntent().getIntExtra(WORKUNION_ID,0);
        if(mWorkUnionId!=0){
            mRecyclerView = findViewById(R.id.recyclerView);
            mGuildAppliesAdapter=new GuildAppliesAdapter(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mGuildAppliesAdapter);
            mRecyclerView.setRefreshListener(this);
            mRecyclerView.setRefreshingColor(R.color.colorAccent);
            mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
            mRecyclerView.setEmptyView(R.layout.group_empty);
            // The header grabs its count view on bind and redraws the stored count, so a total
            // that arrived before binding still appears.
            mGuildAppliesAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    View headView= LayoutInflater.from(GuildAppliesListActivity.this).inflate(R.layout.group_guild_memberscount_item,parent,false);
                    return headView;
                }

                @Override
                public void onBindView(View headerView) {
                    mAppliesCountTv= headerView.findViewById(R.id.memberCountTv);
                    setAppliesCount(mAppliesCount);
                }
            });
            // Footer shown while paging; reaching it calls onLoadMore on this activity.
            mGuildAppliesAdapter.setMore(R.layout.group_view_loading, this);
            mGuildAppliesAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {

                }


                @Override
                public void onErrorClick() {
                    // Tapping the failure footer restarts paging after handleError paused it.
                    mGuildAppliesAdapter.resumeMore();
                }
            });
            mGuildAppliesAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener(){
                @Override
                public void onItemClick(int position) {
                    // Passes the apply's uid and applyId plus mResultListener, so the preview's
                    // result returns to this screen.
                    ResumePreviewActivity.startSelf(GuildAppliesListActivity.this,mWorkUnionApplyContents.get(position).getUid(),mWorkUnionId,mWorkUnionApplyContents.get(position).getApplyId(),ResumePreviewActivity.TAG_LOOK,mResultListener);
                }
            });
            onRefresh();
        }
    }
    private void getWorkUnionApplyList(boolean isClear){
        // Refresh starts at 0; load-more skips rows already held, so with 20 rows it requests
        // items 20 to 29 at 10 per page.
        int skip= isClear? 0 : mWorkUnionApplyContents.size();
        this.mGuildModel.getAPIHandler(WorkUnionHandler.class).getWorkUnionApplyList(mWorkUnionId,skip,10, new I90RPCCallbackHandler<GetWorkUnionApplyResult>(this){
            @Override
            protected void handleResult(GetWorkUnionApplyResult result) {
                if(result!=null){
                    // The server total replaces any count lowered locally by handled applies.
                    mAppliesCount=result.getTotalNum();
                    setAppliesCount(mAppliesCount);
                    // Old rows are dropped only on a successful refresh, so a failed refresh
                    // leaves the current list on screen.
                    if(isClear){
                        mWorkUnionApplyContents.clear();
                        mGuildAppliesAdapter.clear();
                    }
                    // The same page goes into both lists to keep their indexes aligned.
                    mWorkUnionApplyContents.addAll(result.getApplyContentList());
                    mGuildAppliesAdapter.addAll(result.getApplyContentList());

                }
            }
            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                mRecyclerView.setRefreshing(false);
                // Only a failed load-more switches the footer to the failure view; a failed
                // refresh just stops the spinner.
                if(!isClear){
                    mGuildAppliesAdapter.pauseMore();
                }
            }
        });
    }
    @SuppressLint("SetTextI18n")
    private void setAppliesCount(int count){
        // Stays null until the header is bound; the header bind reapplies the count then.
        if(mAppliesCountTv!=null){
            mAppliesCountTv.setText("待处理("+count+"人)");
        }
    }
    @Override
    public void onRefresh() {
        getWorkUnionApplyList(true);
    }

    @Override
    public void onLoadMore() {
        getWorkUnionApplyList(false);
    }

    // Removes an apply handled on the resume preview screen from the list
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener(){
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            if(requestCode==ResumePreviewActivity.REQUESTCODE&&resultCode== Activity.RESULT_OK){
                // A missing extra reads as 0.
                long applyId=intent.getLongExtra(ResumePreviewActivity.APPLY_ID,0);
                // Linear search by applyId; only the first match is removed, at the same index
                // from both lists, and a miss changes nothing.
                for(int i=0;i<mWorkUnionApplyContents.size();i++){
                    if(mWorkUnionApplyContents.get(i).getApplyId()==applyId){
                        mWorkUnionApplyContents.remove(i);
                        mGuildAppliesAdapter.remove(i);
                        // Pre-decrement so the header shows the count after removal, e.g. 5
                        // becomes 4.
                        setAppliesCount(--mAppliesCount);
                        return;
                    }
                }
            }
        }
    };
}
