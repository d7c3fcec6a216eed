/*
 * Shows a category's child JobCats, passed in the launching intent, and lets the user pick one
 * before tapping the title bar's right button. Each JobCat is wrapped in a BeanWrapper whose tags
 * hold per-row state: "isSelect" for selection and "position" for the row index once selected. The
 * row listener keeps mSelectJobCats at no more than one wrapper. The finish button returns that
 * wrapper's JobCat under JOBCAT with RESULT_OK.
 */
package com.i90s.app.frogs.mine.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.i90.app.model.dic.JobCat;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.common.CommonBeanUtils;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择职业
 */

public class ChooseProfessionActivity extends I90FrogsActivity implements View.OnClickListener {
    /**
     * Intent extra key for the list of child categories handed over by startSelf.
     */
    private static final String JOBCATS = "JOBCATS";
    public static final int REQUESTCODE = 1003;
    public static final String JOBCAT = "JOBCAT";
    private ChooseProfessionAdapter mProfessionAdapter;
    /**
     * Holds the current selection. The listener clears it before each add, so it never has more
     * than one entry.
     */
    private List<BeanWrapper<JobCat>> mSelectJobCats = new ArrayList<>();
    private View mRightBtn;

    private ChooseProfessionAdapter.OnClickProfessionItemListener mListener = new ChooseProfessionAdapter.OnClickProfessionItemListener() {
        @Override
        public void onClickItem(View view, int pos, BeanWrapper<JobCat> wrapper) {
            // Reads the wrapper's selection state as it stands when the adapter calls back. It is
            // never null for rows built in onCreate, which set it to false.
            boolean isSelect = (boolean) wrapper.getTag("isSelect");
            if (isSelect) {
                // Every earlier pick is unmarked and its stored row redrawn, which makes the list
                // single-choice. For example, selecting row 3 while row 1 is chosen sets row 1's
                // isSelect to false, redraws row 1, and leaves only row 3 in the list.
                if (mSelectJobCats.size() > 0) {
                    for (BeanWrapper<JobCat> selectJobCat : mSelectJobCats) {
                        selectJobCat.setTag("isSelect", false);
                        int oldPos = (int) selectJobCat.getTag("position");
                        mProfessionAdapter.notifyItemChanged(oldPos);
                    }
                    mSelectJobCats.clear();
                }
                // The position is stored so that a later pick can redraw this row when unmarking
                // it.
                wrapper.setTag("position", pos);
                mSelectJobCats.add(wrapper);
            } else {
                if (mSelectJobCats.contains(wrapper)) {
                    mSelectJobCats.remove(wrapper);
                }
            }
            // Redraws the tapped row so its look follows its isSelect tag.
            mProfessionAdapter.notifyItemChanged(pos);
        }
    };

    public static void startSelf(VLActivity activity, List<JobCat> jobCatList, VLActivityResultListener listener) {
        Intent intent = new Intent(activity, ChooseProfessionActivity.class);
        // The list is cast to Serializable to fit in the extra; onCreate reads it back from the
        // same key.
        intent.putExtra(JOBCATS, (Serializable) jobCatList);
        activity.setActivityResultListener(listener);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the industry screen's layout, which supplies the same titleBar and recyclerView
        // ids.
        setContentView(R.layout.activity_choose_industry);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mProfessionAdapter = new ChooseProfessionAdapter(this, mListener);
        recyclerView.setAdapter(mProfessionAdapter);
        I90FrogsTitleBar.init(titleBar, "职业选择");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        mRightBtn = I90FrogsTitleBar.setRightText(titleBar, "完成", this);
        // A missing or empty list leaves the adapter empty, so the finish button can only show its
        // toast.
        List<JobCat> jobCats = (List<JobCat>) getIntent().getSerializableExtra(JOBCATS);
        if (jobCats != null && jobCats.size() > 0) {
            List<BeanWrapper<JobCat>> jobCatWraps = new ArrayList<>(jobCats.size());
            for (JobCat jobCat : jobCats) {
                BeanWrapper<JobCat> jobCatBeanWrapper = CommonBeanUtils.wrapBean(JobCat.class, jobCat);
                // Every row starts unselected, so the listener's boolean cast always finds a
                // value.
                jobCatBeanWrapper.setTag("isSelect", false);
                jobCatWraps.add(jobCatBeanWrapper);
            }
            mProfessionAdapter.addAll(jobCatWraps);
        }

    }

    @Override
    public void onClick(View view) {
        if (view == mRightBtn) {
            if (mSelectJobCats.size() == 0) {
                showToast("您至少选择一个职业");
            } else {
                Intent intent = new Intent();
                // Only the first entry is returned, which is the single selection the listener
                // keeps.
                intent.putExtra(JOBCAT, mSelectJobCats.get(0).getBean());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
