/*
 * Lists the users who voted on one video in one activity, ten per request, through
 * I90FrogsListView paging. onCreate reads both ids from the intent and builds the list. The list
 * delegate calls getVoteList for each page; getVoteList appends the users to mWyhUsers, keeps the
 * latest result with its merged count map, and rebuilds every row in updateUi. An empty list shows
 * a placeholder that reloads when tapped.
 */
package com.i90s.app.frogs.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.i90.wyh.web.dto.GetVideoVoteRankResult;
import com.i90.wyh.web.dto.UserCountInfo;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsListView;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.RewardActivityHandler;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteListActivity extends I90FrogsActivity {

    private static final int ROWS = 10;
    private static final String VIDEO_ID = "VIDEO_ID";
    private static final String ACTIVITY_ID = "ACTIVITY_ID";

    /**
     * All users loaded so far, in the order the server returned them. Its size is the start
     * position of the next page, and updateUi rebuilds every row from it.
     */
    private List<WyhUserBaseShowInfo> mWyhUsers = new ArrayList<>();
    private I90FrogsListView mI90FrogsListView;
    private VLListView mListView;
    private ActivitiesModel mActivitiesModel;
    /**
     * The latest page result; updateUi reads only its user count map.
     */
    private GetVideoVoteRankResult mGetVideoVoteRankResult;

    private int mVideoId;
    private int mActivityId;

    public static void startSelf(Context context, int activityId, int videoId) {
        Intent intent = new Intent(context, VoteListActivity.class);
        intent.putExtra(ACTIVITY_ID, activityId);
        intent.putExtra(VIDEO_ID, videoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_list);
        mActivitiesModel = getModel(ActivitiesModel.class);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "投票排行");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        mActivityId = getIntent().getIntExtra(ACTIVITY_ID, 0);
        // With no activity id in the intent the list is never set up and nothing is requested.
        if (mActivityId != 0) {
            mVideoId = getIntent().getIntExtra(VIDEO_ID, 0);
            mListView = findViewById(R.id.listView);
            updateListView();
        }
    }

    private void updateListView() {
        // The first call builds the paging wrapper around the list view with the delegate below.
        // Later calls, such as a tap on the empty placeholder, call update on the existing wrapper
        // instead.
        if (mI90FrogsListView == null) {
            mI90FrogsListView = new I90FrogsListView(mListView, new I90FrogsListView.I90ListViewDelegate() {
                @Override
                public void onLoadMore(VLListView listView, boolean isClear, VLAsyncHandler<Object> asyncHandler) {
                    getVoteList(isClear, asyncHandler);
                }

                @Override
                public void onEmpty(VLListView listView) {
                    View view = mListView.showOccupyView(R.layout.group_empty);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateListView();
                        }
                    });
                }
            });
        } else
            mI90FrogsListView.update();
    }

    private void getVoteList(final boolean isClear, final VLAsyncHandler<Object> asyncHandler) {
        // A refresh starts at 0; otherwise the next page starts after the users already held. For
        // example, 20 loaded users ask for 10 from position 20.
        int startPos = isClear ? 0 : mWyhUsers.size();
        mActivitiesModel.getAPIHandler(RewardActivityHandler.class).getVideoVoteRank(mActivityId, mVideoId, startPos, ROWS, new I90RPCCallbackHandler<GetVideoVoteRankResult>(VoteListActivity.this) {
            @Override
            protected void handleResult(GetVideoVoteRankResult result) {
                if (result != null) {
                    if (isClear)
                        mWyhUsers.clear();
                    // Only the latest result is kept; its user count map, which covers its own page,
                    // takes in the counts of earlier pages, as it is applied to every row.
                    if (!isClear && mGetVideoVoteRankResult != null) {
                        Map<Long, UserCountInfo> counts = new HashMap<>(mGetVideoVoteRankResult.getUserStateMap());
                        counts.putAll(result.getUserStateMap());
                        result.setUserStateMap(counts);
                    }
                    mGetVideoVoteRankResult = result;
                    mWyhUsers.addAll(result.getWyhUserList());
                    updateUi();
                    // The paging wrapper is told of success only after the new rows are in place;
                    // a null result skips this call.
                    if (asyncHandler != null) {
                        asyncHandler.handlerSuccess();
                    }
                }
            }
        });
    }

    private void updateUi() {
        // The whole list is cleared and rebuilt on each page, so every row picks up the merged
        // count map, which all rows share.
        mListView.dataClear();
        for (WyhUserBaseShowInfo wyhUser : mWyhUsers) {
            VoteItemType.VoteItemData data = new VoteItemType.VoteItemData();
            data.mWyhUser = wyhUser;
            data.mUserCountInfo = mGetVideoVoteRankResult.getUserStateMap();
            mListView.dataAddTail(VoteItemType.class, data);
        }
    }
}
