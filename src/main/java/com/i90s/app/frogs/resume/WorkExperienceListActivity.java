/*
 * Lets the user edit a list of work experiences passed in by the caller and hands the edited list
 * back. The list from the intent is the same object the WorkExperienceAdapter shows, so each
 * change made by mResultListener is followed by the matching adapter notify call. Add and edit
 * clicks open AddExperienceActivity with that listener, which then replaces, inserts or removes
 * entries. On return or back, the list's JSON is compared with a snapshot from onCreate, and only
 * a changed list is returned with RESULT_OK.
 */
package com.i90s.app.frogs.resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.i90.app.model.wyh.profile.UserExperience;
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

public class WorkExperienceListActivity extends I90FrogsActivity implements View.OnClickListener {

    public static final int REQUESTCODE = 1102;

    /**
     * Extra key used both for the incoming list and for the list put in the result.
     */
    public static String USER_EXPERIENCES = "USER_EXPERIENCES";

    private View mLeftReturn;

    private WorkExperienceAdapter mWorkExperienceAdapter;

    private List<UserExperience> mUserExperiences;

    /**
     * Holds the list's JSON as it stood at the end of onCreate, not a hash. It is compared on exit
     * to detect edits.
     */
    private String mStartMd5;

    private View mDivider;

    /**
     * Passed to AddExperienceActivity.startSelf for both adding and editing, so results from that
     * screen arrive here.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only results of AddExperienceActivity are handled. RESULT_OK adds or replaces an entry,
            // and RESULYCODE_DELETE deletes one.
            if (requestCode == AddExperienceActivity.REQUESTCODE && resultCode == RESULT_OK) {
                // A result whose id matches an existing entry replaces that entry in place. Any
                // other result goes on top.
                UserExperience userExperience = (UserExperience) data.getSerializableExtra("USEREXPERIENCE");
                if (mUserExperiences.size() > 0) {
                    int index = 0;
                    // Example: with ids [5, 8, 9] and a result of id 8, index reaches 1, the old
                    // entry is removed, the new one is inserted at 1, and row 1 is rebound. The
                    // break is required because the list was changed outside the iterator, so a
                    // further next() would throw ConcurrentModificationException.
                    for (Iterator<UserExperience> it = mUserExperiences.iterator(); it.hasNext(); ) {
                        UserExperience userExperience1 = it.next();
                        if (userExperience.getId() == userExperience1.getId()) {
                            it.remove();
                            mUserExperiences.add(index, userExperience);
                            mWorkExperienceAdapter.notifyItemChanged(index);
                            break;
                        }
                        index++;
                    }

                    // If the loop placed the returned object, the list already holds it. Otherwise
                    // it is new and becomes row 0.
                    if (!mUserExperiences.contains(userExperience)) {
                        mUserExperiences.add(0, userExperience);
                        mWorkExperienceAdapter.notifyItemInserted(0);
                    }
                } else {
                    mUserExperiences.add(0, userExperience);
                    mWorkExperienceAdapter.notifyItemInserted(0);
                }
                updateDividerStatus();
            } else if (requestCode == AddExperienceActivity.REQUESTCODE && resultCode == AddExperienceActivity.RESULYCODE_DELETE) {
                // A missing extra reads as 0. Only the first entry with a matching id is removed.
                long id = data.getLongExtra("USEREXPERIENCE_ID", 0);
                if (mUserExperiences.size() > 0) {
                    for (int i = 0; i < mUserExperiences.size(); i++) {
                        if (id == mUserExperiences.get(i).getId()) {
                            mWorkExperienceAdapter.notifyItemRemoved(i);
                            mUserExperiences.remove(i);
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
     * it. The list travels as a Serializable extra.
     */
    public static void startSelf(VLActivity from, List<UserExperience> experiences,
                                 VLActivity.VLActivityResultListener resultListener) {
        Intent intent = new Intent(from, WorkExperienceListActivity.class);
        intent.putExtra(USER_EXPERIENCES, (java.io.Serializable) experiences);
        from.setActivityResultListener(resultListener);
        from.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_experience_list);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "工作经历");
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(titleBar, this);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView addExperienceTv = findViewById(R.id.addExperienceTv);
        mDivider = findViewById(R.id.divider);

        recyclerView.setLayoutManager(new I90LinearLayoutManager(this));

        // A missing extra falls back to an empty list, so the adapter, the listener and the
        // snapshot never see null.
        mUserExperiences = (List<UserExperience>) getIntent().getSerializableExtra(USER_EXPERIENCES);

        if (mUserExperiences == null) {
            mUserExperiences = new ArrayList<>();
        }
        // Editing is on and descriptions are truncated. The adapter shares this list object.
        mWorkExperienceAdapter = new WorkExperienceAdapter(this, true, false, mUserExperiences,
                new WorkExperienceAdapter.onClickEditListener() {
                    @Override
                    public void onClickEdit(View v, UserExperience userExperience) {
                        AddExperienceActivity.startSelf(WorkExperienceListActivity.this,
                                userExperience, mResultListener);
                    }
                });

        recyclerView.setAdapter(mWorkExperienceAdapter);

        mStartMd5 = I90MapperUtils.toJson(mUserExperiences);

        addExperienceTv.setOnClickListener(this);
    }

    /**
     * Shows the divider when there is at least one entry and hides it when there are none.
     * Visibility is set only when it differs.
     */
    private void updateDividerStatus() {
        if (mUserExperiences.size() > 0) {
            if (mDivider.getVisibility() == View.GONE) {
                mDivider.setVisibility(View.VISIBLE);
            }
        } else {
            if (mDivider.getVisibility() == View.VISIBLE) {
                mDivider.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v == mLeftReturn) {
            String str = I90MapperUtils.toJson(mUserExperiences);
            // If the list is unchanged the activity finishes without setting a result.
            boolean isChanged = I90MapperUtils.isChanged(mStartMd5, str);
            if (isChanged) {
                Intent intent1 = new Intent();
                intent1.putExtra(USER_EXPERIENCES, (java.io.Serializable) mUserExperiences);
                setResult(RESULT_OK, intent1);
                finish();
            } else {
                finish();
            }
        } else {
            // Other clicks are matched by id. Only the add view reacts, opening
            // AddExperienceActivity with no entry to edit.
            switch (v.getId()) {
                case R.id.addExperienceTv:
                    AddExperienceActivity.startSelf(WorkExperienceListActivity.this,
                            null, mResultListener);
                    break;
            }
        }
    }

    /**
     * System back takes the same path as the title bar return, so a changed list is still
     * delivered.
     */
    @Override
    public void onBackPressed() {
        onClick(mLeftReturn);
    }
}
