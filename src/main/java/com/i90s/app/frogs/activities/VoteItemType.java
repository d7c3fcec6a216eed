/*
 * Renders one voter row in the vote ranking list: avatar, nickname, industry and job line, and
 * vote count. onViewCreate inflates the row, stores a ViewHolder in the view's tag and makes this
 * object the click listener of the avatar and nickname. onViewUpdate fills the holder from a
 * VoteItemData. A click reports an event and opens the profile of the user whose id is stored on
 * the view. The context and both models are fields set in onViewCreate, so updates and clicks
 * depend on a row having been created first.
 */
package com.i90s.app.frogs.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.wyh.web.dto.UserCountInfo;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLUtils;

import java.util.Map;

class VoteItemType implements VLListView.VLListViewType<VoteItemType.VoteItemData>, View.OnClickListener {

    /**
     * Input for one row: the user to show and the id-to-count map of the whole result, which
     * VoteListActivity shares across all rows.
     */
    static class VoteItemData {
        WyhUserBaseShowInfo mWyhUser;
        Map<Long, UserCountInfo> mUserCountInfo;

    }

    private class ViewHolder {
        private TextView mIndustyTv;
        private TextView mVoteCountTv;
        private TextView mNickTv;
        private ImageView mImageView;
    }

    private Context mContext;
    private I90GlideModel mGlideModel;
    private I90UmengModel mUmengModel;

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, ViewGroup parentView, VoteItemData data) {
        // These fields are set here rather than in a constructor, so onViewUpdate and onClick use
        // whatever the latest onViewCreate stored.
        mUmengModel = I90FrogsAppliaction.getInstance().getModel(I90UmengModel.class);
        mContext = listView.getContext();
        ViewHolder holder = new ViewHolder();
        View view = inflater.inflate(R.layout.group_vote_type, parentView, false);
        holder.mIndustyTv = view.findViewById(R.id.industyTv);
        holder.mVoteCountTv = view.findViewById(R.id.totalVoteCountTv);
        holder.mNickTv = view.findViewById(R.id.nickTv);
        holder.mImageView = view.findViewById(R.id.imageView);
        holder.mImageView.setOnClickListener(this);
        holder.mNickTv.setOnClickListener(this);
        mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View view, VoteItemData data, Object typeRId) {
        ViewHolder holder = (ViewHolder) view.getTag();
        WyhUserBaseShowInfo wyhUser = data.mWyhUser;
        Map<Long, UserCountInfo> mUserCountInfo = data.mUserCountInfo;
        // Without a user or a count map the row keeps whatever text and tags it already had.
        if (wyhUser != null && mUserCountInfo != null) {
            holder.mNickTv.setText(wyhUser.getNickname());
            mGlideModel.loadImage(mContext, wyhUser.getHeadIconUrl(), holder.mImageView, "@!user-icon-small");
            // Both parts must be non-empty to be shown; for example, industry "IT" and job
            // "Engineer" give "IT-Engineer". Otherwise the line is blanked so that a reused row
            // drops its old text.
            if (VLUtils.stringIsNotEmpty(wyhUser.getIndustryName()) && VLUtils.stringIsNotEmpty(wyhUser.getJobCatName()))
                holder.mIndustyTv.setText(String.format("%s-%s", wyhUser.getIndustryName(), wyhUser.getJobCatName()));
            else
                holder.mIndustyTv.setText("");
            // The vote count is set only when the map has an entry for this user; both click tags
            // are always set. onClick casts the tag to long, so it depends on these tags.
            UserCountInfo userCountInfo = mUserCountInfo.get(wyhUser.getId());
            holder.mNickTv.setTag(wyhUser.getId());
            holder.mImageView.setTag(R.id.tag_vote_portrait, wyhUser.getId());
            if (userCountInfo != null) {
                // For example, a vote number of 12 shows as "+ 12票".
                holder.mVoteCountTv.setText("+ " + userCountInfo.getVoteNum() + "票");
            } else {
                holder.mVoteCountTv.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The event is reported on every click, before the view id is checked.
        mUmengModel.reportEvent(mContext, "activity_voter");
        switch (v.getId()) {
            case R.id.nickTv:
                OtherDataActivity.startSelf(mContext, (long) v.getTag());
                break;
            case R.id.imageView:
                // The avatar reads its user id from the keyed tag tag_vote_portrait, and the
                // nickname from the plain tag; onViewUpdate puts the same id in both.
                long userId = (long) v.getTag(R.id.tag_vote_portrait);
                OtherDataActivity.startSelf(mContext, userId);
                break;
        }
    }
}
