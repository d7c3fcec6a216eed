/*
 * First step of a two-screen industry picker. It loads the top-level industries from the server
 * into ChooseIndustryAdapter1. Tapping one opens ChooseProfessionActivity1 with that industry's
 * child list. When that screen returns RESULT_OK, the chosen child is passed back to this screen's
 * caller and this screen closes.
 */
package com.i90s.app.frogs.resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.i90.app.model.dic.CompanyIndustry;
import com.i90.wyh.web.dto.GetCompanyIndustryResult;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.JobHandler;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLTitleBar;

/**
 * 选择一级行业的Activity
 */
public class ChooseIndustyActivity1 extends I90FrogsActivity{

    public static final int REQUESTCODE = 1001;
    /**
     * The result carries the child industry under this key, whose value differs from
     * ChooseProfessionActivity1.COMPANYINDUSTRY, so callers of this screen must read it with this
     * constant.
     */
    public static final String COMPANYINDUSTRY = "CHILD_COMPANYINDUSTRY";

    public static void startSelf(VLActivity vlActivity, VLActivityResultListener listener) {
        Intent intent = new Intent(vlActivity, ChooseIndustyActivity1.class);
        vlActivity.setActivityResultListener(listener);
        vlActivity.startActivityForResult(intent, REQUESTCODE);
    }

    private ResumeModel mResumeModel;

    private ChooseIndustryAdapter1 mIndustryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_industry);
        mResumeModel = this.getModel(ResumeModel.class);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "行业选择");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mIndustryAdapter = new ChooseIndustryAdapter1(this, new ChooseIndustryAdapter1.OnClickIndustryListener() {
            @Override
            public void onClickItem(View view, CompanyIndustry industry) {
                // Passes only the tapped industry's children; mResultListener handles what the
                // second screen returns.
                ChooseProfessionActivity1.startSelf(ChooseIndustyActivity1.this,industry.getChildCompanyIndustrys(),mResultListener);
            }
        });
        recyclerView.setAdapter(mIndustryAdapter);
        getJobCat();
    }

    /**
     * 从服务端获取行业
     */
    private void getJobCat(){
        JobHandler jobHandler = mResumeModel.getAPIHandler(JobHandler.class);
        jobHandler.getCompanyIndustrys(new I90RPCCallbackHandler<GetCompanyIndustryResult>(this) {
            @Override
            protected void handleResult(GetCompanyIndustryResult result) {
                // On a null result nothing is added and the list stays empty.
                if (result != null) {
                    mIndustryAdapter.addAll(result.getCompanyIndustryList());
                }
            }
        });
    }
    /**
     * Created when the activity is constructed, before onCreate, so it is already set when a row
     * tap passes it on.
     */
    private VLActivityResultListener mResultListener = new VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Any other request code, or a cancel, leaves this screen open on the list.
            if(requestCode == ChooseProfessionActivity1.REQUESTCODE && resultCode == RESULT_OK) {
                CompanyIndustry companyIndustry = (CompanyIndustry) data.getSerializableExtra(ChooseProfessionActivity1.COMPANYINDUSTRY);
                Intent intent = new Intent();
                intent.putExtra(COMPANYINDUSTRY, companyIndustry);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

}
