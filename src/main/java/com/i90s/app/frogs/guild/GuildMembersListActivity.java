/*
 * Shows a paged list of one guild's members and lets creators and managers change roles or remove
 * members. onCreate reads the guild id, role and tag from the intent and builds the adapter with a
 * member-count header. It wires pull-to-refresh and load-more to getWorkUnionMembers and starts
 * the first load. The activity keeps its own list mWyhUserBaseShowInfos in step with the adapter's
 * data, and each add, clear, remove and role change is applied to both, so a click position
 * indexes either one. Role changes and removals go through the guild model's API handler, and rows
 * change only after a non-null result.
 */
package com.i90s.app.frogs.guild;

import android.annotation.SuppressLint;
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
import com.i90.app.model.wyh.union.WorkUnionMember;
import com.i90.app.model.wyh.union.WorkUnionRole;
import com.i90.wyh.web.dto.DelWorkUnionMemberResult;
import com.i90.wyh.web.dto.GetWorkUnionMemberResult;
import com.i90.wyh.web.dto.SetUpWUMemberRoleResult;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.i90s.app.frogs.common.I90SetRolePopupWindow;
import com.i90s.app.frogs.guild.album.GuildAlbumListActivity;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.recyclerview.decoration.DividerDecoration;
import com.i90s.app.frogs.resume.ResumePreviewActivity;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公会成员列表
 */
