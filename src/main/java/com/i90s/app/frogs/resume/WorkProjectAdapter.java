/*
 * Binds UserProjectExp entries to group_work_project_item rows showing the date range, project
 * name, duty and description. The edit view appears only when isCanEdit is set, and clicking it
 * passes the row's project to the OnEditProjectListener. Without isShowAllDescr, descriptions are
 * limited to two lines with a trailing ellipsis.
 */
package com.i90s.app.frogs.resume;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i90.app.model.wyh.profile.UserProjectExp;
import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLUtils;

import java.util.List;

class WorkProjectAdapter extends RecyclerView.Adapter<WorkProjectAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference, so the owner of this list must notify the adapter after changing it.
     */
    private List<UserProjectExp> mUserProjectExps;
    private boolean isCanEdit;
    private boolean isShowAllDescr;
    private OnEditProjectListener mOnEditProjectListener;

    /**
     * Receives the clicked edit view and the project bound to its row.
     */
    interface OnEditProjectListener {
        void onEditProject(View v, UserProjectExp userProjectExp);
    }

    WorkProjectAdapter(Context context, boolean isCanEdit, boolean isShowAllDescr,
                       List<UserProjectExp> userProjectExps, OnEditProjectListener l) {
        mContext = context;
        mUserProjectExps = userProjectExps;
        this.isCanEdit = isCanEdit;
        mOnEditProjectListener = l;
        this.isShowAllDescr = isShowAllDescr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.group_work_project_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserProjectExp data = mUserProjectExps.get(position);
        // Start and end times are each formatted as year then month and joined by a hyphen. For
        // example, January 2019 to June 2019 gives "2019年01月-2019年06月".
        holder.mTimeTv.setText(String.format("%s-%s", VLUtils.dateToString(data.getStartTm(),
                "yyyy年MM月"), VLUtils.dateToString(data.getEndTm(), "yyyy年MM月")));
        holder.mProjectTv.setText(data.getName());
        holder.mDescrTv.setText(data.getDescr());
        holder.mPositionTv.setText(data.getDuty());

        // The tag lets onClick report the project this recycled holder was last bound to.
        holder.mEditTv.setTag(data);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound from it.
        return mUserProjectExps == null ? 0 : mUserProjectExps.size();
    }

    /**
     * Holder setup depends only on the adapter's fixed flags, so it runs once per holder in the
     * constructor rather than on each bind.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTimeTv;
        private TextView mProjectTv;
        private TextView mPositionTv;
        private TextView mDescrTv;
        private TextView mEditTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mTimeTv = itemView.findViewById(R.id.timeTv);
            mDescrTv = itemView.findViewById(R.id.descrTv);
            mPositionTv = itemView.findViewById(R.id.positionEt);
            mProjectTv = itemView.findViewById(R.id.projectTv);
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
                    // Reads the project stored by onBindViewHolder. The click is ignored when no
                    // listener was given.
                    UserProjectExp userProjectExp = (UserProjectExp) v.getTag();
                    if (mOnEditProjectListener != null) {
                        mOnEditProjectListener.onEditProject(v, userProjectExp);
                    }
                    break;

            }
        }
    }

}
