/*
 * Lets the user edit a list of work projects given by the caller and hands the edited list back.
 * The list from the intent is shared with a WorkProjectAdapter, so each change made in
 * mResultListener is paired with an adapter notify call. Add and edit clicks open
 * AddWorkProjectActivity, whose results replace, insert or remove projects. On return or back, the
 * list's JSON is compared with a snapshot taken in onCreate, and only a changed list is returned
 * with RESULT_OK.
 */
package com.i90s.app.frogs.resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.i90.app.model.wyh.profile.UserProjectExp;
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

public class WorkProjectListActivity extends I90FrogsActivity implements View.OnClickListener {

    public static final int REQUESTCODE = 1103;

    /**
     * Extra key for both the incoming list and the list placed in the result.
     */
    public static String USER_PROJECTEXP = "USER_PROJECTEXP";

    private View mLeftReturn;

    private WorkProjectAdapter mWorkProjectAdapter;

    private List<UserProjectExp> mUserProjectExps;

    /**
     * Holds the list's JSON at the end of onCreate, not a hash, for change detection on exit.
     */
    private String mStartMd5;

    private View mDivider;

    /**
     * Passed to AddWorkProjectActivity.startSelf for both adding and editing, so that screen's
     * results land here.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only results of AddWorkProjectActivity are handled. RESULT_OK adds or replaces a project,
            // and RESULYCODE_DELETE deletes one.
            if (requestCode == AddWorkProjectActivity.REQUESTCODE && resultCode == RESULT_OK) {
                // A project whose id matches an existing one replaces it in place. Any other
                // project is inserted at the top.
                UserProjectExp userProjectExp = (UserProjectExp) data.getSerializableExtra("USER_PROJECT");
                if (mUserProjectExps.size() > 0) {
                    int index = 0;
                    // Example: with ids [3, 7] and a result of id 7, index reaches 1, the old
                    // project is removed, the new one is added at 1, and row 1 is rebound. The
                    // loop must break at once, since the list was modified outside the iterator
                    // and a further next() would throw ConcurrentModificationException.
                    for (Iterator<UserProjectExp> it = mUserProjectExps.iterator(); it.hasNext(); ) {
                        UserProjectExp userExperience1 = it.next();
                        if (userExperience1.getId() == userProjectExp.getId()) {
                            it.remove();
                            mUserProjectExps.add(index, userProjectExp);
                            mWorkProjectAdapter.notifyItemChanged(index);
                            break;
                        }
                        index++;
                    }

                    // When the loop placed the returned object it is already in the list.
                    // Otherwise it is new and becomes row 0.
                    if (!mUserProjectExps.contains(userProjectExp)) {
                        mUserProjectExps.add(0, userProjectExp);
                        mWorkProjectAdapter.notifyItemInserted(0);
                    }

                } else {
                    mUserProjectExps.add(0, userProjectExp);
                    mWorkProjectAdapter.notifyItemInserted(0);
                }
                updateDividerStatus();

            } else if (requestCode == AddWorkProjectActivity.REQUESTCODE && resultCode == AddWorkProjectActivity.RESULYCODE_DELETE) {
                // A missing extra reads as 0. Only the first project with that id is removed, and
                // the adapter is told about that position.
                long id = data.getLongExtra("USER_PROJECT_ID", 0);
                if (mUserProjectExps.size() > 0) {
                    for (int i = 0; i < mUserProjectExps.size(); i++) {
                        if (id == mUserProjectExps.get(i).getId()) {
                            mUserProjectExps.remove(i);
                            mWorkProjectAdapter.notifyItemRemoved(i);
                            updateDividerStatus();
                            break;
                        }
                    }
                }
            }
        }
    };

    /**
     * Registers the caller's listener before starting, so the result sent with REQUESTCODE reaches
     * it. The list is sent as a Serializable extra.
     */
    public static void startSelf(VLActivity from, List<UserProjectExp> userProjectExps,
                                 VLActivity.VLActivityResultListener resultListener) {
        Intent intent = new Intent(from, WorkProjectListActivity.class);
        intent.putExtra(USER_PROJECTEXP, (java.io.Serializable) userProjectExps);
        from.setActivityResultListener(resultListener);
        from.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the work experience list layout. The add button's text is replaced just below for
        // projects.
        setContentView(R.layout.activity_work_experience_list);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "工作项目");
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(titleBar, this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView addExperienceTv = findViewById(R.id.addExperienceTv);
        addExperienceTv.setText("添加更多项目经历");
        mDivider = findViewById(R.id.divider);

        recyclerView.setLayoutManager(new I90LinearLayoutManager(this));

        // A missing extra becomes an empty list, so later code never handles null.
        mUserProjectExps = (List<UserProjectExp>) getIntent().getSerializableExtra(USER_PROJECTEXP);

        if (mUserProjectExps == null) {
            mUserProjectExps = new ArrayList<>();
        }
        // Editing is enabled and descriptions are truncated. The adapter receives this same list
        // object.
        mWorkProjectAdapter = new WorkProjectAdapter(this, true, false, mUserProjectExps,
                new WorkProjectAdapter.OnEditProjectListener() {
                    @Override
                    public void onEditProject(View v, UserProjectExp userProjectExp) {
                        AddWorkProjectActivity.startSelf(WorkProjectListActivity.this,
                                userProjectExp, mResultListener);
                    }
                });

        recyclerView.setAdapter(mWorkProjectAdapter);

        // Taken after the null fallback, so an absent extra counts as an empty starting list.
        mStartMd5 = I90MapperUtils.toJson(mUserProjectExps);

        addExperienceTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mLeftReturn) {
            String str = I90MapperUtils.toJson(mUserProjectExps);
            // If nothing changed the activity finishes without setting a result, so the caller's
            // listener sees no data from this screen.
            boolean isChanged = I90MapperUtils.isChanged(mStartMd5, str);
            if (isChanged) {
                Intent intent1 = new Intent();
                intent1.putExtra(USER_PROJECTEXP, (java.io.Serializable) mUserProjectExps);
                setResult(RESULT_OK, intent1);
                finish();
            } else {
                finish();
            }
        } else {
            // Other clicks are matched by id. Only the add view responds, opening
            // AddWorkProjectActivity with no project to edit.
            switch (v.getId()) {
                case R.id.addExperienceTv:
                    AddWorkProjectActivity.startSelf(WorkProjectListActivity.this,
                            null, mResultListener);
                    break;
            }
        }
    }

    /**
     * Shows the divider while at least one project exists and hides it when the list is empty. It
     * is set only when its state differs.
     */
    private void updateDividerStatus() {
        if (mUserProjectExps.size() > 0) {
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
     * System back follows the title bar return path, so a changed list is still returned.
     */
    @Override
    public void onBackPressed() {
        onClick(mLeftReturn);
    }
}
