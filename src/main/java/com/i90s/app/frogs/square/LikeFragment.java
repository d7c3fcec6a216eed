/*
 * Shows a strip for one video with a like icon, up to seven liker avatars and the total like
 * count. newInstance packs the replies, video id, count and like flag into the arguments.
 * onActivityCreated reads them, finds the views and calls updateUi, which can be called again
 * later to redraw the strip. Tapping an avatar opens that user's page, and tapping the frame opens
 * the full likes list for the video.
 */
package com.i90s.app.frogs.square;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.model.wyhmedia.VideoReply;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.brarario.android.vl.VLUtils;

import java.io.Serializable;
import java.util.List;

/**
 * desc 点赞fragment
 */

public class LikeFragment extends I90Fragment implements View.OnClickListener
{

    public static final String REPLIES = "REPLIES";
    private LinearLayout mContainer;
    private TextView mLikesCountTv;
    private I90GlideModel mGlideModel;
    private static final String REPLIES_COUNT = "REPLIES_COUNT";
    private static final String VIDEO_ID = "VIDEO_ID";
    private static final String IS_LIKE = "IS_LIKE";
    private long mVideoId;
    private I90UmengModel mUmengModel;

    /**
     * The replies list is stored as Serializable, so the list passed in must implement it or the
     * cast throws.
     */
    public static LikeFragment newInstance(List<VideoReply> replies, long videoID, int repliesCount, boolean isLike)
    {
        LikeFragment fragment = new LikeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(REPLIES, (Serializable) replies);
        bundle.putLong(VIDEO_ID, videoID);
        bundle.putInt(REPLIES_COUNT, repliesCount);
        bundle.putBoolean(IS_LIKE, isLike);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_like, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Returns without binding anything when the saved state has isConflict set or when there
        // is no view; mContainer then stays unset, so updateUi cannot be used.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            return;
        }
        if (getView() == null) {
            return;
        }
        mGlideModel = getModel(I90GlideModel.class);
        mUmengModel = getModel(I90UmengModel.class);

        Bundle arguments = getArguments();
        List<VideoReply> replies = (List<VideoReply>) arguments.getSerializable(REPLIES);
        mVideoId = arguments.getLong(VIDEO_ID);
        int repliesCount = arguments.getInt(REPLIES_COUNT);

        mContainer = getView().findViewById(R.id.container);
        FrameLayout frameLayout = getView().findViewById(R.id.frameLayout);
        frameLayout.setOnClickListener(this);

        mLikesCountTv = getView().findViewById(R.id.likesCount);

        boolean isLike = arguments.getBoolean(IS_LIKE);
        updateUi(replies, isLike, repliesCount);
    }

    /**
     * 更新点赞列表的Ui
     */
    public void updateUi(List<VideoReply> replies, boolean isLike, int repliesCount)
    {
        // Rebuilds the strip from scratch on each call. It removes the old views, then adds the
        // like icon (selected when isLike) at 24 dp square with a 12 dp left and 6 dp right
        // margin, then the avatars.
        mContainer.removeAllViews();
        ImageView likeImg = new ImageView(getActivity());
        LinearLayout.LayoutParams params = VLUtils.paramsLinear(VLUtils.dip2px(24.0F), VLUtils.dip2px(24.0F));
        params.setMargins(VLUtils.dip2px(12.0F), 0, VLUtils.dip2px(6.0F), 0);
        likeImg.setImageResource(isLike ? R.drawable.ic_like_selected : R.drawable.ic_like);
        mContainer.addView(likeImg, params);

        if (replies != null && replies.size() > 0) {
            // Shows at most seven avatars. With 10 replies only the first 7 appear, while the
            // count text still shows repliesCount, which comes from the caller and not from the
            // list size.
            final int maxItem = 7;
            List<VideoReply> items = replies;
            if (items.size() > maxItem) {
                items = replies.subList(0, maxItem);
            }

            for (final VideoReply videoReply : items) {
                ImageView replyIv = new ImageView(getActivity());
                replyIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                params = VLUtils.paramsLinear(VLUtils.dip2px(24.0F), VLUtils.dip2px(24.0F));
                params.setMargins(VLUtils.dip2px(6.0F), 0, VLUtils.dip2px(6.0F), 0);
                // Every reply shown must carry user info, because both the avatar and the click
                // handler call getUinf.
                mGlideModel.loadCircleImage(getActivity(), videoReply.getUinf().getHeadIconUrl(), replyIv, "@!user-icon-mini");
                mContainer.addView(replyIv, params);
                replyIv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mUmengModel.reportEvent(getActivity(), "video_praiser");
                        OtherDataActivity.startSelf(getActivity(), videoReply.getUinf().getId());
                    }
                });
            }
        }
        mLikesCountTv.setText(String.valueOf(repliesCount));

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            // Only the frame is registered with this listener.
            case R.id.frameLayout:
                mUmengModel.reportEvent(getActivity(), "video_praise");
                LikesListActivity.startSelf(getActivity(), mVideoId);
                break;
        }
    }
}
