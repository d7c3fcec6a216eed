/*
 * Edits a list of education entries passed in by the caller. Adding and editing go through
 * AddEducationActivity. Its results are merged into the same list the adapter holds, followed by
 * the matching notify call and a divider refresh. On leaving, the list's JSON is compared with a
 * snapshot taken at start. Only when they differ is the list returned with RESULT_OK.
 */
package com.i90s.app.frogs.resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.i90.app.model.wyh.profile.UserEducationExp;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.common.I90LinearLayoutManager;
import com.i90s.app.frogs.common.I90MapperUtils;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorkEducationListActivity extends I90FrogsActivity implements View.OnClickListener {

    /**
     * Request code under which the caller receives this screen's result.
     */
    public static final int REQUESTCODE = 0x0450;

    public static String USER_EDUCATIONEXP = "USER_EDUCATIONEXP";
    private View mLeftReturn;
    private List<UserEducationExp> mUserEducationExps;
    private ResumeEducationAdapter mResumeEducationAdapter;
    private View mDivider;
    private String mStartMd5;

    /**
     * The result listener is registered on the calling activity before the launch so the result
     * reaches it. The list must be Serializable at runtime for the cast.
     */
    public static void startSelf(final VLActivity activity, final List<UserEducationExp> userEducationExps, VLActivity.VLActivityResultListener resultListener) {
        Intent intent = new Intent(activity, WorkEducationListActivity.class);
        intent.putExtra(USER_EDUCATIONEXP, (Serializable) userEducationExps);
        activity.setActivityResultListener(resultListener);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_experience_list);

        VLTitleBar titleBar = this.findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "编辑教育经历");
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(titleBar, this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView addEducationTv = findViewById(R.id.addExperienceTv);
        mDivider = findViewById(R.id.divider);
        addEducationTv.setText("添加更多教育经历");

        recyclerView.setLayoutManager(new I90LinearLayoutManager(this));

        // A missing extra becomes an empty list. The adapter shares this same list object.
        mUserEducationExps = (List<UserEducationExp>) getIntent().getSerializableExtra(USER_EDUCATIONEXP);
        if (mUserEducationExps == null) {
            mUserEducationExps = new ArrayList<>();
        }
        mResumeEducationAdapter = new ResumeEducationAdapter(this, true, false, mUserEducationExps, new ResumeEducationAdapter.onClickEditListener() {
            @Override
            public void onClickEdit(View view, UserEducationExp data) {
                // 进行校园经历编辑
                AddEducationActivity.startSelf(WorkEducationListActivity.this, data, mResultListener);
            }
        });
        recyclerView.setAdapter(mResumeEducationAdapter);

        // Holds the list's JSON text, not a digest, as the baseline for the change check on exit.
        mStartMd5 = I90MapperUtils.toJson(mUserEducationExps);

        // 添加
        addEducationTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mLeftReturn) {
            String endMd5 = I90MapperUtils.toJson(mUserEducationExps);
            // When nothing changed, the activity finishes without setting a result, so the caller
            // gets Android's default RESULT_CANCELED.
            if (I90MapperUtils.isChanged(mStartMd5, endMd5)) {
                Intent intent = new Intent();
                intent.putExtra(USER_EDUCATIONEXP, (Serializable) mUserEducationExps);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                finish();
            }
        } else {
            switch (v.getId()) {
                case R.id.addExperienceTv: {
                    // 进行校园经历添加操作
                    AddEducationActivity.startSelf(this, null, mResultListener);
                }
                break;
                default:
                    break;
            }
        }
    }

    // 更新分割线的状态
    private void updateDividerStatus() {

        // The divider is visible exactly when the list has at least one entry.
        if (mUserEducationExps.size() > 0) {
            if (mDivider.getVisibility() == View.GONE) {
                mDivider.setVisibility(View.VISIBLE);
            }
        } else {
            if (mDivider.getVisibility() == View.VISIBLE) {
                mDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles both a saved entry and a delete result from AddEducationActivity, matching entries
     * by id.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == AddEducationActivity.REQUESTCODE && resultCode == RESULT_OK) {
                UserEducationExp outEducation = (UserEducationExp) data.getSerializableExtra("USER_EDUCATION");

                if (mUserEducationExps.size() > 0) {
                    // 根据id判断进行了修改操作
                    Iterator<UserEducationExp> iterable = mUserEducationExps.iterator();
                    int index = 0;
                    while (iterable.hasNext()) {
                        UserEducationExp userEducationExp = iterable.next();
                        // An entry with the same id is replaced at the same index. For example, a
                        // match at index 2 is removed, the new entry is inserted at 2, and row 2
                        // is notified as changed.
                        if (userEducationExp.getId() == outEducation.getId()) {
                            iterable.remove();
                            mUserEducationExps.add(index, outEducation);
                            mResumeEducationAdapter.notifyItemChanged(index);
                            break;
                        }
                        index++;
                    }
                    // After a replacement the new object is in the list. If no id matched, it is
                    // treated as new and inserted at the top.
                    if (!mUserEducationExps.contains(outEducation)) {
                        // 添加
                        mUserEducationExps.add(0, outEducation);
                        mResumeEducationAdapter.notifyItemInserted(0);
                    }
                } else {
                    mUserEducationExps.add(0, outEducation);
                    mResumeEducationAdapter.notifyItemInserted(0);
                }
                updateDividerStatus();

            } else if (requestCode == AddEducationActivity.REQUESTCODE && resultCode == AddEducationActivity.RESULYCODE_DELETE) {
                // Defaults to 0 if the extra is missing. Only the first entry with that id is
                // removed.
                long deleteId = data.getLongExtra("USEREDUCATION_ID", 0);
                // 找到跳转的下标，跳转后直接删除，此时上一页面显示的view也就应该正常更新了
                if (mUserEducationExps.size() > 0) {
                    for (int i = 0; i < mUserEducationExps.size(); i++) {
                        if (deleteId == mUserEducationExps.get(i).getId()) {
                            mUserEducationExps.remove(i);
                            mResumeEducationAdapter.notifyItemRemoved(i);
                            updateDividerStatus();
                            break;
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back press takes the same path as the title bar return button, so the result is set the
        // same way.
        onClick(mLeftReturn);
    }
}
