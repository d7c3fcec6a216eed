/*
 * Lets the user add a new education entry to a resume, or edit or delete an existing one, on one
 * form screen. startSelf opens it for a result, passing either an existing UserEducationExp or
 * none. Passing none selects add mode. onCreate fills the form and stores an MD5 of the entry's
 * JSON as a baseline. Pickers write education level and dates straight into mUserEducationExp.
 * Text fields are copied in only when isCheck or isChanged runs. Saving sends the entry through
 * UserProfileHandler and hands the server's entry back to the caller before closing.
 */
package com.i90s.app.frogs.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.job.Education;
import com.i90.app.model.wyh.profile.UserEducationExp;
import com.i90.wyh.web.dto.AddEducationExperienceResult;
import com.i90.wyh.web.dto.DelEducationExperienceResult;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.UserProfileHandler;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.CommonDialogType;
import com.i90s.app.frogs.common.I90DatePopuWindow;
import com.i90s.app.frogs.common.I90MapperUtils;
import com.i90s.app.frogs.prototype.EducationData;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.Date;
import java.util.Map;

/**
 * @描述：添加教育经历
 */
public class AddEducationActivity extends I90FrogsActivity implements View.OnClickListener{

    /**
     * Request code that startSelf passes to startActivityForResult, so the caller's result
     * listener can recognise this screen.
     */
    public static final int REQUESTCODE = 1015;//状态码
    /**
     * Result code set after a successful delete, sent with the deleted entry's id under
     * USEREDUCATION_ID; a successful save uses RESULT_OK instead.
     */
    public static final int RESULYCODE_DELETE = 1011;//状态码-删除
    /**
     * Intent key used twice: for the entry passed in when editing, and for the saved entry
     * returned on RESULT_OK.
     */
    public static final String USER_EDUCATION = "USER_EDUCATION";//额外数据
    public static final String USEREDUCATION_ID = "USEREDUCATION_ID";//额外数据

    private View mLeftReturn;//头部导航条-左侧按钮
    private View mRightDelete;//头部导航条-右侧按钮

    private EditText mNameEt;//学校名称

    private EditText mMajorEt;//专业

    private TextView mStartTimeTv;//开始时间

    private TextView mEndTimeTv;//结束时间

    private TextView mEducationTv;//学历

    private EditText mDescrEt;//描述

    /**
     * Entry being edited. Pickers set its education and dates directly, while school, major and
     * description are copied from the fields only inside isCheck and isChanged.
     */
    private UserEducationExp mUserEducationExp;//教育经历数据

    /**
     * True only when the launching intent carried an entry; it decides the title, whether the
     * delete button exists, and the save path.
     */
    private boolean isModify;//是否是 编辑

    private ResumeModel mResumeModel;//Model

    /**
     * Baseline hash taken before any view is filled; isChanged recomputes the same hash and
     * compares the two.
     */
    private String mStartMD5;//一开始的数据数据MD5


