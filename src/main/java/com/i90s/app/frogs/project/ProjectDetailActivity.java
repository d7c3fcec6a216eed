/*
 * Shows a project and its list of jobs, and lets the user apply for a job. onCreate reads the
 * project id and starts the project request, then builds the adapter. When the result comes back,
 * updateUi fills the header, attaches the adapter, fills the shared job list and creates the
 * registration data. Tapping a job's register button stores that job and runs isCheck, which
 * checks login, then the résumé, then optional real-name authentication. It then opens
 * RegistDialogFragment, whose onRegistClick callback sends the application through applyJob and
 * refreshes that row.
 */
package com.i90s.app.frogs.project;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyh.profile.Realauth;
import com.i90.app.model.wyh.trade.BusinessProject;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.trade.BusinessProjectData;
import com.i90.wyh.web.dto.trade.CommonTradeOperResult;
import com.i90.wyh.web.dto.trade.GetWyhProjectResult;
import com.i90.wyh.web.dto.trade.WyhJobInfoData2;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.TradeHandler;
import com.i90s.app.frogs.common.I90LinearLayoutManager;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.mine.CertificationActivity;
import com.i90s.app.frogs.resume.ResumeEditActivity;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 项目Class
 */
public class ProjectDetailActivity extends I90FrogsActivity implements RegistDialogFragment.OnRegistClickListener {

    /**
     * Backing list shared with mPositionAdapter; it is filled only in updateUi.
     */
    private List<WyhJobInfoData2> mJobInfos = new ArrayList<>();
    private PositionAdapter2 mPositionAdapter;
    /**
     * Null until the first successful load, because only updateUi creates it. The register
     * callback uses it without a null check.
     */
    private RegistDialogFragment.RegistData mRegistData;

    private static final String PROJECT_ID = "PROJECT_ID";
    private static final String TAG = "TAG";
    public static final String TAG_PROJECT_DETAIL = "TAG_PROJECT_DETAIL";
    public static final String TAG_PUBLISH = "TAG_PUBLISH";

    private long mProjectId;
    /**
     * Job from the latest register tap; onRegistClick applies for this one, not for a job taken
     * from the dialog.
     */
    private WyhJobInfoData2 mWyhJobInfoData2;

    private PositionAdapter2.onPositionClickListener mOnRegistClickListener
            = new PositionAdapter2.onPositionClickListener() {
        @Override
        public void onClickRegist(View v, int position, WyhJobInfoData2 dataTemp) {
            mWyhJobInfoData2 = dataTemp;
            // When isCheck fails it has already sent the user to login or shown a dialog, so
            // nothing more happens here.
            if (isCheck()) {
                mRegistData.setWyhJobInfo(dataTemp.getJobInfo());
                mRegistData.setPosition(position);
                RegistDialogFragment.newInstance(mRegistData).show(getFragmentManager(), "dialog");
            }
        }

        @Override
        public void onClickItem(View v, WyhJobInfoData2 dataTemp) {
            PositionDetailActivity.startSelf(ProjectDetailActivity.this, dataTemp.getJobInfo().getId());
        }
    };

    /**
     * 启动函数
     */
    public static void startSelf(Context context, long projectId, String tag) {
        // The tag put in here replaces the TAG extra that getIntent sets.
        Intent intent = getIntent(context, projectId);
        intent.putExtra(TAG, tag);
        context.startActivity(intent);
    }

    public static Intent getIntent(Context context, long projectId) {
        Intent intent = new Intent(context, ProjectDetailActivity.class);
        intent.putExtra(PROJECT_ID, projectId);
        // The TAG extra here is a long. An intent used without startSelf has no string under TAG,
        // so getStringExtra in onCreate returns null and the screen acts as project detail.
        intent.putExtra(TAG, projectId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        mProjectId = getIntent().getLongExtra(PROJECT_ID, 0);
        // With a missing or zero id the layout stays empty, with no title and no request.
        if (mProjectId == 0) {
            return;
        }
        VLTitleBar title = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(title, "项目详情");
        I90FrogsTitleBar.setLeftReturn(title, this);

        // The request starts before mPositionAdapter is assigned a few lines below; updateUi
        // attaches that adapter to the RecyclerView when the result is handled.
        getWyhProject();

        String type = getIntent().getStringExtra(TAG);
        // True for a null tag or TAG_PROJECT_DETAIL; any other tag, such as TAG_PUBLISH, gives
        // false.
        boolean isProjectDetail = type == null || TAG_PROJECT_DETAIL.equals(type) ? true : false;
        mPositionAdapter = new PositionAdapter2(this, mJobInfos, isProjectDetail, mOnRegistClickListener);
    }

    private void getWyhProject() {
        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class).getWyhProject(mProjectId, new I90RPCCallbackHandler<GetWyhProjectResult>(this) {
            @Override
            protected void handleResult(GetWyhProjectResult aResult) {
                updateUi(aResult);
                // Checked after updateUi because that call creates mRegistData; a rejected or
                // empty result leaves it null.
                if (aResult != null && mRegistData != null) {
                    mRegistData.setUserLeftCnt(aResult.getUserLeftCnt());
                }
            }
        });
    }

