/*
 * Shows the user's invite code, the total number of invites and a paged list of invited users.
 * Pull-to-refresh and the first load ask for offset 0 and replace the list. Load-more asks for the
 * next page of 10 at the current list size and appends it. The header holds the code, the count
 * and a copy button that puts a share message built from a template on the clipboard.
 */
package com.i90s.app.frogs.mine.invitation;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.i90.app.model.wyh.InviteWyhUserInstallLog;
import com.i90.wyh.web.dto.GetMyInviteLogResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WyhUserHandler;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyInvitationActivity extends I90FrogsActivity implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnClickListener {
    private EasyRecyclerView mRecyclerView;
    private InvitationAdapter mInvitationAdapter;
    private TextView mCodeTv, mCountTv,mCopyTv;
    /**
     * Kept in step with the adapter's items. Its size is the offset for the next page, and item
     * clicks look up the invited user's uid in it.
     */
    private List<InviteWyhUserInstallLog> mLogs = new ArrayList<>();

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, MyInvitationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "我的邀请");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mInvitationAdapter = new InvitationAdapter(this);
        mRecyclerView.setAdapter(mInvitationAdapter);
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
        // The header views are found only when the adapter binds the header. Until then mCodeTv,
        // mCountTv and mCopyTv are null, which is why handleResult checks them.
        mInvitationAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(MyInvitationActivity.this).inflate(R.layout.group_my_invitation_header, parent, false);
            }

            @Override
            public void onBindView(View headerView) {
                mCodeTv = headerView.findViewById(R.id.invitationCodeTv);
                mCopyTv = headerView.findViewById(R.id.copyTv);
                mCountTv = headerView.findViewById(R.id.countTv);
                mCopyTv.setOnClickListener(MyInvitationActivity.this);
            }
        });
        mInvitationAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the profile for the entry at the reported position in mLogs.
                OtherDataActivity.startSelf(MyInvitationActivity.this,mLogs.get(position).getUid());
            }
        });        mInvitationAdapter.setMore(R.layout.group_view_loading, this);
        // When a load-more request fails, the failure layout is shown. Tapping it calls resumeMore
        // to try loading the page again.
        mInvitationAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                mInvitationAdapter.resumeMore();
            }
        });
        // The first load goes through the refresh path, so it starts at offset 0.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        getMyInviteLog(false);
    }

    @Override
    public void onRefresh() {
        getMyInviteLog(true);
    }

    private void getMyInviteLog(final boolean isClear) {
        // For example, after two pages there are 20 entries, so load-more asks from offset 20,
        // while a refresh always asks from 0.
        int offset = isClear ? 0 : mLogs.size();
        getModel(MineModel.class).getAPIHandler(WyhUserHandler.class).getMyInviteLog(offset, 10, new I90RPCCallbackHandler<GetMyInviteLogResult>(this) {
            @Override
            @SuppressLint("SetTextI18n")
            protected void handleResult(GetMyInviteLogResult result) {
                if (result != null) {
                    // Both lists are cleared only after a refresh succeeds, so a failed refresh
                    // leaves the old rows in place.
                    if(isClear){
                        mLogs.clear();
                        mInvitationAdapter.clear();
                    }
                    mLogs.addAll(result.getInviteLogs());
                    mInvitationAdapter.addAll(result.getInviteLogs());
                    if(mCountTv!=null){
                        // The total is followed by "人". For example, 25 shows as "25人".
                        mCountTv.setText(String.format("%s人",result.getTotalCnt()));
                    }
                    if(mCodeTv!=null){
                        mCodeTv.setText(getModel(UserModel.class).getLoginUser().getInviteCode());
                    }

                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // Stops the refresh spinner on failure. A failed load-more is also paused, so the
                // failure layout can offer a retry.
                mRecyclerView.setRefreshing(false);
                if(!isClear){
                    mInvitationAdapter.pauseMore();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.copyTv:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The "share_invite_code" template from the app config is filled with the
                // logged-in user's invite code using String.format.
                final ClipData clip = ClipData.newPlainText("invitation", String.format(I90FrogsAppliaction.getInstance().getAppConfig().getMsgTemplates().get("share_invite_code"),I90FrogsAppliaction.getInstance().getLoginUser().getInviteCode()));
                clipboardManager.setPrimaryClip(clip);
                showToast("已复制到剪切板");
                // After one copy the button is disabled and grayed out, so it copies only once for
                // each instance of this screen.
                mCopyTv.setEnabled(false);
                mCopyTv.setText("已复制");
                mCopyTv.setBackgroundResource(R.drawable.bg_gray_corners20);
                mCopyTv.setTextColor(0xFFD7D9DB);
                break;
        }
    }
}
