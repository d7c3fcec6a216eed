/*
 * Lets the user add a new work-experience entry or edit or delete an existing one, depending on
 * whether the launching intent carries a UserExperience. onCreate fills the form and takes an MD5
 * snapshot of the entry's JSON. The date popups, the industry picker and validation write their
 * values into mUserExperience. isChanged compares a fresh hash with the snapshot, so leaving with
 * edits asks for confirmation and saving an unchanged edit just closes. Server calls report back
 * to the caller: RESULT_OK with the saved entry after a save, or RESULYCODE_DELETE with the entry
 * id after a delete.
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

import com.i90.app.model.dic.CompanyIndustry;
import com.i90.app.model.wyh.profile.UserExperience;
import com.i90.wyh.web.dto.AddUserExperienceResult;
import com.i90.wyh.web.dto.DelUserExperienceResult;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.UserProfileHandler;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.I90DatePopuWindow;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.Date;

import org.codehaus.jackson.map.ObjectMapper;

public class AddExperienceActivity extends I90FrogsActivity implements View.OnClickListener {

    //用来判断从那里来的,如果有值,就是修改,如果没值,就直接添加
    public static final String USEREXPERIENCE="USEREXPERIENCE";
    /**
     * Extra key for the deleted entry's id in the result intent that delUserExperience returns.
     */
    public static final String USEREXPERIENCE_ID="USEREXPERIENCE_ID";
    /**
     * Result code for a delete, so the caller can tell it apart from RESULT_OK, which a save
     * returns.
     */
    public static final int RESULYCODE_DELETE = 1011;

    private EditText mCompanyEt;
    private EditText mPositionEt;
    private TextView mStartTimeTv;
    private TextView mEndTimeTv;
    private TextView mIndustyTv;
    private EditText mDescrEt;

    private View mLeftReturn;
    private View mRightDelete;

    /**
     * Model that supplies the UserProfileHandler both server calls go through.
     */
    private ResumeModel mResumeModel;

    //修改或者添加
    private boolean isModify;

    //原始数据的MD5
    private String mStartMD5;

    /**
     * Serializes mUserExperience for the MD5 snapshot and for later comparisons; both must use the
     * same mapper so that equal data gives equal JSON.
     */
    private ObjectMapper mObjectMapper = new ObjectMapper();

    /**
     * The entry being edited, shared by all handlers; each picker and validation pass writes into
     * it, and it is what gets sent to the server.
     */
    private UserExperience mUserExperience;

    public static final int REQUESTCODE = 1050;

    /**
     * Registers the listener on the calling activity before starting, so that the activity can
     * route this screen's result, under REQUESTCODE, to it.
     */
    public static void startSelf(VLActivity activity, UserExperience mUserExperience,  VLActivityResultListener listener) {
        Intent intent = new Intent(activity, AddExperienceActivity.class);
        intent.putExtra(USEREXPERIENCE, mUserExperience);
        activity.setActivityResultListener(listener);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    //行业的结果
    private VLActivity.VLActivityResultListener mResultListener = new VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Acts only on a confirmed result from the industry picker; a cancel or another
            // request code leaves the current industry unchanged.
            if (requestCode == ChooseIndustyActivity1.REQUESTCODE && resultCode == RESULT_OK){
                CompanyIndustry companyIndustry = (CompanyIndustry) data.getSerializableExtra("CHILD_COMPANYINDUSTRY");
                if (companyIndustry != null){
                    // Stores the id in the model but shows the name. isCheck later tests the shown
                    // text, not the id, to decide whether an industry was chosen.
                    mUserExperience.setComIndustryId(companyIndustry.getId());
                    mIndustyTv.setText(companyIndustry.getName());
                }
            }
        }
    };

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_experience);
        mResumeModel = getModel(ResumeModel.class);
        final VLTitleBar titleBar = findViewById(R.id.titleBar);
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(titleBar,this);
        mCompanyEt = findViewById(R.id.companyEt);
        mPositionEt = findViewById(R.id.positionEt);
        RelativeLayout industyRl = findViewById(R.id.industyRl);
        RelativeLayout startTimeRl = findViewById(R.id.startTimeRl);
        RelativeLayout endTimeRl = findViewById(R.id.endTimeRl);
        mStartTimeTv = findViewById(R.id.startTimeTv);
        mEndTimeTv = findViewById(R.id.endTimeTv);
        mIndustyTv = findViewById(R.id.industyTv);
        mDescrEt = findViewById(R.id.descrEt);
        final TextView textCountTv = findViewById(R.id.textCountTv);
        TextView saveBtn = findViewById(R.id.saveBtn);
        industyRl.setOnClickListener(this);
        startTimeRl.setOnClickListener(this);
        endTimeRl.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        // The counter starts at 0/500. Because the watcher is attached before the edit branch
        // fills the description, loading a 120-character description updates it to 120/500.
        textCountTv.setText("0/500");
        mDescrEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                textCountTv.setText(editable.length() + "/500");
            }
        });

        //如果有值就修改,如果没有值就添加
        mUserExperience = (UserExperience) getIntent().getSerializableExtra(USEREXPERIENCE);
        isModify = (mUserExperience != null);
        if (!isModify) {
            mUserExperience = new UserExperience();
        }
        // The snapshot is taken from the intent's object before any view is filled, so it reflects
        // the data as received. For a new entry it hashes an empty UserExperience.
        mStartMD5 = VLUtils.stringMd5(toJson(mUserExperience));
        if (isModify){
            setDate(mStartTimeTv, mUserExperience.getStartDate());
            setDate(mEndTimeTv, mUserExperience.getEndDate());
            setText(mIndustyTv, mUserExperience.getComIndustryName());
            setText(mCompanyEt, mUserExperience.getComName());
            setText(mDescrEt, mUserExperience.getDescr());
            setText(mPositionEt, mUserExperience.getJobGrade());

            // Places the cursor after the loaded description so typing continues at its end.
            mDescrEt.setSelection(mUserExperience.getDescr().length());
            I90FrogsTitleBar.init(titleBar, "编辑工作经历");
            // The delete action exists only in edit mode; when adding, mRightDelete stays null and
            // the v == mRightDelete branch in onClick cannot match.
            mRightDelete = I90FrogsTitleBar.setRightText(titleBar, "删除", this);
            // Recolors the text of the delete label's first child, if it has one.
            TextView childAt = (TextView) ((FrameLayout)mRightDelete).getChildAt(0);
            if (childAt != null){
                childAt.setTextColor(0xfff56e62);
            }

        }else {
            I90FrogsTitleBar.init(titleBar, "添加工作经历");
        }

    }

    @Override
    public void onClick(View v) {
        if (v == mLeftReturn){
            // Only asks for confirmation when isChanged reports a difference. param is true when
            // the user chooses the discard option.
            if (isChanged()) {
                I90Dialog.showOkCancelDialog("是否放弃修改", "放弃", "继续编辑", this, new VLResHandler() {
                    @Override
                    protected void handler(boolean param) {
                        if (param) {
                            AddExperienceActivity.this.finish();
                        }
                    }
                });
            }else {
                finish();
            }
        }else if (v == mRightDelete){
            I90Dialog.showOkCancelDialog("确定删除此段工作经历吗？", "确定", "取消", this, new VLResHandler() {
                @Override
                protected void handler(boolean param) {
                    if (param) {
                        delUserExperience();
                    }
                }
            });

        }else {
            switch (v.getId()){
                case R.id.startTimeRl:
                    Date initDate = new Date();
                    // 365天的毫秒数
                    long oneYearTime = 31536000000L;

                    // The start-date popup opens about five years before now. The end-date popup
                    // opens at now. Both are anchored on mIndustyTv.
                    CommonDialogFactory.createDatePopuWindow(new Date(initDate.getTime() - 5L * oneYearTime), "请选择入职时间", AddExperienceActivity.this, new VLAsyncHandler<I90DatePopuWindow>(AddExperienceActivity.this, 0) {
                        @Override
                        protected void handler(boolean result) {
                            if (result){
                                Date selectedDate = getParam().getSelectedDate();
                                setDate(mStartTimeTv, selectedDate);
                                // Stores the date on the model as well as showing it. isCheck and
                                // the change hash read the model, not the label.
                                mUserExperience.setStartDate(selectedDate);
                            }
                        }
                    }).show(mIndustyTv);
                    break;

                case R.id.endTimeRl:
                    CommonDialogFactory.createDatePopuWindow(new Date(), "请选择离职日期", AddExperienceActivity.this, new VLAsyncHandler<I90DatePopuWindow>(AddExperienceActivity.this, 0) {
                        @Override
                        protected void handler(boolean result) {
                            if (result){
                                Date selectedDate = getParam().getSelectedDate();
                                setDate(mEndTimeTv, selectedDate);
                                mUserExperience.setEndDate(selectedDate);
                            }
                        }
                    }).show(mIndustyTv);
                    break;
                case R.id.industyRl:
                    ChooseIndustyActivity1.startSelf(this, mResultListener);
                    break;
                case R.id.saveBtn:
                    // When editing, an unchanged valid form closes without a server call and
                    // without setting a result, so the caller receives the default cancel result.
                    // When adding, a valid form is always sent.
                    if (isModify) {
                        //这边是修改时候
                        if(isCheck()){
                            if (isChanged()) {
                                //修改工作经历
                                addUserExperience();
                            }else {
                                finish();
                            }
                        }


                    }else {
                        //这边是添加工作经历
                        if (isCheck()){
                            addUserExperience();
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    //判断数据是否完整
    private boolean isCheck(){
        // Checks run in order, and the first failure shows its toast and stops. The trimmed text
        // fields are copied into the model only when every check passes, so a failed check leaves
        // the model's text as it was.
        boolean flag = false;
        if (VLUtils.stringIsEmpty(mCompanyEt.getText().toString().trim())){
            showToast("请填写公司名称");
        }else if(VLUtils.stringIsEmpty(mPositionEt.getText().toString().trim())){
            showToast("请填写职位");
        }else if (VLUtils.stringIsEmpty(mIndustyTv.getText().toString().trim())){
            showToast("请选择行业");
        }else if (mUserExperience.getStartDate() == null){
            showToast("请选择入职时间");
        }else if (mUserExperience.getEndDate() == null){
            showToast("请选择离职时间");
        }else if (VLUtils.stringIsEmpty(mDescrEt.getText().toString().trim())){
            showToast("请填写工作描述");
        }else if (mUserExperience.getEndDate().getTime() <= mUserExperience.getStartDate().getTime()){
            showToast("离职时间要晚于开始时间哦!");
        }else {
            mUserExperience.setComName(mCompanyEt.getText().toString().trim());
            mUserExperience.setDescr(mDescrEt.getText().toString().trim());
            mUserExperience.setJobGrade(mPositionEt.getText().toString().trim());
            flag = true;
        }
        return flag;
    }

    private void addUserExperience(){
        // Used for both add and edit. A null result leaves the screen open. On success the
        // server's copy of the entry is returned to the caller under USEREXPERIENCE.
        mResumeModel.getAPIHandler(UserProfileHandler.class).addUserExperience(mUserExperience, new I90RPCCallbackHandler<AddUserExperienceResult>(this) {
            @Override
            protected void handleResult(AddUserExperienceResult result) {
                if (result != null){
                    AddExperienceActivity.this.showToast("添加成功");
                    Intent intent = new Intent();
                    intent.putExtra(USEREXPERIENCE, result.getUserExperience());
                    AddExperienceActivity.this.setResult(RESULT_OK, intent);
                    AddExperienceActivity.this.finish();

                }
            }
        });
    }

    private void delUserExperience(){
        // Deletes by the entry's id. On success it returns that same id under USEREXPERIENCE_ID
        // with the delete result code.
        mResumeModel.getAPIHandler(UserProfileHandler.class).delUserExperience(mUserExperience.getId(), new I90RPCCallbackHandler<DelUserExperienceResult>(this) {
            @Override
            protected void handleResult(DelUserExperienceResult result) {
                if (result != null){
                    AddExperienceActivity.this.showToast("删除成功");
                    Intent intent = new Intent();
                    intent.putExtra(USEREXPERIENCE_ID, mUserExperience.getId());
                    AddExperienceActivity.this.setResult(RESULYCODE_DELETE, intent);
                    AddExperienceActivity.this.finish();
                }
            }
        });
    }

    /**
     * 转成JSON字符串,失败时返回空串
     */
    private String toJson(Object obj) {
        // If serialization throws, the stack trace is printed and an empty string is hashed in
        // place of the JSON.
        String jsonString;
        try {
            jsonString = mObjectMapper.writeValueAsString(obj);
        } catch (Exception e) {
            e.printStackTrace();

            jsonString = "";
        }
        return jsonString;
    }

    //判断当前数据和传入的数据是否一致
    private boolean isChanged(){
        // Writes the current text into the model before hashing. Trimmed empty text becomes null,
        // so an untouched new form still matches its snapshot, whose text fields were null.
        mUserExperience.setComName(emptyToNull(mCompanyEt.getText().toString().trim()));
        mUserExperience.setDescr(emptyToNull(mDescrEt.getText().toString().trim()));
        mUserExperience.setJobGrade(emptyToNull(mPositionEt.getText().toString().trim()));
        String mEndMD5 = VLUtils.stringMd5(toJson(mUserExperience));
        // Any difference in fields or dates gives a different hash, and that difference counts as
        // a change.
        boolean isChange = !TextUtils.equals(mStartMD5, mEndMD5);
        return isChange;
    }

    /**
     * Maps both null and "" to null.
     */
    private String emptyToNull(String text) {
        return TextUtils.isEmpty(text) ? null : text;
    }



    private void setDate(TextView view, Date date){
        // Formats as year.month.day with zero-padded month and day.
        String time = VLUtils.dateToString(date, "yyyy.MM.dd");
        view.setText(time);
    }

    private void setText(TextView view, String str){
        view.setText(str);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tests only on ACTION_DOWN, when the helper reports the touch falls outside the focused
        // input. The event is always passed on, so views still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (VLUtils.isShouldHideInput(view, ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Sends the system back button through the same discard check as the title-bar return.
        onClick(mLeftReturn);
    }
}
