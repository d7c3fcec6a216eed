/*
 * Collects a gender and an industry/occupation pair into one UserSubmitDetailInfo and sends it to
 * the server with WyhUserHandler.supplyWyhUserInfo. Both values can be filled in ahead from the
 * logged-in user. Gender can be chosen in a dialog only while it is still unknown, and the pair
 * comes back from ChooseIndustyActivity through mResultListener. A successful reply saves the
 * returned user, sends message 1003 and closes the screen.
 */
package com.i90s.app.frogs.mine.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.Gender;
import com.i90.app.model.dic.JobCat;
import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.web.dto.UserSubmitDetailInfo;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WyhUserHandler;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.CommonDialogType;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.prototype.GenderData;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PerfectInformationActivity extends I90FrogsActivity implements View.OnClickListener{
    private RelativeLayout mSexRl,industyRl;
    private EditText mSexTv,mIndustyTv;
    private ImageView mSexRightIv;
    private MineModel mMineModel;
    /**
     * Holds what will be submitted. The ahead-of-time fill in onCreate, initSex and
     * mResultListener each write into it, and submitDetailInfo checks it and sends it.
     */
    private UserSubmitDetailInfo mUserSubmitDetailInfo;
    private I90UmengModel mUmengModel;

    public static void startSelf(Context context) {
        Intent intent = new Intent(context,PerfectInformationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        mUserSubmitDetailInfo = new UserSubmitDetailInfo();
        I90FrogsTitleBar.init((VLTitleBar) findViewById(R.id.titleBar),"完善信息");
        // Views are bound and listeners set only when a user is logged in. Without one, the view
        // and model fields stay null.
        WyhUser mWyhUser = I90FrogsAppliaction.getInstance().getLoginUser();
        if(mWyhUser!=null){
            mSexRl = findViewById(R.id.sexRl);
            industyRl = findViewById(R.id.industyRl);
            mSexTv = findViewById(R.id.sexTv);
            mIndustyTv = findViewById(R.id.industyTv);
            mSexRightIv = findViewById(R.id.sexRightIv);
            mMineModel = getModel(MineModel.class);
            mUmengModel = getModel(I90UmengModel.class);
            mSexRl.setOnClickListener(this);
            industyRl.setOnClickListener(this);
            // Must run after the findViewById calls above, because initSex uses mSexRl,
            // mSexRightIv and mSexTv.
            initSex(mWyhUser.getGender());
            mIndustyTv.setHint("行业&职业");
            // Fills in ahead only when both names are non-empty. The ids are copied too, so the
            // user can submit without choosing the pair again. The text uses the same
            // "industry-occupation" form that mResultListener writes.
            if(VLUtils.stringIsNotEmpty(mWyhUser.getJobCatName())&&VLUtils.stringIsNotEmpty(mWyhUser.getIndustryName())){
                mIndustyTv.setText(mWyhUser.getIndustryName()+"-"+mWyhUser.getJobCatName());
                mUserSubmitDetailInfo.setIndustryId(mWyhUser.getIndustryId());
                mUserSubmitDetailInfo.setJobCatId(mWyhUser.getJobCatId());
            }
            final RelativeLayout submitRl = findViewById(R.id.submitRl);
            submitRl.setOnClickListener(this);
            final List<EditText> editTexts = new ArrayList<>();
            editTexts.add(mIndustyTv);
            editTexts.add(mSexTv);
            // These watchers are added after the filled-in texts are set, so those first setText
            // calls don't run onTextChanged.
            for (EditText editText:editTexts){
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Stops at the first empty field, so the result is true only when both
                        // fields have text. For example, an industry text with an empty sex field
                        // gives false and a gray button.
                        boolean allInputHasContent = true;
                        for (EditText editTextItem:editTexts){
                            if(editTextItem.getText().length()>0){
                                allInputHasContent = true;
                            }else {
                                allInputHasContent = false;
                            }
                            if(!allInputHasContent){
                                break;
                            }
                        }
                        submitRl.setBackgroundResource(allInputHasContent? R.drawable.bg_green_corners :R.drawable.bg_gray_corners);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sexRl:
                // Can only be reached while gender is unknown, because initSex disables mSexRl
                // once a gender is set.
                CommonDialogFactory.getInstance().createGenderSelectDialog(this, new VLResHandler() {
                    @Override
                    protected void handler(boolean succeed) {
                        if(succeed) {
                            final CommonDialogType.CommonDialogTypeData data = param();
                            final GenderData tag = (GenderData) data.getTag();
                            // initSex records the chosen gender in mUserSubmitDetailInfo and
                            // disables the row. The next lines also set it on the in-memory login
                            // user held by UserModel.
                            initSex(tag.getEnum());
                            UserModel loginModel = getModel(UserModel.class);
                            final WyhUser wyhUser = loginModel.getLoginUser();
                            wyhUser.setGender(tag.getEnum());
                        }
                    }
                }).show();
                break;
            case R.id.industyRl:
                // The result comes back through mResultListener instead of through an
                // onActivityResult override in this class.
                ChooseIndustyActivity.startSelf(this,mResultListener);
                break;
            case R.id.submitRl:
                submitDetailInfo();
                break;
        }
    }

    /**
     * An unknown gender leaves the row enabled with its arrow showing and records nothing. Any
     * other gender locks the row, hides the arrow (INVISIBLE keeps its space), shows the name
     * looked up in GenderData.GENDER_MAP and stores the gender for submission.
     */
    private void initSex(Gender gender) {
        if(Gender.unknow.equals(gender)){
            mSexRightIv.setVisibility(View.VISIBLE);
            mSexRl.setEnabled(true);
        }else {
            mSexRl.setEnabled(false);
            mSexRightIv.setVisibility(View.INVISIBLE);
            Map<Gender,GenderData> genderDataMap = GenderData.GENDER_MAP;
            GenderData data = genderDataMap.get(gender);
            mSexTv.setText(data.getName());
            mUserSubmitDetailInfo.setGender(gender);
        }
    }

    /**
     * Checks gender first and then the two ids, with 0 meaning not chosen. It shows one toast for
     * the first check that fails and sends the request only when both pass.
     */
    private void submitDetailInfo() {
        if(Gender.unknow.equals(mUserSubmitDetailInfo.getGender())){
            showToast("请选择性别");
        }else if(mUserSubmitDetailInfo.getIndustryId()==0||mUserSubmitDetailInfo.getJobCatId()==0){
            showToast("请选择行业、职业");
        }else {
            mMineModel.getAPIHandler(WyhUserHandler.class).supplyWyhUserInfo(mUserSubmitDetailInfo, new I90RPCCallbackHandler<WyhUser>(this){

                @Override
                protected void handleResult(WyhUser result) {
                    // When the result is null, nothing happens and the screen stays open.
                    if(result!=null){
                        mUmengModel.reportEvent(PerfectInformationActivity.this,"product_perfected_suc");
                        showToast("设置成功");
                        // The returned user replaces the saved login user before message 1003
                        // carries it to the listeners and the screen closes.
                        I90FrogsAppliaction.getInstance().saveLoginUser(result);
                        broadcastMessage(1003,result,null);
                        finish();
                    }
                }

                @Override
                protected void handleError(RPCException error) {
                    super.handleError(error);
                    showToast(error.getMessage());
                }
            });
        }
    }

    /**
     * Acts only on ChooseIndustyActivity.REQUESTCODE with RESULT_OK. For a parent named "IT" and a
     * child named "Engineer", the field shows "IT-Engineer", the child id goes to jobCatId and the
     * parent id goes to industryId.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == ChooseIndustyActivity.REQUESTCODE && resultCode == Activity.RESULT_OK) {
                JobCat childJobCat = (JobCat) data.getSerializableExtra("CHILD_JOBCAT");
                final JobCat parentJobCat = (JobCat) data.getSerializableExtra("PARENT_JOBCAT");
                mIndustyTv.setText(String.format("%s-%s", parentJobCat.getName(), childJobCat.getName()));
                mUserSubmitDetailInfo.setJobCatId(childJobCat.getId());
                mUserSubmitDetailInfo.setIndustryId(parentJobCat.getId());
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // mUmengModel is null when onCreate found no logged-in user.
        if(mUmengModel!=null){
            mUmengModel.reportEvent(this,"product_perfected_out");
        }
    }
}