public class GuildMembersListActivity extends I90FrogsActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Intent extra key for the viewer's serialized WorkUnionRole. The guild id and tag use keys
     * defined by other activities.
     */
    private static String WORKUNION_ROLE = "WORKUNION_ROLE";
    private GuildMembersAdapter mGuildMembersAdapter;
    private EasyRecyclerView mRecyclerView;
    /**
     * Total member count reported by the server. It is updated on each page load and decremented
     * after a removal, and it is kept so the header can write it again when rebound.
     */
    private int mMembersCount;
    private TextView mMembersCountTv;
    private int mWorkUnionId;
    private WorkUnionRole mWorkUnionRole;
    /**
     * Mirror of the adapter's items, indexed by the same data position that the item listeners
     * receive.
     */
    private List<WyhUserBaseShowInfo> mWyhUserBaseShowInfos = new ArrayList<>();
    private GuildModel mGuildModel;


    /**
     * Takes the guild id, a tag that is compared with GuildAlbumListActivity.TAG_MINE to allow
     * management, and the viewer's role. The role must be non-null when the tag matches, because
     * onCreate calls getId on it.
     */
    public static void startSelf(Context context, int workUnionId, String tag, WorkUnionRole role){
        Intent intent = new Intent(context, GuildMembersListActivity.class);
        intent.putExtra(WORKUNION_ROLE, role);
        intent.putExtra(GuildAppliesListActivity.WORKUNION_ID, workUnionId);
        intent.putExtra(GuildAlbumListActivity.TAG, tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_members);
        mGuildModel = this.getModel(GuildModel.class);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "公会成员");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        mWorkUnionId = getIntent().getIntExtra(GuildAppliesListActivity.WORKUNION_ID, 0);
        // A missing id reads as 0. The screen then shows only the title bar, and no list is set up
        // or loaded.
        if (mWorkUnionId == 0) //workUnionId无效
            { return; }
        mWorkUnionRole = (WorkUnionRole) getIntent().getSerializableExtra(WORKUNION_ROLE);
        mRecyclerView = findViewById(R.id.recyclerView);
        // Phone numbers are shown only when a user is logged in and that user's own guild is the
        // one being listed.
        mGuildMembersAdapter = new GuildMembersAdapter(this, this.getModel(UserModel.class).getLoginUser() != null && mWorkUnionId == this.getModel(UserModel.class).getLoginUser().getWorkUnionId());
        mRecyclerView.setAdapter(mGuildMembersAdapter);

        DividerDecoration itemDecoration = new DividerDecoration(0xfff5f5f2, VLUtils.dip2px(8));
        itemDecoration.setDrawLastItem(true);
        mRecyclerView.addItemDecoration(itemDecoration);

        mRecyclerView.setEmptyView(R.layout.group_empty);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置刷新颜色
        mRecyclerView.setRefreshingColor(R.color.colorAccent);
        mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setEmptyView(R.layout.group_empty);
        //加载更多
        mGuildMembersAdapter.setMore(R.layout.group_view_loading, this);
        //添加成员数
        mGuildMembersAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(GuildMembersListActivity.this).inflate(R.layout.group_guild_memberscount_item, parent, false);
                return view;
            }

            @Override
            public void onBindView(View headerView) {
                // The header's text view is captured on bind, so a count received before the
                // header exists is applied here from mMembersCount.
                mMembersCountTv = headerView.findViewById(R.id.memberCountTv);
                setMembersCount(mMembersCount);
            }
        });
        mGuildMembersAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {

            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer resumes the load-more that handleError paused, which
                // requests the next page again.
                mGuildMembersAdapter.resumeMore();
            }
        });

        if (GuildAlbumListActivity.TAG_MINE.equals(getIntent().getStringExtra(GuildAlbumListActivity.TAG))) {
            // Long-press management is offered only on the viewer's own guild screen, and only for
            // role ids 1 and 2.
            if (mWorkUnionRole.getId() == 1 || mWorkUnionRole.getId() == 2) {
                mGuildMembersAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(final int position) {
                        final WyhUserBaseShowInfo wyhUserBaseShowInfo = mWyhUserBaseShowInfos.get(position);
                        // Returning false for the viewer's own row leaves the long-press
                        // unconsumed, so no role menu opens for oneself.
                        if (I90FrogsAppliaction.getInstance().getLoginUser().getId() == mWyhUserBaseShowInfos.get(position).getId()) {
                            return false;
                        }
                        new I90SetRolePopupWindow(GuildMembersListActivity.this, mWorkUnionRole, wyhUserBaseShowInfo.getRole(), new I90SetRolePopupWindow.SetRoleListener() {
                            @Override
                            public void setRole(View view) {
                                WorkUnionMember workUnionMember = new WorkUnionMember();
                                workUnionMember.setWorkUnionId(mWorkUnionId);
                                workUnionMember.setUid(wyhUserBaseShowInfo.getId());
                                // The role toggles: a member whose role id is 2 is set to 3, and
                                // any other role is set to 2.
                                workUnionMember.setRoleId(wyhUserBaseShowInfo.getRole().getId() == 2 ? 3: 2);
                                setUpWUMemberRole(workUnionMember, position);
                            }

                            @Override
                            public void deleteMember(View view) {
                                delWorkUnionMember(wyhUserBaseShowInfo.getId(), position);
                            }

                            @Override
                            public void lookResume(View view) {
                                ResumePreviewActivity.startSelf(GuildMembersListActivity.this, mWyhUserBaseShowInfos.get(position).getId(), 0, 0L, ResumePreviewActivity.TAG_LOOK, null);
                            }
                        }).show(mMembersCountTv);
                        return true;
                    }
                });
            }
        }
        // The first page is requested here, after the long-press listener is in place.
        onRefresh();

        //用户信息点击跳转
        mGuildMembersAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                OtherDataActivity.startSelf(GuildMembersListActivity.this, mWyhUserBaseShowInfos.get(position).getId());
            }
        });
    }

    private void getWorkUnionMembers(final boolean isClear) {
        // Refresh starts at offset 0, and load-more starts after the rows already held. For
        // example, with 20 rows loaded the request asks for 10 from offset 20.
        int from = isClear ? 0 : mWyhUserBaseShowInfos.size();
        mGuildModel.getAPIHandler(WorkUnionHandler.class).getWorkUnionMembers(mWorkUnionId, from, 10, new I90RPCCallbackHandler<GetWorkUnionMemberResult>(this) {
            @Override
            protected void handleResult(GetWorkUnionMemberResult result) {
                if (result != null) {
                    mMembersCount = result.getTotalNum();
                    setMembersCount(mMembersCount);
                    // The lists are cleared only when the response arrives, so the old rows stay
                    // visible during a refresh.
                    if (isClear) {
                        mWyhUserBaseShowInfos.clear();
                        mGuildMembersAdapter.clear();
                    }
                    mWyhUserBaseShowInfos.addAll(result.getUserInfos());
                    mGuildMembersAdapter.addAll(result.getUserInfos());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                mRecyclerView.setRefreshing(false);
                // Only a failed load-more pauses the footer, which switches it to the error layout
                // set in onCreate. A failed refresh only stops the spinner.
                if (!isClear) {
                    mGuildMembersAdapter.pauseMore();
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setMembersCount(int members) {
        // If the header is not bound yet, onBindView writes the count once it is.
        if (mMembersCountTv != null) {
            mMembersCountTv.setText("成员(" + members + "人)");
        }
    }

    private void delWorkUnionMember(final long uid, final int position) {
        mGuildModel.getAPIHandler(WorkUnionHandler.class).delWorkUnionMember(mWorkUnionId, uid, new I90RPCCallbackHandler<DelWorkUnionMemberResult>(this) {
            @Override
            protected void handleResult(DelWorkUnionMemberResult result) {
                if (result != null) {
                    // Both lists drop the same index, keeping later positions aligned. The header
                    // count then goes down by one.
                    mWyhUserBaseShowInfos.remove(position);
                    mGuildMembersAdapter.remove(position);
                    --mMembersCount;
                    setMembersCount(mMembersCount);
                    broadcastMessage(1010, uid, null); //踢出成员
                }
            }
        });
    }

    private void setUpWUMemberRole(final WorkUnionMember workUnionMember, final int position ) {
        mGuildModel.getAPIHandler(WorkUnionHandler.class).setUpWUMemberRole(workUnionMember, new I90RPCCallbackHandler<SetUpWUMemberRoleResult>(this) {
            @Override
            protected void handleResult(SetUpWUMemberRoleResult result) {
                if (result != null) {
                    // The adapter item and the mirrored list entry are updated separately, both by
                    // the same position.
                    WyhUserBaseShowInfo wyhUserBaseShowInfo = mGuildMembersAdapter.getItem(position);
                    if (2 == workUnionMember.getRoleId()) { //设置管理员
                        mWyhUserBaseShowInfos.get(position).getRole().setName("管理员");
                        wyhUserBaseShowInfo.getRole().setName("管理员");
                        wyhUserBaseShowInfo.getRole().setId(2);
                        mWyhUserBaseShowInfos.get(position).getRole().setId(2);
                        // Adapter positions include the one header added in onCreate, so the data
                        // index is shifted by 1 to redraw the right row.
                        mGuildMembersAdapter.notifyItemChanged(position + 1, wyhUserBaseShowInfo);
                    } else if (3 == workUnionMember.getRoleId()) { //设置成员
                        // An empty name makes the adapter hide the role label for this member.
                        mWyhUserBaseShowInfos.get(position).getRole().setName("");
                        mWyhUserBaseShowInfos.get(position).getRole().setId(3);
                        wyhUserBaseShowInfo.getRole().setName("");
                        wyhUserBaseShowInfo.getRole().setId(3);
                        mGuildMembersAdapter.notifyItemChanged(position + 1, wyhUserBaseShowInfo);
                    }

                }
            }
        });
    }

    /**
     * Refresh and load-more both call getWorkUnionMembers and differ only in whether the list is
     * reset.
     */
    @Override
    public void onRefresh() {
        getWorkUnionMembers(true);
    }

    @Override
    public void onLoadMore() {
        getWorkUnionMembers(false);
    }
}
