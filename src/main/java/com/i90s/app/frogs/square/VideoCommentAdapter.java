/*
 * Binds video replies into comment rows, each with an avatar, a nickname, a time and a body built
 * during binding. Each clickable view carries a VideoCommentTag naming what was tapped, "user",
 * "rruser" or "rcontent", together with the reply. The shared onClick broadcasts that tag as
 * message 1001. A reply to another reply prefixes its body with the nickname of the user it
 * answers, shown as a coloured clickable span.
 */
package com.i90s.app.frogs.square;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyhmedia.VideoReply;
import com.i90s.app.frogs.I90DateFormat;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

class VideoCommentAdapter extends RecyclerArrayAdapter<VideoReply> {
    /**
     * Used to create body views and to load avatars inside the holder.
     */
    private Context mContext;

    VideoCommentAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoCommentViewHolder(parent);
    }

    private class VideoCommentViewHolder extends BaseViewHolder<VideoReply> implements View.OnClickListener {
        private ImageView mAvatar;
        private LinearLayout mContent;
        private TextView mTime;
        private TextView mName;
        private I90GlideModel mGlideModel;

        VideoCommentViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_video_comment);
            // The avatar listener is also set again on each bind, because a row without user info
            // removes it.
            mGlideModel = I90FrogsAppliaction.instance().getModel(I90GlideModel.class);
            mAvatar = findViewById(R.id.imageView);
            mName = findViewById(R.id.nickTv);
            mContent = findViewById(R.id.replyContent);
            mTime = findViewById(R.id.replyTime);
            mAvatar.setOnClickListener(this);
        }

        @Override
        public void setData(VideoReply data) {
            super.setData(data);

            WyhUserBaseViewInfo user = data.getUinf();

            // Rows without user info clear what a recycled holder showed earlier and return
            // before binding.
            if (user == null) {
                mAvatar.setImageDrawable(null);
                mAvatar.setTag(R.id.tag_videoComment, null);
                mAvatar.setOnClickListener(null);
                mTime.setText(null);
                mName.setText(null);
                mName.setTag(null);
                mName.setOnClickListener(null);
                mContent.removeAllViews();
                mContent.setTag(null);
                mContent.setOnClickListener(null);
                return;
            }

            mGlideModel.loadCircleImage(mContext, user.getHeadIconUrl(), mAvatar, "@!user-icon-small");
            // The avatar stores its tag under a keyed id, unlike the name and content views, which
            // use the plain tag; this is why onClick reads ImageViews by key.
            mAvatar.setTag(R.id.tag_videoComment, new VideoCommentTag("user", data));
            mAvatar.setOnClickListener(this);

            // The creation time is passed to the formatter in milliseconds.
            mTime.setText(I90DateFormat.timeFormat(data.getCtime().getTime()));
            mName.setText(user.getNickname());

            // The loop body runs once and has no break.
            do {
                mContent.removeAllViews();
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(VLUtils.paramsGroup(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextSize(14f);
                textView.setTextColor(0xFF6E7275);
                // Only top-level comments make the nickname clickable as a "user" tap.
                if (data.getRid() == 0) { // 不是评论的评论
                    textView.append(data.getMsg());
                    mName.setTag(new VideoCommentTag("user", data));
                    mName.setOnClickListener(this);
                } else {
                    // In a reply row the nickname is not clickable; it is cleared so a recycled
                    // holder stops sending "user" taps.
                    mName.setTag(null);
                    mName.setOnClickListener(null);
                    textView.append("回复");
                    String name = data.getRuinf().getNickname();
                    // The span colours "@name" and, when tapped, hands an "rruser" tag for the
                    // user replied to, with this holder as its click listener.
                    textView.append(VLUtils.androidClickSpan(String.format("@%s", name), 0xFF52CCC0, 0, new VideoCommentTag("rruser", data), this));
                    // A tap off the name replies as a tap on the content does.
                    VLUtils.androidClickSpanTaps(textView, mContent);
                    textView.append(" ");
                    textView.append(data.getMsg());
                }
                mContent.addView(textView);
                mContent.setTag(new VideoCommentTag("rcontent", data));
                mContent.setOnClickListener(this);
            } while (false);

        }

        @Override
        public void onClick(View v) {
            // Where the tag comes from depends on the view type: an ImageView uses the keyed tag,
            // and any other view uses the plain tag. A view without a tag broadcasts null.
            VideoCommentTag data;
            if (v instanceof ImageView) {
                data = (VideoCommentTag) v.getTag(R.id.tag_videoComment);
            } else {
                data = (VideoCommentTag) v.getTag();
            }

            // Every tap in a row becomes message 1001, carrying the tag as its parameter.
            I90FrogsAppliaction.instance().broadcastMessage(1001, data, null);
        }
    }

    /**
     * mTag names the kind of tap, and mReply is the reply row it came from.
     */
    static class VideoCommentTag {
        public String mTag;
        VideoReply mReply;

        VideoCommentTag(String tag, VideoReply reply) {
            mTag = tag;
            mReply = reply;
        }
    }
}
