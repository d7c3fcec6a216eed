/*
 * Binds guild list entries to recycled rows. Each row shows a circular logo, the guild name, its
 * ID, the leader's nickname and a wrap-around row of tag chips. The adapter only creates holders.
 * Binding happens in the holder's setData, which calls initTags to rebuild the chips every time a
 * row is reused.
 */
package com.i90s.app.frogs.find;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.model.wyh.union.WorkUnion;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.WorkUnionContent;
import com.i90s.app.frogs.I90FlowLayout;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

import java.util.List;

class GuildAdapter extends RecyclerArrayAdapter<WorkUnionContent> {

    /**
     * Kept so the inner holder can create tag views and start image loads with the adapter's
     * context.
     */
    private Context mContext;

    GuildAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Looks up its child views once in the constructor, so setData only has to set text and
     * images.
     */
    private class ViewHolder extends BaseViewHolder<WorkUnionContent> {

        private TextView mNameTv;
        private TextView mIdTv;
        private TextView mGuildNameTv;
        private ImageView mImageView;
        private I90FlowLayout mI90FlowLayout;
        private I90GlideModel mGlideModel;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_guild_list_item);
            mNameTv = findViewById(R.id.nameTv);
            mIdTv = findViewById(R.id.idTv);
            mGuildNameTv = findViewById(R.id.guildNameEt);
            mImageView = findViewById(R.id.imageView);
            mI90FlowLayout = findViewById(R.id.flowLayout);
            // Fetched from the application object; the model resolves relative logo paths against
            // its configured image prefix.
            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
        }

        @Override
        public void setData(WorkUnionContent data) {
            super.setData(data);
            // Both getWorkUnion and getUserInfo are dereferenced without checks, so each item must
            // carry both.
            WorkUnion workUnion = data.getWorkUnion();
            // The mid-size user icon suffix is appended, and a relative logo path is prefixed by
            // getShareUri before loading.
            mGlideModel.loadCircleImage(mContext,
                    workUnion.getLogoPath(), mImageView, I90GlideModel.RENDER_IMAGE_USER_MID1);
            mNameTv.setText(workUnion.getName());
            mIdTv.setText(String.format("公会ID:%s", workUnion.getId()));
            mGuildNameTv.setText(String.format("会长:%s", data.getUserInfo().getNickname()));

            List<VideoTag> videoTags = workUnion.getTagList();
            initTags(videoTags);
        }

        private void initTags(List<VideoTag> videoTags) {
            // Cleared before the empty check because holders are reused; otherwise a guild with no
            // tags would keep the previous guild's chips.
            mI90FlowLayout.removeAllViews();
            if (videoTags == null || videoTags.size() == 0) {
                return;
            }

            for (VideoTag videoTag : videoTags) {
                TextView textView = new TextView(mContext);
                // Each chip is 24dp tall, sits 8dp below the line above and 12dp before the next
                // chip, with 12dp of horizontal padding.
                LinearLayout.LayoutParams params = VLUtils.paramsLinear(ViewGroup.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(24));
                params.setMargins(0, VLUtils.dip2px(8), VLUtils.dip2px(12), 0);
                textView.setPadding(VLUtils.dip2px(12), 0, VLUtils.dip2px(12), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(0xFF6E7275);
                textView.setTextSize(15f);
                // A tag named music is shown as "# music #".
                textView.setText(String.format("# %s #", videoTag.getName()));
                textView.setBackgroundResource(R.drawable.bg_tags_corners);
                mI90FlowLayout.addView(textView, params);
            }
        }

    }

}
