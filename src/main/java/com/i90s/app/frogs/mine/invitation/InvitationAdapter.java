/*
 * Binds one invite log entry to a row: the invited user's nickname, a masked phone number, a round
 * avatar loaded through I90GlideModel and the entry's creation date.
 */
package com.i90s.app.frogs.mine.invitation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.wyh.InviteWyhUserInstallLog;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

class InvitationAdapter extends RecyclerArrayAdapter<InviteWyhUserInstallLog> {
    private Context mContext;

    InvitationAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    private class ViewHolder extends BaseViewHolder<InviteWyhUserInstallLog> {
        /**
         * Fetched from the application for each holder that is created.
         */
        private I90GlideModel mGlideModel;

        private ImageView mImageView;

        private TextView mNickTv,mPhoneTv,mDateTv;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_invitation_item);
            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
            mImageView = findViewById(R.id.imageView);
            mNickTv = findViewById(R.id.nickTv);
            mPhoneTv = findViewById(R.id.phoneTv);
            mDateTv = findViewById(R.id.dateTv);
        }

        @Override
        public void setData(InviteWyhUserInstallLog data) {
            super.setData(data);
            WyhUserBaseViewInfo wyhUserBaseViewInfo = data.getuInfo();
            mNickTv.setText(wyhUserBaseViewInfo.getNickname());
            // The number is trimmed before its length is checked, so spaces around it don't count.
            // getTel must return a non-null value here.
            String tel = wyhUserBaseViewInfo.getTel().trim();
            int telLength = 11;
            // Only an 11-character number is masked and shown, e.g. "13812345678" becomes
            // "138****5678". For any other length mPhoneTv is cleared.
            if(tel.length()==telLength){
                // mask the four middle digits
                tel = tel.substring(0,3) + "****" + tel.substring(7);
                mPhoneTv.setText(tel);
            } else {
                mPhoneTv.setText("");
            }
            // The avatar URL and the "@!user-icon-small" string are passed unchanged to
            // loadCircleImage, which draws into mImageView.
            mGlideModel.loadCircleImage(mContext, wyhUserBaseViewInfo.getHeadIconUrl(),mImageView, "@!user-icon-small");
            // The creation time is shown as year, month and day separated by dashes.
            mDateTv.setText(VLUtils.dateToString(data.getCtime(),"yyyy-MM-dd"));
        }
    }
}
