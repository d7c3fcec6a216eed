/*
 * Shows the room host's header (avatar, shortened nickname, online count, follow button) and a
 * horizontal audience strip kept in step with room enter and leave messages. The activity must
 * implement OnGetRoomAudiences: it supplies more audience through onLoadMore and is told when the
 * host becomes followed. Audience changes run in VLScheduler blocks that first remove any existing
 * entry for each user id and then insert, so the list, the id map and the adapter stay aligned.
 * Follow state comes from setHostInfo, from a successful follow tap, or from message 1008
 * broadcast elsewhere.
 */
package com.i90s.app.frogs.room;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.wyh.socket.message.LiveRoomInfo;
import com.i90.wyh.socket.message.S2CEnterLiveRoomMsg;
import com.i90.wyh.socket.message.S2CLeaveLiveRoomMsg;
import com.i90.wyh.web.dto.CareAboutUserResult;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WyhUserHandler;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.common.CommonBeanUtils;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.live.LiveActivity;
import com.i90s.app.frogs.live.LiveModel;
import com.i90s.app.frogs.live.RoomActivity;
import com.i90s.app.frogs.recyclerview.EasyRecyclerView;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLScheduler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UsersFragment extends I90Fragment implements RecyclerArrayAdapter.OnLoadMoreListener, View.OnClickListener {

    private ImageView mImageView;
    private TextView mNickTv;
    /**
     * Host user id set by setHostInfo; while it is 0, avatar and follow taps do nothing.
     */
    private long mUid;
    private TextView mMembersCountTv;
    private TextView mAttentionTv;
    private EasyRecyclerView mRecyclerView;
    /**
     * Audience in display order, in step with the adapter's items, so positions from item clicks
     * index into it.
     */
    private List<BeanWrapper<WyhUserBaseShowInfo>> mWyhUserBaseShowInfos = new LinkedList<>();
    /**
     * The same wrappers keyed by user id cast to int, used to find a user's entry for removal.
     */
    private SparseArray<BeanWrapper<WyhUserBaseShowInfo>> mWyhUserBaseShowInfoMap = new SparseArray<>();
    private AudienceAdapter mAudienceAdapter;
    private LiveModel mLiveModel;
    /**
     * Whether the host is already followed; once true it blocks further follow requests.
     */
    private boolean isConcern;
    private OnGetRoomAudiences mGetRoomAudiences;
    /**
     * Room id from setHostInfo; audience item taps are ignored while it is 0.
     */
    private long mRoomId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_users, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() == null) return;
        mLiveModel = getModel(LiveModel.class);
        mImageView = getView().findViewById(R.id.imageView);
        mNickTv = getView().findViewById(R.id.nickTv);
        mMembersCountTv = getView().findViewById(R.id.attentionCountTv);
        mAttentionTv = getView().findViewById(R.id.attentionTv);
        mRecyclerView = getView().findViewById(R.id.usersRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setStackFromEnd(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAudienceAdapter = new AudienceAdapter(getActivity());
        mRecyclerView.setAdapter(mAudienceAdapter);
        // The footer layout goes at the end of the strip, and this fragment becomes the load-more
        // listener.
        mAudienceAdapter.setMore(R.layout.group_item_footer, this);

        mAttentionTv.setOnClickListener(this);

        mAudienceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the tapped audience member's profile: host mode in LiveActivity, user mode
                // in RoomActivity.
                if (mRoomId == 0) return;
                if (getActivity() instanceof LiveActivity) {
                    OthersDataFragment othersDataFragment = OthersDataFragment.newInstance(mRoomId,
                            mWyhUserBaseShowInfos.get(position).getBean().getId(),
                            OthersDataFragment.TAG_HOST);
                    othersDataFragment.show(getChildFragmentManager(), "dialog");
                } else if (getActivity() instanceof RoomActivity) {
                    OthersDataFragment othersDataFragment = OthersDataFragment.newInstance(mRoomId,
                            mWyhUserBaseShowInfos.get(position).getBean().getId(),
                            OthersDataFragment.TAG_USER);
                    othersDataFragment.show(getChildFragmentManager(), "dialog");
                }
            }
        });

        mImageView.setOnClickListener(this);

        // Subscribes to message 1008, so a follow done elsewhere, such as in OthersDataFragment,
        // reaches onMessage.
        registerMessageIds(1008);

        mAudienceAdapter.registerAdapterDataObserver(new EasyRecyclerView.EasyDataObserver(mRecyclerView));

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that does not implement OnGetRoomAudiences fails with a
        // ClassCastException.
        try {
            mGetRoomAudiences = (OnGetRoomAudiences) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + " must implement OnHanleRoomAudiences");
        }
    }

    /**
     * Fills the host header; a null room info is ignored. It writes to views bound in
     * onActivityCreated, so it must run after that.
     */
    public void setHostInfo(LiveRoomInfo liveRoomInfo, boolean isConcern) {
        if (liveRoomInfo == null) return;
        WyhUserBaseShowInfo hostUserInfo = liveRoomInfo.getHostUinfo();
        mUid = hostUserInfo.getId();
        getModel(I90GlideModel.class).loadCircleImage(getActivity(), hostUserInfo.getHeadIconUrl(),
                mImageView, "@!user-icon-mid1");
        // A nickname over four characters is cut to its first four plus "...", e.g. a
        // six-character name shows four characters then the dots; four or fewer are shown whole.
        if (hostUserInfo.getNickname().length() > 4) {
            String nickName = hostUserInfo.getNickname().substring(0, 4);
            mNickTv.setText(String.format("%s...", nickName));
        } else {
            mNickTv.setText(hostUserInfo.getNickname());
        }
        setRoomCount(liveRoomInfo.getOnlineCnt());
        // A false flag only records the state; it never makes the button visible again.
        if (isConcern) {
            mAttentionTv.setVisibility(View.GONE);
        }
        this.isConcern = isConcern;
        mRoomId = liveRoomInfo.getRoomId();
    }

    /**
     * Adds a batch at the tail. This block calls addUserInfoList2ViewList, which schedules its own
     * block, so the batch passes through two scheduling steps before it lands.
     */
    public void addAudiences(final List<WyhUserBaseShowInfo> wyhUserBaseShowInfos) {
        VLScheduler.instance.schedule(100, 0, new VLBlock() {
            @Override
            protected void process(boolean canceled) {
                addUserInfoList2ViewList(wyhUserBaseShowInfos, false);
            }
        });
    }

    private void addUserInfoList2ViewList(List<WyhUserBaseShowInfo> uinfoList, boolean bAppend) {
        // Each info is wrapped with its id cast to int as hash code, the same key used by the id
        // map.
        final List<BeanWrapper<WyhUserBaseShowInfo>> userBeanList = CommonBeanUtils.wrapBeanList(WyhUserBaseShowInfo.class, uinfoList, new CommonBeanUtils.BeanHashCoder<WyhUserBaseShowInfo>() {
            @Override
            public int getHashCode(WyhUserBaseShowInfo bean) {
                return (int) bean.getId();
            }
        });
        final boolean append = (bAppend == true);
        // Removal and insertion both wait 100 ms and run together.
        VLScheduler.instance.schedule(100, 0, new VLBlock() {
            @Override
            protected void process(boolean canceled) {
                // Every incoming id is first removed from list, map and adapter, so a user who is
                // already shown moves instead of appearing twice; after that the map entries are
                // written.
                for (BeanWrapper<WyhUserBaseShowInfo> userBean : userBeanList) {
                    removeUserInfoFromViewList(userBean.getBean().getId());
                }
                for (BeanWrapper<WyhUserBaseShowInfo> userBean : userBeanList) {
                    mWyhUserBaseShowInfoMap.put((int) userBean.getBean().getId(), userBean);
                }
                // Head insertion puts the batch at index 0 of both the list and the adapter and
                // scrolls there so the arrival is visible; tail insertion adds to the end of both.
                if (append) {
                    mWyhUserBaseShowInfos.addAll(0, userBeanList);
                    mAudienceAdapter.insertAll(userBeanList, 0);
                    mRecyclerView.scrollToPosition(0);
                } else {
                    mWyhUserBaseShowInfos.addAll(userBeanList);
                    mAudienceAdapter.addAll(userBeanList);
                }
            }
        });
    }

    private void addUserInfo2ViewList(final WyhUserBaseShowInfo uinfo, boolean bAppend) {
        List<WyhUserBaseShowInfo> uinfoList = new ArrayList<>(1);
        uinfoList.add(uinfo);
        addUserInfoList2ViewList(uinfoList, bAppend);
    }

    private void addUserInfo2ViewListTail(WyhUserBaseShowInfo uinfo) {
        addUserInfo2ViewList(uinfo, false);
    }

    private void addUserInfo2ViewListHead(WyhUserBaseShowInfo uinfo) {
        addUserInfo2ViewList(uinfo, true);
    }

    /**
     * An unknown id is a no-op. Otherwise the same wrapper object is taken out of the list, the
     * map and the adapter, keeping all three aligned.
     */
    private void removeUserInfoFromViewList(long uid) {
        BeanWrapper<WyhUserBaseShowInfo> leaveUserBean = mWyhUserBaseShowInfoMap.get((int) uid);
        if (leaveUserBean == null) return;
        mWyhUserBaseShowInfos.remove(leaveUserBean);
        mWyhUserBaseShowInfoMap.remove((int) uid);
        mAudienceAdapter.remove(leaveUserBean);
    }

    /**
     * A user who enters goes to the head of the strip; the online count is taken from the message,
     * not computed.
     */
    public void addEnterLiveRoomMsg(S2CEnterLiveRoomMsg s2CEnterLiveRoomMsg) {
        addUserInfo2ViewListHead(s2CEnterLiveRoomMsg.getUinfo());
        setRoomCount(s2CEnterLiveRoomMsg.getOnlineCnt());
    }

    public void addLeaveRoomMsg(S2CLeaveLiveRoomMsg s2CLeaveLiveRoomMsg) {
        WyhUserBaseShowInfo leaveUserBaseShowInfo = s2CLeaveLiveRoomMsg.getUinfo();
        final long leaveUid = leaveUserBaseShowInfo.getId();
        // Delayed like insertion so a pending entry for this user is removed after it lands.
        VLScheduler.instance.schedule(100, 0, new VLBlock() {
            @Override
            protected void process(boolean canceled) {
                removeUserInfoFromViewList(leaveUid);
            }
        });
        // The count changes at once, while the removal waits on the scheduler.
        setRoomCount(s2CLeaveLiveRoomMsg.getOnlineCnt());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView:
                // The host avatar opens the profile dialog in user mode, whichever activity hosts
                // this fragment.
                if (mUid == 0) return;
                OthersDataFragment othersDataFragment = OthersDataFragment.newInstance(mRoomId,
                        mUid, OthersDataFragment.TAG_USER);
                othersDataFragment.show(getChildFragmentManager(), "dialog");
                break;
            case R.id.attentionTv:
                // A follow is sent only when a host is set and not yet followed.
                if (mUid != 0 && !isConcern) {
                    mLiveModel.getAPIHandler(WyhUserHandler.class).careAboutWyhUser(mUid, new I90RPCCallbackHandler<CareAboutUserResult>(getActivity()) {
                        @Override
                        protected void handleResult(CareAboutUserResult result) {
                            if (result != null) {
                                showToast("关注成功");
                                // The activity is told true, since isConcern is still false when
                                // negated here. Then the flag is set and the button is hidden by a
                                // block scheduled with 1000.
                                if (mGetRoomAudiences != null) {
                                    mGetRoomAudiences.isConcern(!isConcern);
                                }
                                isConcern = true;
                                VLScheduler.instance.schedule(1000, 0, new VLBlock() {
                                    @Override
                                    protected void process(boolean canceled) {
                                        mAttentionTv.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    });
                }
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public void setRoomCount(int onlineCnt) {
        // Shows the count followed by the person character, e.g. 25 becomes "25人".
        mMembersCountTv.setText(String.format("%s人", onlineCnt));
    }

    @Override
    public void onLoadMore() {
        // Asks the activity for more audience, passing the current list; isMore is always true
        // from here.
        if (mGetRoomAudiences != null) {
            mGetRoomAudiences.getAudience(true, mWyhUserBaseShowInfos);
        }
    }

    @Override
    public void onMessage(int msgId, Object msgParam) {
        super.onMessage(msgId, msgParam);
        switch (msgId) {
            // Message 1008 sets the followed state, hides the button and tells the activity, the
            // same outcome as a successful tap here.
            case 1008:
                isConcern = true;
                mAttentionTv.setVisibility(View.GONE);
                if (mGetRoomAudiences != null) {
                    mGetRoomAudiences.isConcern(isConcern);
                }
                break;
        }
    }

    /**
     * getAudience receives isMore and the current list on load-more; isConcern reports the new
     * follow state.
     */
    public interface OnGetRoomAudiences {
        void getAudience(boolean isMore, List<BeanWrapper<WyhUserBaseShowInfo>> wyhUserBaseShowInfos);

        void isConcern(boolean isConcern);
    }
}
