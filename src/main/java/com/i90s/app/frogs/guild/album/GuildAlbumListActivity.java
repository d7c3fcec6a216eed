/*
 * Lists a guild's albums in a pull-to-refresh recycler that loads ten more each time the end is
 * reached. It fetches the user's own guild's albums when the tag is TAG_MINE and another guild's
 * albums otherwise. mWorkUnionAlbums mirrors the adapter's items: click positions and paging
 * offsets read it, so every change is applied to both. For the own guild with a non-zero role,
 * privileges from GuildModel decide whether a create-album title button and a long-press edit or
 * delete popup appear; they are fetched asynchronously when not cached. Albums created, edited or
 * changed in the detail screen come back through mResultListener, which inserts or replaces them
 * by id and rebuilds the adapter.
 */
package com.i90s.app.frogs.guild.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.union.UnionPrivilege;
import com.i90.app.model.wyh.union.WorkUnionAlbum;
import com.i90.wyh.web.dto.DelWorkUnionAlbumResult;
import com.i90.wyh.web.dto.GetWorkUnionAlbumResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.i90s.app.frogs.common.I90GuildHandleAlbumPopupWindow;
import com.i90s.app.frogs.guild.GuildAppliesListActivity;
import com.i90s.app.frogs.guild.GuildModel;
import com.i90s.app.frogs.guild.JurisdictionsConstants;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GuildAlbumListActivity extends I90FrogsActivity implements View.OnClickListener,
SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener{

    /**
     * Intent extra keys read in onCreate. TAG holds TAG_MINE or TAG_OTHERS, and any value other
     * than TAG_MINE loads another guild's albums.
     */
    public static String ROLE_ID = "ROLE_ID";
    public static String TAG = "TAG";
    public static String TAG_MINE = "TAG_MINE";
    public static String TAG_OTHERS = "TAG_OTHERS";

    /**
     * A role of 0 skips the privilege lookup, which leaves the list read-only even for TAG_MINE.
     */
    public static void startSelf(Context context, int workUnionId, int role, String tag) {
        Intent intent = new Intent(context, GuildAlbumListActivity.class);
        intent.putExtra(GuildAppliesListActivity.WORKUNION_ID, workUnionId);
        intent.putExtra(ROLE_ID, role);
        intent.putExtra(TAG, tag);
        context.startActivity(intent);
    }

    private GuildModel mGuildModel;
    private int mWorkUnionId;
    private String mTag;
    /**
     * Kept index-aligned with the adapter; its size is the offset for the next page.
     */
    private List<WorkUnionAlbum> mWorkUnionAlbums = new ArrayList<>();

    private EasyRecyclerView mRecyclerView;
    private GuildAlbumListAdapter mGuildAlbumListAdapter;
    private View mRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notices_list);
        final VLTitleBar titleBar = this.findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "公会相册");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);

        mGuildModel = this.getModel(GuildModel.class);
        // An id of 0 means the extra is missing: the layout is shown, but no list is set up or
        // loaded.
        mWorkUnionId = getIntent().getIntExtra(GuildAppliesListActivity.WORKUNION_ID, 0);

        if (mWorkUnionId != 0) {
            mRecyclerView = findViewById(R.id.recyclerView);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mGuildAlbumListAdapter = new GuildAlbumListAdapter(this);
            mRecyclerView.setAdapter(mGuildAlbumListAdapter);
            mRecyclerView.setRefreshingColor(R.color.colorAccent);
            mRecyclerView.setRefreshingColorResources(R.color.colorAccent);
            mRecyclerView.setRefreshListener(this);
            mRecyclerView.setEmptyView(R.layout.group_empty);
            mGuildAlbumListAdapter.setMore(R.layout.group_view_loading, this);
            mGuildAlbumListAdapter.setError(R.layout.group_loadfailed, new RecyclerArrayAdapter.OnErrorListener() {
                @Override
                public void onErrorShow() {

                }

                @Override
                public void onErrorClick() {
                    // Tapping the load-failed footer retries the page that failed, after
                    // handleError has paused loading.
                    mGuildAlbumListAdapter.resumeMore();
                }
            });

            mTag = getIntent().getStringExtra(TAG);
            final int roleId = getIntent().getIntExtra(ROLE_ID, 0);

            if (TAG_MINE.equals(mTag) && roleId != 0) {
                // Cached privileges from GuildModel. Null means they have not been fetched yet, so
                // the else branch requests them and applies the same two checks when they arrive.
                Map<Integer, UnionPrivilege> mUnionPrivileges = mGuildModel.getJurisdictions();
                if (mUnionPrivileges != null) {
                    if(mUnionPrivileges.containsKey(JurisdictionsConstants.addWorkUnionAlbum)) {
                        mRightText = I90FrogsTitleBar.setRightText(titleBar, "创建相册", this);
                    }

                    if (mUnionPrivileges.containsKey(JurisdictionsConstants.modifyWorkUnionAlbum)) {
                        handleAlbum();
                    }
                } else {
                    VLAsyncHandler<Object> vlAsyncHandler = new VLAsyncHandler<Object>(this, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (succeed) {
                                // On success getParam carries the privilege map; on failure
                                // neither the button nor the long-press menu is added.
                                Map<Integer, UnionPrivilege> mUnionPrivileges = (Map<Integer, UnionPrivilege>) getParam();
                                if(mUnionPrivileges.containsKey(JurisdictionsConstants.addWorkUnionAlbum)) {
                                    mRightText = I90FrogsTitleBar.setRightText(titleBar, "创建相册", GuildAlbumListActivity.this);
                                }

                                if (mUnionPrivileges.containsKey(JurisdictionsConstants.modifyWorkUnionAlbum)) {
                                    handleAlbum();
                                }
                            }
                        }
                    };
                    mGuildModel.getPrivileges(vlAsyncHandler);
                }
            }

            mGuildAlbumListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes mWorkUnionAlbums, which is only valid while it stays
                    // aligned with the adapter.
                    GuildAlbumDetailActivity.startSelf(GuildAlbumListActivity.this,
                            mWorkUnionAlbums.get(position), roleId, mTag, mResultListener);
                }
            });

            // Loads the first page; the swipe gesture calls the same onRefresh.
            onRefresh();
        }
    }

    private void getWorkUnionAlbums(boolean clear) {
        // A refresh requests from offset 0, while load-more starts after the albums already held,
        // so with 20 loaded the next call asks for items 20 to 29.
        int cnt = clear ? 0 : mWorkUnionAlbums.size();
        mGuildModel.getAPIHandler(WorkUnionHandler.class)
                .getWorkUnionAlbums(mWorkUnionId, cnt, 10, getCallbackHandler(clear));
    }

    private void handleAlbum() {
        mGuildAlbumListAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final int position) {
                new I90GuildHandleAlbumPopupWindow(GuildAlbumListActivity.this,
                        new I90GuildHandleAlbumPopupWindow.onClick() {
                            @Override
                            public void modifyAlbum(View v) {
                                CreateGuildAlbumActivity.startSelf(GuildAlbumListActivity.this,
                                        mWorkUnionId, mWorkUnionAlbums.get(position), mResultListener);
                            }

                            @Override
                            public void deleteAlbum(View v) {
                                // Sends the album's id to the server and passes the position so
                                // the same row can be removed once the call succeeds.
                                delWorkUnionAlbum(mWorkUnionAlbums.get(position).getId(), position);
                            }
                        }).show(mRecyclerView);
                return true;
            }
        });
    }

    private void getOtherWorkUnionAlbums(boolean clear) {
        int cnt = clear ? 0 : mWorkUnionAlbums.size();
        mGuildModel.getAPIHandler(WorkUnionHandler.class)
                .getOtherWorkUnionAlbums(mWorkUnionId, cnt, 10, getCallbackHandler(clear));
    }

    /**
     * Builds the callback shared by both loaders; clear selects whether a result replaces the list
     * or is appended to it.
     */
    private I90RPCCallbackHandler<GetWorkUnionAlbumResult> getCallbackHandler(final boolean clear) {
        return new I90RPCCallbackHandler<GetWorkUnionAlbumResult>(this) {
            @Override
            protected void handleResult(GetWorkUnionAlbumResult result) {
                if (result != null) {
                    // Both lists are cleared together before adding, which keeps positions
                    // aligned; a null result leaves both unchanged.
                    if (clear) {
                        mWorkUnionAlbums.clear();
                        mGuildAlbumListAdapter.clear();
                    }

                    mWorkUnionAlbums.addAll(result.getWorkUnionAlbums());
                    mGuildAlbumListAdapter.addAll(result.getWorkUnionAlbums());
                }
            }

            @Override
            protected void handleError(RPCException error) {
                super.handleError(error);
                // Stops the refresh spinner. A failed load-more also pauses paging, so the footer
                // shows the load-failed view until it is tapped.
                mRecyclerView.setRefreshing(false);
                if (!clear) {
                    mGuildAlbumListAdapter.pauseMore();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the create-album title button is handled here; mRightText stays null when the user
        // lacks that privilege.
        if (v == mRightText) {
            // Passes no album, unlike the long-press edit action, which passes the selected one.
            CreateGuildAlbumActivity.startSelf(this, mWorkUnionId, null, mResultListener);
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the same source as onRefresh, so later pages continue the list that the first page
        // started.
        if (TAG_MINE.equals(mTag)) {
            getWorkUnionAlbums(false);
        } else {
            getOtherWorkUnionAlbums(false);
        }
    }

    @Override
    public void onRefresh() {
        if (TAG_MINE.equals(mTag)) {
            getWorkUnionAlbums(true);
        } else {
            getOtherWorkUnionAlbums(true);
        }
    }

    private VLActivity.VLActivityResultListener mResultListener =
            new VLActivity.VLActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Result codes from the create or edit screen: RESULT_OK brings a new album
                    // and RESULTCODE_MODIFY an edited one.
                    if (requestCode == CreateGuildAlbumActivity.REQUESTCODE) {
                        switch (resultCode) {
                            case Activity.RESULT_OK:
                                WorkUnionAlbum workUnionAlbum = (WorkUnionAlbum) data
                                        .getSerializableExtra(CreateGuildAlbumActivity.WORKUNION_ALBUM);

                                if (workUnionAlbum != null) {
                                    // New albums go to the top, and the adapter is rebuilt from
                                    // the list so both keep the same order.
                                    mWorkUnionAlbums.add(0, workUnionAlbum);
                                    mGuildAlbumListAdapter.clear();
                                    mGuildAlbumListAdapter.addAll(mWorkUnionAlbums);
                                }
                                break;

                            // result code for an edited album
                            case CreateGuildAlbumActivity.RESULTCODE_MODIFY:
                                WorkUnionAlbum modifyWorkUnionAlbum = (WorkUnionAlbum) data
                                        .getSerializableExtra(CreateGuildAlbumActivity.WORKUNION_ALBUM);
                                if (modifyWorkUnionAlbum != null) {
                                    // Replaces the first album with the same id in place; if none
                                    // matches, nothing changes.
                                    for (int i = 0; i < mWorkUnionAlbums.size(); i++) {
                                        if (mWorkUnionAlbums.get(i).getId() == modifyWorkUnionAlbum.getId()) {
                                            mWorkUnionAlbums.remove(i);
                                            mWorkUnionAlbums.add(i, modifyWorkUnionAlbum);
                                            mGuildAlbumListAdapter.clear();
                                            mGuildAlbumListAdapter.addAll(mWorkUnionAlbums);
                                            break;
                                        }
                                    }
                                }
                                break;
                        }

                    } else if (requestCode == GuildAlbumDetailActivity.REQESTCODE) {
                        // The detail screen returns its album after changes made there, and it
                        // replaces the matching entry the same way an edit does.
                        if (resultCode == Activity.RESULT_OK) {
                            WorkUnionAlbum workUnionAlbum = (WorkUnionAlbum) data
                                    .getSerializableExtra(GuildAlbumDetailActivity.WORKUNION_ALBUM);

                            if (workUnionAlbum != null) {
                                for (int i = 0; i < mWorkUnionAlbums.size(); i++) {
                                    if (mWorkUnionAlbums.get(i).getId() == workUnionAlbum.getId()) {
                                        mWorkUnionAlbums.remove(i);
                                        mWorkUnionAlbums.add(i, workUnionAlbum);
                                        mGuildAlbumListAdapter.clear();
                                        mGuildAlbumListAdapter.addAll(mWorkUnionAlbums);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            };

    /**
     * Deletes on the server, then removes the row at the position captured at long-press; a null
     * result removes nothing.
     */
    private void delWorkUnionAlbum(long albumId, final int position) {
        mGuildModel.getAPIHandler(WorkUnionHandler.class)
                .delWorkUnionAlbum(mWorkUnionId, albumId,
                        new I90RPCCallbackHandler<DelWorkUnionAlbumResult>(this) {
                            @Override
                            protected void handleResult(DelWorkUnionAlbumResult result) {
                                if (result != null) {
                                    mWorkUnionAlbums.remove(position);
                                    mGuildAlbumListAdapter.remove(position);
                                }
                            }
                        });
    }
}
