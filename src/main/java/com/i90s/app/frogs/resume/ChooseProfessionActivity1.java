/*
 * Second step of the industry picker: it shows the child industries passed in by
 * ChooseIndustyActivity1 and returns one of them. Each industry is wrapped in a BeanWrapper whose
 * tags carry its selection flag (isSelect) and, once chosen, its row position.
 * mSelectCompanyIndustries holds the current choice. The row listener keeps that list to at most
 * one entry and refreshes the rows it touches, and the Done button returns that entry's bean.
 */
package com.i90s.app.frogs.resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.i90.app.model.dic.CompanyIndustry;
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
 * 选择二级职位的Activity
 */
public class ChooseProfessionActivity1 extends I90FrogsActivity implements View.OnClickListener{

    public static final int REQUESTCODE = 1001;
    public static final String COMPANYINDUSTRY = "COMPANYINDUSTRY";
    /**
     * Intent extra key for the list of child industries. startSelf casts the list to Serializable,
     * so the list it is given must be serializable.
     */
    public static final String COMPANYINDUSTRIES = "COMPANYINDUSTRIES";

    public static void startSelf(VLActivity vlActivity,List<CompanyIndustry> companyIndustries, VLActivityResultListener listener) {
        Intent intent = new Intent(vlActivity, ChooseProfessionActivity1.class);
        intent.putExtra(ChooseProfessionActivity1.COMPANYINDUSTRIES, (Serializable)companyIndustries);
        vlActivity.setActivityResultListener(listener);
        vlActivity.startActivityForResult(intent, REQUESTCODE);
    }

    private ChooseProfessionAdapter1 mProfessionAdapter;

    private View mRightBtn;

    /**
     * Holds at most one wrapper, because entries are added only right after the list is cleared.
     */
    private List<BeanWrapper<CompanyIndustry>> mSelectCompanyIndustries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_industry);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "行业选择");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mProfessionAdapter = new ChooseProfessionAdapter1(this, mProfrssionListener);
        recyclerView.setAdapter(mProfessionAdapter);

        mRightBtn = I90FrogsTitleBar.setRightText(titleBar, "完成", this);
        // The extra must be present, since the loop below reads it without a null check; startSelf
        // sets it from its list argument.
        List<CompanyIndustry> companyIndustries = (List<CompanyIndustry>) getIntent().getSerializableExtra(COMPANYINDUSTRIES);
        List<BeanWrapper<CompanyIndustry>> beanWrappers = new ArrayList<>();
        for (CompanyIndustry companyIndustry : companyIndustries){
            BeanWrapper<CompanyIndustry> beanWrapper =  CommonBeanUtils.wrapBean(CompanyIndustry.class,companyIndustry);
            // Every row starts unselected. The row listener reads this tag with a boolean cast, so
            // it must be set on each wrapper.
            beanWrapper.setTag("isSelect",false);
            beanWrappers.add(beanWrapper);
        }
        mProfessionAdapter.addAll(beanWrappers);
    }

    @Override
    public void onClick(View view) {
        if(view == mRightBtn) {
            // With nothing chosen, a toast asks for one and the screen stays open.
            if(mSelectCompanyIndustries.size() == 0) {
                showToast("至少选择一个行业");
            }else{
                Intent intent = new Intent();
                // Returns the unwrapped CompanyIndustry, which is the only entry the list can
                // hold.
                intent.putExtra(COMPANYINDUSTRY,mSelectCompanyIndustries.get(0).getBean());
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    private ChooseProfessionAdapter1.OnClickProfessionListener mProfrssionListener = new ChooseProfessionAdapter1.OnClickProfessionListener() {
        @Override
        public void onClickItem(View view, int pos, BeanWrapper<CompanyIndustry> item) {
            // Reads the item's isSelect tag as it stands when the listener is called. True makes
            // the item the sole choice; false removes it from the choice if it is there.
            boolean isSelect = (boolean) item.getTag("isSelect");
            if(isSelect) {
                if(mSelectCompanyIndustries.size() > 0) {
                    // Each earlier choice is unflagged and its row refreshed using the position
                    // stored when it was chosen. For example, if row 2 was chosen and row 5 is
                    // tapped, row 2 is refreshed here and row 5 at the end.
                    for (BeanWrapper<CompanyIndustry> wrapper : mSelectCompanyIndustries) {
                        wrapper.setTag("isSelect", false);
                        int oldPos = (int) wrapper.getTag("position");
                        mProfessionAdapter.notifyItemChanged(oldPos);
                    }
                    mSelectCompanyIndustries.clear(); //只能选择一个
                }
                // Stored so that a later selection can refresh this row when it is replaced.
                item.setTag("position",pos);
                mSelectCompanyIndustries.add(item);
            }else {
                if(mSelectCompanyIndustries.contains(item)) {
                    mSelectCompanyIndustries.remove(item);
                }
            }
            // The tapped row is refreshed in both cases.
            mProfessionAdapter.notifyItemChanged(pos);
        }
    };
}
