/*
 * Shows a live room's chat as a RecyclerView built in code. addLiveChatMsg fills it one message at
 * a time and keeps it pinned to the newest entry. setRoomId must be called with a non-zero id
 * before taps open anything. Tapping a non-system message opens OthersDataFragment for its sender:
 * host mode inside LiveActivity, user mode inside RoomActivity.
 */
package com.i90s.app.frogs.room;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i90.wyh.socket.message.ChatMsgContentType;
import com.i90.wyh.socket.message.S2CLiveChatMsg;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.live.LiveActivity;
import com.i90s.app.frogs.live.RoomActivity;
import com.i90s.app.frogs.live.TalkAdapter;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class TalkFragment extends I90Fragment {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TalkAdapter mTalkAdapter;
    /**
     * Mirror of the adapter's items in the same order, so a tapped position indexes the same
     * message here.
     */
    private List<S2CLiveChatMsg> mS2CLiveChatMsgs = new ArrayList<>();
    private long mRoomId;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        mRecyclerView = new RecyclerView(getActivity());
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT);
        mRecyclerView.setLayoutParams(layoutParams);
        return mRecyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mRecyclerView == null) return;
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mTalkAdapter = new TalkAdapter(getActivity());
        mRecyclerView.setAdapter(mTalkAdapter);
        // Stacking from the end keeps a short chat aligned to the bottom of the view.
        mLayoutManager.setStackFromEnd(true);
        mTalkAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // System messages and an unset room id are ignored; in any activity other than the
                // two below, a tap also does nothing.
                if (mS2CLiveChatMsgs.get(position).getMsgType().equals(ChatMsgContentType.SYS)
                        || mRoomId == 0) {
                    return;
                }
                WyhUserBaseShowInfo userBaseShowInfo = mS2CLiveChatMsgs.get(position).getUinfo();
                if (getActivity() instanceof LiveActivity) {
                    OthersDataFragment othersDataFragment = OthersDataFragment.newInstance(mRoomId,
                            userBaseShowInfo.getId(), OthersDataFragment.TAG_HOST);
                    othersDataFragment.show(getChildFragmentManager(), "dialog");
                } else if (getActivity() instanceof RoomActivity) {
                    OthersDataFragment othersDataFragment = OthersDataFragment.newInstance(mRoomId,
                            userBaseShowInfo.getId(), OthersDataFragment.TAG_USER);
                    othersDataFragment.show(getChildFragmentManager(), "dialog");
                }

            }
        });
    }

    public void setRoomId(long roomId) {
        this.mRoomId = roomId;
    }

    public void addLiveChatMsg(S2CLiveChatMsg s2CLiveChatMsg) {
        // Messages with no type or a room id of 0 are dropped, so every stored message has a type
        // for the SYS check on tap.
        if (s2CLiveChatMsg == null
                || s2CLiveChatMsg.getMsgType() == null
                || s2CLiveChatMsg.getRoomId() == 0) {
            return;
        }
        // The list and the adapter are appended together to keep positions aligned. The new last
        // index is then scrolled to, e.g. the 10th message scrolls to index 9. The adapter and
        // layout manager are created in onActivityCreated, so this needs that to have run.
        mS2CLiveChatMsgs.add(s2CLiveChatMsg);
        mTalkAdapter.add(s2CLiveChatMsg);
        mLayoutManager.scrollToPositionWithOffset(mS2CLiveChatMsgs.size() - 1, 0);
    }
}
