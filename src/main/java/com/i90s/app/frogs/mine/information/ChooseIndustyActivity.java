/*
 * Two-step job category picker. This screen loads the top-level categories from the job API into a
 * list, and tapping one opens ChooseProfessionActivity with that category's child list. When the
 * child screen returns a choice, this screen finds the parent among the loaded categories and
 * returns both to its own caller as CHILD_JOBCAT and PARENT_JOBCAT, then closes. mJobCats mirrors
 * the adapter's items so the parent can be found by id.
 */
package com.i90s.app.frogs.mine.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.i90.app.model.dic.JobCat;
import com.i90.wyh.web.dto.GetJobCatResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.JobHandler;
import com.i90s.app.frogs.mine.MineModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择行业
 */

public class ChooseIndustyActivity extends I90FrogsActivity {
    /**
     * Request code used by startSelf; callers check it in their result listener.
     */
    public static final int REQUESTCODE = 1001;
    public static final String PARENT_JOBCAT = "PARENT_JOBCAT";
    public static final String CHILD_JOBCAT = "CHILD_JOBCAT";
    private ChooseIndustryAdapter mIndustryAdapter;
    private List<JobCat> mJobCats = new ArrayList<>();
    private MineModel mMineModel;
    /**
     * Receives the child screen's result through the listener that onClickItem registers on this
     * activity.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == ChooseProfessionActivity.REQUESTCODE && resultCode == RESULT_OK) {
                JobCat childJobCat = (JobCat) data.getSerializableExtra(ChooseProfessionActivity.JOBCAT);
                Intent intent = new Intent();
                intent.putExtra(CHILD_JOBCAT, childJobCat);
                JobCat parentJobCat = null;
                // The parent is found by matching the child's parentId against the loaded ids. For
                // example, a child with parentId 5 is paired with the loaded category whose id is
                // 5. If no loaded category matches, PARENT_JOBCAT is sent as null.
                for (JobCat jobCat : mJobCats) {
                    if (jobCat.getId() == childJobCat.getParentId()) {
                        parentJobCat = jobCat;
                        break;
                    }
                }
                intent.putExtra(PARENT_JOBCAT, parentJobCat);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    public static void startSelf(VLActivity activity, VLActivityResultListener listener) {
        Intent intent = new Intent(activity, ChooseIndustyActivity.class);
        activity.setActivityResultListener(listener);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_industry);
        mMineModel = getModel(MineModel.class);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "行业选择");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mIndustryAdapter = new ChooseIndustryAdapter(this, new ChooseIndustryAdapter.OnClickIndustryItemListener() {
            @Override
            public void onClickItem(View view, JobCat jobCat) {
                // Passes the tapped category's children; the child screen shows no rows if that
                // list is null or empty.
                ChooseProfessionActivity.startSelf(ChooseIndustyActivity.this, jobCat.getChildJobCatList(), mResultListener);
            }
        });
        recyclerView.setAdapter(mIndustryAdapter);
        getJobCat();

    }

    private void getJobCat() {
        // A null result adds nothing and leaves the list empty.
        mMineModel.getAPIHandler(JobHandler.class).getJobCat(new I90RPCCallbackHandler<GetJobCatResult>(this) {
            @Override
            protected void handleResult(GetJobCatResult getJobCatResult) {
                if (getJobCatResult != null) {
                    // Both collections get the same items, so the parent lookup in mResultListener
                    // sees everything the user can tap.
                    mJobCats.addAll(getJobCatResult.getJobCatList());
                    mIndustryAdapter.addAll(getJobCatResult.getJobCatList());
                }
            }
        });
    }
}
