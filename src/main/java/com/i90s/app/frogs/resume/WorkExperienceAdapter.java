/*
 * Binds UserExperience entries to group_work_experience_item rows, one row per entry, showing the
 * date range, company with industry, job grade and description. The edit view is shown only when
 * the adapter is built with isCanEdit, and a click on it hands that row's entry to the
 * onClickEditListener. Unless isShowAllDescr is set, descriptions are cut to two lines ending in
 * an ellipsis.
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

import com.i90.app.model.wyh.profile.UserExperience;
import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLUtils;

import java.util.List;

class WorkExperienceAdapter extends RecyclerView.Adapter<WorkExperienceAdapter.ViewHolder> {

    /**
     * Receives the clicked edit view and the entry bound to its row.
     */
    interface onClickEditListener {
        void onClickEdit(View v, UserExperience userExperience);
    }

    private Context mContext;
    /**
     * Kept by reference, so whoever changes this list must call the matching notify method itself.
     */
    private List<UserExperience> mUserExperiences;
    private boolean isCanEdit;
    private boolean isShowAllDescr;
    private onClickEditListener mOnclick;

    WorkExperienceAdapter(Context context, boolean isCanEdit, boolean isShowAllDescr,
                          List<UserExperience> userExperiences, onClickEditListener l) {
        mContext = context;
        mUserExperiences = userExperiences;
        mOnclick = l;
        this.isCanEdit = isCanEdit;
        this.isShowAllDescr = isShowAllDescr;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.group_work_experience_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserExperience data = mUserExperiences.get(position);
        // Each date is formatted as year then month, and the two are joined by a hyphen. For
        // example, March 2018 to July 2020 gives "2018年03月-2020年07月".
        holder.mTimeTv.setText(String.format("%s-%s", VLUtils.dateToString(data.getStartDate(),
                "yyyy年MM月"), VLUtils.dateToString(data.getEndDate(), "yyyy年MM月")));
        // Built as HTML so the industry part, after a slash, renders in grey beside the company
        // name.
        holder.mCompanyTv.setText(Html.fromHtml(data.getComName() + " <font color=#9B9B9B>" + "/ " +
                data.getComIndustryName() + "</font>"));
        holder.mDescrTv.setText(data.getDescr());
        holder.mPositionTv.setText(data.getJobGrade());
        // The tag carries the entry into onClick, so a recycled holder reports the entry it was
        // last bound to.
        holder.mEditTv.setTag(data);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return mUserExperiences == null ? 0 : mUserExperiences.size();
    }


    /**
     * Edit visibility, the click listener and the line limit are set once per holder, since they
     * depend only on the adapter's fixed flags.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTimeTv;
        private TextView mCompanyTv;
        private TextView mPositionTv;
        private TextView mDescrTv;
        private TextView mEditTv;

        public ViewHolder(View itemView) {
            super(itemView);

            mTimeTv = itemView.findViewById(R.id.timeTv);
            mDescrTv = itemView.findViewById(R.id.descrTv);
            mPositionTv = itemView.findViewById(R.id.positionEt);
            mCompanyTv = itemView.findViewById(R.id.companyEt);
            mEditTv = itemView.findViewById(R.id.editTv);

            mEditTv.setVisibility(isCanEdit ? View.VISIBLE : View.GONE);

            mEditTv.setOnClickListener(this);

            if (!isShowAllDescr) {
                mDescrTv.setEllipsize(TextUtils.TruncateAt.END);
                mDescrTv.setMaxLines(2);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.editTv:
                    // The tag was set in onBindViewHolder. With a null listener the click does
                    // nothing.
                    UserExperience userExperience = (UserExperience) v.getTag();
                    if (mOnclick != null) {
                        mOnclick.onClickEdit(v, userExperience);
                    }
                    break;
            }
        }
    }
}