    /**
     *
     * @param activity  调用者
     * @param userEducationExp  教育经历model
     * @param resultListener    结果监听
     */
    public static void startSelf(VLActivity activity,UserEducationExp userEducationExp,VLActivity.VLActivityResultListener resultListener){
        Intent intent = new Intent(activity,AddEducationActivity.class);
        intent.putExtra(AddEducationActivity.USER_EDUCATION,userEducationExp);//添加数据
        // The listener is registered on the caller before starting, so the later result can be
        // routed to it.
        activity.setActivityResultListener(resultListener);
        activity.startActivityForResult(intent,AddEducationActivity.REQUESTCODE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window to keep the focused field visible instead of resizing the
        // layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_education);

        mResumeModel = getModel(ResumeModel.class);//找到Model

        VLTitleBar titleBar = findViewById(R.id.titleBar);
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(titleBar, this);

         mNameEt = findViewById(R.id.nameTv);

         mMajorEt = findViewById(R.id.majorEt);

        RelativeLayout educationRl = findViewById(R.id.educationRl);

        RelativeLayout startTimeRl = findViewById(R.id.startTimeRl);

        RelativeLayout endTimeRl = findViewById(R.id.endTimeRl);

        mStartTimeTv = findViewById(R.id.startTimeTv);

        mEndTimeTv = findViewById(R.id.endTimeTv);

        mEducationTv = findViewById(R.id.educationTv);

        mDescrEt = findViewById(R.id.descrEt);

        final TextView textCountTv = findViewById(R.id.textCountTv);

        TextView saveBtn = findViewById(R.id.saveBtn);

        educationRl.setOnClickListener(this);
        startTimeRl.setOnClickListener(this);
        endTimeRl.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        // Counter starts at zero; in edit mode the setText on mDescrEt below fires the watcher, so
        // the counter then shows the restored length, e.g. "12/500".
        textCountTv.setText("0/500");

        mDescrEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged is used; it shows the current character count against 500
                // on every edit.
                textCountTv.setText(s.length()+"/"+"500");
            }
        });

        UserEducationExp userEducationExp =  (UserEducationExp)getIntent().getSerializableExtra(USER_EDUCATION);
        isModify = userEducationExp != null;//判断是否 是 修改

        // A new entry gets empty strings rather than nulls, so the baseline JSON matches what
        // isChanged writes back from untouched, empty fields.
        if (!isModify){//如果不是 修改的话 创建一个新的数据
            userEducationExp = new UserEducationExp();
            userEducationExp.setSchoolName("");
            userEducationExp.setOtherReward("");
            userEducationExp.setSpecialty("");
        }

        mUserEducationExp = userEducationExp;//添加数据

        // Hashing happens before the views are filled, and filling them never writes to the entry,
        // so an untouched form hashes the same.
        mStartMD5 =  VLUtils.stringMd5(I90MapperUtils.toJson(userEducationExp));//一开始的数据

        if (isModify){ //修改

            setDate(mStartTimeTv,userEducationExp.getStartTm());//开始时间

            setDate(mEndTimeTv,userEducationExp.getEndTm());//结束时间

            Map<Education,EducationData> educationMap = EducationData.EDUCATION_MAP;
            // The education label is shown only when the map has a record for this enum value;
            // otherwise the text stays empty and isCheck asks the user to pick one.
            if (educationMap != null && educationMap.get(userEducationExp.getEducation()) != null){
                setText(mEducationTv,educationMap.get(userEducationExp.getEducation()).getName());//学历
            }

            setText(mNameEt, userEducationExp.getSchoolName());  //设置学校名称

            setText(mDescrEt, userEducationExp.getOtherReward());

            setText(mMajorEt,userEducationExp.getSpecialty());

            // Moves the cursor to the end of the restored description. In edit mode this reads
            // getOtherReward directly, so it expects a non-null value.
            mDescrEt.setSelection(mUserEducationExp.getOtherReward().length());//设置光标位置

            //初始化导航条
            I90FrogsTitleBar.init(titleBar, "编辑教育经历");
            //设置删除
            mRightDelete = I90FrogsTitleBar.setRightText(titleBar,"删除",this);
            // Treats the right title view as a FrameLayout whose first child is the TextView, and
            // colours that text with an opaque ARGB value.
            TextView mRightTextView = (TextView)((FrameLayout)mRightDelete).getChildAt(0);//删除
            if (mRightTextView != null){
                mRightTextView.setTextColor(0xfff56e62);
            }
        }else { //添加
            I90FrogsTitleBar.init(titleBar, "添加教育经历");
        }
    }

    @Override
    public void onClick(View v) {
        // Both the title bar return button and the back key arrive here. With unsaved changes, the
        // screen closes only when the discard dialog reports success.
        if (v == mLeftReturn){//左侧导航按钮
            if (isChanged()){
                I90Dialog.showOkCancelDialog("是否放弃修改","放弃","继续编辑",this, new VLResHandler() {
                    @Override
                    protected void handler(boolean successed) {
                        if (successed){
                            finish();
                        }
                    }
                });
            }else {
                finish();
            }
        }
        else if (v == mRightDelete){//右侧按钮 删除
            // Delete is reachable only in edit mode, since mRightDelete stays null in add mode;
            // the request is sent only after confirmation.
            I90Dialog.showOkCancelDialog("确定删除此段教育经历？","确定","取消",this, new VLResHandler() {
                @Override
                protected void handler(boolean successed) {
                    if (successed){
                        delUserEducation();
                    }
                }
            });
        }else {
            // Every other click is told apart by view id.
            switch (v.getId()){
                case R.id.educationRl:
                    //学历
                    CommonDialogFactory.getInstance().createEducationSelectDialog(this, new VLResHandler() {
                        @Override
                        protected void handler(boolean successed) {
                            if (successed){
                                // The selection dialog passes the chosen item through param(); its
                                // tag carries the EducationData that supplies both the enum and
                                // the label.
                                CommonDialogType.CommonDialogTypeData data = (CommonDialogType.CommonDialogTypeData)param();
                                EducationData educationData = (EducationData)data.getTag();
                                mUserEducationExp.setEducation(educationData.getEnum());
                                setText(mEducationTv,educationData.getName());
                            }
                        }
                    }).show();
                    break;
                case R.id.startTimeRl:
                    //入职时间
                    Date currentTimeDate = new Date();
                    // The picker opens five years back. 5*365*24*60*60 = 157,680,000 fits in an
                    // int, and the final 1000L makes the product 157,680,000,000 ms a long; leap
                    // days are ignored.
                    Date currentDate =  new Date(currentTimeDate.getTime()-5*365*24*60*60*1000L);
                    CommonDialogFactory.createDatePopuWindow(currentDate,"请选择入职时间",this,new VLAsyncHandler<I90DatePopuWindow>(AddEducationActivity.this, 0) {
                        @Override
                        protected void handler(boolean succ) {
                            if (succ){
                                Date endDate = getParam().getSelectedDate();
                                setDate(mStartTimeTv,endDate);
                                mUserEducationExp.setStartTm(endDate);
                            }
                        }
                    }).show(mEducationTv);
                    break;
                case R.id.endTimeRl:
                    //离职时间
                    CommonDialogFactory.createDatePopuWindow(new Date(),"请选择离职日期",this,new VLAsyncHandler<I90DatePopuWindow>(AddEducationActivity.this, 0) {
                        @Override
                        protected void handler(boolean succ) {
                            if (succ){
                                Date endDate = getParam().getSelectedDate();
                                setDate(mEndTimeTv,endDate);
                                mUserEducationExp.setEndTm(endDate);
                            }
                        }
                    }).show(mEducationTv);
                    break;
                case R.id.saveBtn:
                    // In edit mode a valid form is sent only if something differs from the
                    // baseline; otherwise the screen just closes. In add mode a valid form is
                    // always sent.
                    if (isModify){//如果是 修改
                        if (isCheck()){//是否符合规则
                            if (isChanged()){//是否改变
                                addUserEducation();
                            }else {//没有改变
                                finish();
                            }
                        }
                        break;
                    }
                    if (isCheck()){
                        addUserEducation();
                    }
                    break;
            }
        }
    }

    /**
     * 是否 符合规则
     * @return  符合规则
     */
    private boolean isCheck(){
        // Checks run in a fixed order and toast only the first failure. Education is checked
        // through its label text, not the enum. Equal start and end timestamps fail, because the
        // end must be strictly later. Only full success copies the trimmed text into the entry.
        boolean isCheck = false;
        if (VLUtils.stringIsEmpty(mNameEt.getText().toString().trim())){
            //学校名称
            showToast("请填写学校名称");
        }
        else if (VLUtils.stringIsEmpty(mMajorEt.getText().toString().trim())){
            //专业
            showToast("请填写专业");
        }
        else if (VLUtils.stringIsEmpty(mEducationTv.getText().toString().trim())){
            //学历
            showToast("请选择学历");
        }
        else if (mUserEducationExp.getStartTm() == null){
            //开始时间
            showToast("请选择开始时间");
        }
        else if (mUserEducationExp.getEndTm() == null){
            //结束时间
            showToast("请选择结束时间");
        }
        else if (VLUtils.stringIsEmpty(mDescrEt.getText().toString().trim())){
            //描述
            showToast("请填写获得奖励及证书");
        }
        else if (mUserEducationExp.getEndTm().getTime() <= mUserEducationExp.getStartTm().getTime()){
            //结束时间要晚于开始时间
            showToast("离职时间要晚于开始时间哦!");
        }
        else {

            mUserEducationExp.setSchoolName(mNameEt.getText().toString().trim());
            mUserEducationExp.setOtherReward(mDescrEt.getText().toString().trim()); //设置奖励
            mUserEducationExp.setSpecialty(mMajorEt.getText().toString().trim());
            isCheck = true;
        }
        return  isCheck;
    }

    /**
     * 添加教育经历
     */
    private void addUserEducation(){
        // Used for both new and edited entries. A non-null result returns the server's entry under
        // USER_EDUCATION with RESULT_OK; a null result leaves the screen open.
        UserProfileHandler userProfileHandler = mResumeModel.getAPIHandler(UserProfileHandler.class);
        userProfileHandler.addUserEducationExp(mUserEducationExp, new I90RPCCallbackHandler<AddEducationExperienceResult>(AddEducationActivity.this) {
            @Override
            protected void handleResult(AddEducationExperienceResult result) {
                if (result != null){
                    showToast("添加成功");
                    Intent intent = new Intent();
                    intent.putExtra(USER_EDUCATION,result.getEducationExperience());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
    }

    /**
     * 删除教育经历
     */
    private void delUserEducation(){
        UserProfileHandler userProfileHandler = mResumeModel.getAPIHandler(UserProfileHandler.class);
        // Deletes by the entry's id and returns that same id to the caller.
        userProfileHandler.delUserEducationExp(mUserEducationExp.getId(), new I90RPCCallbackHandler<DelEducationExperienceResult>(AddEducationActivity.this) {
            @Override
            protected void handleResult(DelEducationExperienceResult result) {
                if (result != null){
                    showToast("删除成功");
                    Intent intent = new Intent();
                    intent.putExtra(USEREDUCATION_ID,mUserEducationExp.getId());
                    setResult(RESULYCODE_DELETE,intent);
                    finish();
                }
            }
        });
    }

    /**
     * 判断信息是否修改过
     * @return  是否修改过
     */
    private boolean isChanged(){
        // Copies the trimmed text into the entry before hashing, so picker choices and text edits
        // both count. Adding only surrounding spaces to a field leaves the hash equal to the
        // baseline.
        mUserEducationExp.setSchoolName(mNameEt.getText().toString().trim());
        mUserEducationExp.setOtherReward(mDescrEt.getText().toString().trim()); //设置奖励
        mUserEducationExp.setSpecialty(mMajorEt.getText().toString().trim());
        String mEndMD5 = VLUtils.stringMd5(I90MapperUtils.toJson(mUserEducationExp));
        boolean isChanged =  !TextUtils.equals(mStartMD5,mEndMD5);//信息是否修改
        return isChanged;
    }

    /**
     * 设置时间
     */
    private void setDate(TextView textView,Date date) {
        // Shows the date as four-digit year, month and day separated by dots.
        textView.setText(VLUtils.dateToString(date,"yyyy.MM.dd"));
    }

    /**
     * 设置文字内容
     */
    private void setText(TextView textView ,String string) {
        textView.setText(string);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down event, the keyboard is hidden when VLUtils.isShouldHideInput reports so
        // for the focused view. The event is then always passed on to the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (VLUtils.isShouldHideInput(v, ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same path as the title bar return button, so the
        // unsaved-changes prompt applies to it too.
        onClick(mLeftReturn);
    }
}
