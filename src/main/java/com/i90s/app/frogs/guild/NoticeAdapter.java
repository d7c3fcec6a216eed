/*
 * Binds notice contents to rows of a RecyclerArrayAdapter list. Each row is inflated from
 * group_guild_notice_item and shows the title, the formatted creation time, the content and a
 * balloon icon. The icon is coloured only for the first row.
 */
package com.i90s.app.frogs.guild;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.wyh.web.dto.WorkUnionNoticeContent;
import com.i90s.app.frogs.I90DateFormat;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;

class NoticeAdapter extends RecyclerArrayAdapter<WorkUnionNoticeContent> {

    NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    private class ViewHolder extends BaseViewHolder<WorkUnionNoticeContent> {

        private TextView mNameTv;
        private TextView mTimeTv;
        private TextView mDescrTv;
        private ImageView mImageView;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_guild_notice_item);
            mNameTv= findViewById(R.id.nameTv);
            mTimeTv= findViewById(R.id.timeTv);
            mDescrTv= findViewById(R.id.descrTv);
            mImageView= findViewById(R.id.imageView);
        }

        @Override
        public void setData(WorkUnionNoticeContent data) {
            super.setData(data);
            mNameTv.setText(data.getTitle());
            // With no creation time, the time view is left as it was.
            if (data.getCreateTm()!=null){
                mTimeTv.setText(I90DateFormat.timeFormat(data.getCreateTm().getTime()));
            }
            mDescrTv.setText(data.getContent());
            // A layout position of 0 gets ic_ballon; every later row gets ic_ballon_gray.
            mImageView.setImageResource(getLayoutPosition()==0?R.drawable.ic_ballon:R.drawable.ic_ballon_gray);
        }
    }
}