    private void updateUi(GetWyhProjectResult result) {
        // Leaves the screen unchanged unless the result, its project data and its project are all
        // present.
        if (result == null || result.getProjectData() == null || result.getProjectData().getProject() == null) {
            return;
        }
        TextView titleTv = findViewById(R.id.titleTv);
        TextView descrTv = findViewById(R.id.descrTv);
        TextView numberTv = findViewById(R.id.numberTv);

        PublisherView publisherView = findViewById(R.id.publisherView);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new I90LinearLayoutManager(this));
        recyclerView.setAdapter(mPositionAdapter);

        BusinessProjectData projectData = result.getProjectData();
        BusinessProject project = projectData.getProject();
        titleTv.setText(String.format("项目: %s", project.getName()));
        descrTv.setText(project.getDescr());
        numberTv.setText(String.format("项目所需人数：%s人", project.getSumReqNum()));
        publisherView.setWyhUserBaseViewInfo(project.getPubUinfo());

        // The jobs are appended and announced as inserted from position 0, which matches only if
        // the list was empty; for example, 3 jobs give rows 0 to 2.
        mJobInfos.addAll(projectData.getJobInfos());
        mPositionAdapter.notifyItemRangeInserted(0, mJobInfos.size());
        mRegistData = new RegistDialogFragment.RegistData();
    }

    /**
     * Returns true only if the user is logged in, has a completed profile, and, when the config
     * requires it, has passed real-name authentication. Each failure opens the matching screen or
     * dialog and returns false.
     */
    private boolean isCheck() {
        UserModel userModel = getModel(UserModel.class);
        WyhUser user = userModel.getLoginUser();
        if (user == null) {
            LoginActivity.startSelf(this);
            return false;
        } else if (user != null && !user.isProfileCompleted()) {
            I90Dialog.showOkCancelDialog("您尚未填写简历，请先去完善简历", "去完善", "取消", this, new VLResHandler() {
                @Override
                protected void handler(boolean bOk) {
                    if (bOk) {
                        ResumeEditActivity.startSelf(ProjectDetailActivity.this);
                    }
                }
            });
            return false;
        } else {
            //判断是否需要实名认证
            AppClientConfig appConfig = I90FrogsAppliaction.getInstance().getAppConfig();
            Map<String, String> generalFieldInfo = appConfig.getGeneralFieldInfo();
            // Authentication is needed only when the config map holds "job_req_realauth" set to
            // exactly "true"; a null or empty map skips it.
            if (generalFieldInfo != null && generalFieldInfo.size() > 0
                    && "true".equals(generalFieldInfo.get("job_req_realauth"))) {
                if (!Realauth.authSuccess.equals(user.getRealauth())) {
                    I90Dialog.showOkCancelDialog("您尚未实名认证，请先上传身份证", "上传", "取消", this, new VLResHandler() {
                        @Override
                        protected void handler(boolean bOk) {
                            if (bOk) {
                                CertificationActivity.startSelf(ProjectDetailActivity.this);
                            }
                        }
                    });
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * data and position are captured by the callback. A non-null result updates the job's button
     * state and redraws only that row.
     */
    private void applyJob(WyhJobInfoData2 data, int position) {
        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class)
                .applyJob(data.getJobInfo().getId(), new I90RPCCallbackHandler<CommonTradeOperResult>(this) {
                    @Override
                    protected void handleResult(CommonTradeOperResult aResult) {
                        if (aResult != null) {
                            showToast("报名成功");
                            data.setButtonState(aResult.getButtonState());
                            mPositionAdapter.notifyItemChanged(position);
                        }
                    }
                });
    }

    @Override
    public void onRegistClick(View v, int position) {
        // The position comes from the dialog, but the job is the one stored by the last
        // onClickRegist.
        applyJob(mWyhJobInfoData2, position);
    }
}
