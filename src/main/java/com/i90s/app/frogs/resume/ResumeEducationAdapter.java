/*
 * Binds the given list of education entries to rows showing the date range, the school with its
 * education level, the major and the description. The list is kept by reference, so the owner can
 * change it and call notify methods to refresh the rows. The edit button carries its row's entry
 * as a tag and hands it to the listener on click. The edit visibility and description truncation
 * flags are applied once, when each row holder is created.
 */
package com.i90s.app.frogs.resume;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i90.app.model.job.Education;
import com.i90.app.model.wyh.profile.UserEducationExp;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.prototype.EducationData;
import com.brarario.android.vl.VLUtils;

import java.util.List;
import java.util.Map;

class ResumeEducationAdapter extends RecyclerView.Adapter<ResumeEducationAdapter.ViewHolder> {
    private List<UserEducationExp> mUserEducationExps;
    private Context mContext;
    private boolean isCanEdit = true; //是否可以编辑
    private boolean isShowAllDescr = false; // 是否完全显示描述内容而不省略
    private onClickEditListener mOnclick;

    interface onClickEditListener {
        void onClickEdit(View view, UserEducationExp data);
    }

    ResumeEducationAdapter(Context context, boolean iscanEdit, boolean isshowall, List<UserEducationExp> userEducationExps, onClickEditListener onClickListener) {
        mContext = context;
        mOnclick = onClickListener;
        isCanEdit = iscanEdit;
        isShowAllDescr = isshowall;
        mUserEducationExps = userEducationExps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.group_work_education_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserEducationExp data = mUserEducationExps.get(position);
        // Both ends use the "yyyy年MM月" pattern and are joined with a hyphen.
        holder.mTimeTv.setText(String.format("%s-%s", VLUtils.dateToString(data.getStartTm(), "yyyy年MM月"), VLUtils.dateToString(data.getEndTm(), "yyyy年MM月")));
        Map<Education, EducationData> educationDataMap = EducationData.EDUCATION_MAP;
        // If the education level has no entry in the map, only the school name is shown.
        if (educationDataMap != null && educationDataMap.get(data.getEducation()) != null) {
            // The HTML font tag shows the level in grey after a slash following the school name.
            holder.mNameTv.setText(Html.fromHtml(String.format("%s <font color=#9B9B9B>/ %s</font>", data.getSchoolName(), educationDataMap.get(data.getEducation()).getName())));
        } else {
            holder.mNameTv.setText(data.getSchoolName());
        }
        holder.mDescrTv.setText(data.getOtherReward());
        holder.mMajor.setText(data.getSpecialty());
        // The tag is set again on every bind, so a recycled row always hands the listener its
        // current entry.
        holder.mEditTv.setTag(data);
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty adapter instead of failing.
        return mUserEducationExps == null ? 0 : mUserEducationExps.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTimeTv;
        private TextView mNameTv;
        private TextView mMajor;
        private TextView mDescrTv;
        private TextView mEditTv;


        public ViewHolder(View itemView) {
            super(itemView);
            mTimeTv = itemView.findViewById(R.id.timeTv);
            mDescrTv = itemView.findViewById(R.id.descrTv);
            mMajor = itemView.findViewById(R.id.majorTv);
            mNameTv = itemView.findViewById(R.id.nameTv);
            mEditTv = itemView.findViewById(R.id.editTv);
            // Set only at creation, so the flag from the constructor holds for every row.
            mEditTv.setVisibility(isCanEdit ? View.VISIBLE : View.GONE);
            mEditTv.setOnClickListener(this);
            // Without show-all, descriptions are cut to two lines with a trailing ellipsis.
            if (!isShowAllDescr) {
                mDescrTv.setEllipsize(TextUtils.TruncateAt.END);
                mDescrTv.setMaxLines(2);
            }

        }

        @Override
        public void onClick(View v) {
            UserEducationExp data;
            switch (v.getId()) {
                case R.id.editTv:
                    data = (UserEducationExp) v.getTag();
                    if (mOnclick != null) {
                        mOnclick.onClickEdit(v, data);
                    }
                    break;
            }
        }
    }
}
