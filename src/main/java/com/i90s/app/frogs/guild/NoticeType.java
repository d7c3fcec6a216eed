/*
 * Renders notice contents as a VLListView row type, using layout group_guild_notice_item1.
 * onViewCreate inflates the row, caches its child views in a holder kept in the view's tag, and
 * makes this object the row's click listener. onViewUpdate fills the views and stores the row's
 * position and item in the holder. onClick reads both back from the tag and reports them to the
 * list.
 */
package com.i90s.app.frogs.guild;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.wyh.web.dto.WorkUnionNoticeContent;
import com.i90s.app.frogs.I90DateFormat;
import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLListView;

public class NoticeType implements VLListView.VLListViewType<WorkUnionNoticeContent>,View.OnClickListener {

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater listInflater,
                             ViewGroup listParent, WorkUnionNoticeContent value) {
        View v = listInflater.inflate(R.layout.group_guild_notice_item1, listParent, false);
        ViewHolder vh = new ViewHolder();

        vh.mNameTv= v.findViewById(R.id.nameTv);
        vh.mTimeTv= v.findViewById(R.id.timeTv);
        vh.mDescrTv= v.findViewById(R.id.descrTv);
        vh.mImageView= v.findViewById(R.id.imageView);
        vh.mListView=listView;

        v.setOnClickListener(this);
        v.setTag(vh);
        return v;
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View v,
                             WorkUnionNoticeContent value, Object extraData) {
        ViewHolder vh = (ViewHolder) v.getTag();

        vh.mNameTv.setText(value.getTitle());
        if (value.getCreateTm()!=null){
            vh.mTimeTv.setText(I90DateFormat.timeFormat(value.getCreateTm().getTime()));
        }
        vh.mDescrTv.setText(value.getContent());
        // As in NoticeAdapter, only position 0 gets the coloured balloon.
        vh.mImageView.setImageResource(position==0?R.drawable.ic_ballon:R.drawable.ic_ballon_gray);

        // Position and item are saved here because onClick only receives the view, and this is
        // where it finds them.
        vh.position=position;
        vh.workUnionNoticeContent=value;

        v.setTag(vh);
    }

    @Override
    public void onClick(View v) {
        ViewHolder vh = (ViewHolder) v.getTag();
        // Sends action 0 with the row's position and notice to the owning list view.
        vh.mListView.notifyAction(0, vh.position, vh.workUnionNoticeContent);
    }


    /**
     * Per-row state kept in the view tag: the child views, the owning list, and the row's position
     * and notice from the latest update.
     */
    private class ViewHolder {

        private TextView mNameTv;
        private TextView mTimeTv;
        private TextView mDescrTv;
        private ImageView mImageView;
        private int position;
        private WorkUnionNoticeContent workUnionNoticeContent;
        private VLListView mListView;
    }
}
