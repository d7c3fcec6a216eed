/*
 * Lets the user add a new project-experience entry, or edit or delete an existing one, and returns
 * the outcome to the calling screen as an activity result. onCreate picks the mode from the
 * USER_PROJECT extra, fills the form when editing, and records a hash of the starting object.
 * onClick then handles taps on the title bar, the date pickers and the save button. Saving runs
 * isCheck, which validates the form and copies the trimmed text into mUserProjectExp, before
 * addWorkProject sends it. Leaving compares a fresh hash with the starting one to decide whether
 * to ask before discarding; date picks write straight into mUserProjectExp, so both comparisons
 * include them.
 */
package com.i90s.app.frogs.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.wyh.profile.UserProjectExp;
import com.i90.wyh.web.dto.AddUserProjectResult;
import com.i90.wyh.web.dto.DelUserProjectExpResult;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.UserProfileHandler;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.I90DatePopuWindow;
import com.i90s.app.frogs.common.I90MapperUtils;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.Date;

/**
 *  添加项目经历
 */

public class AddWorkProjectActivity extends I90FrogsActivity implements View.OnClickListener {

    /**
     * Request code used by startSelf. RESULYCODE_DELETE is the result code set after a successful
     * delete, while a successful save sets RESULT_OK.
     */
    public static final int REQUESTCODE = 1010;
    public static final int RESULYCODE_DELETE = 1011;
    private ResumeModel mResumeModel;

    /**
     * Extra keys: USER_PROJECT carries the UserProjectExp in and the saved copy back out, and
     * USER_PROJECT_ID carries the id of a deleted entry back.
     */
    public static final String USER_PROJECT = "USER_PROJECT";
    public static final String USER_PROJECT_ID = "USER_PROJECT_ID";
    private View mLeftReturn;
    private View mRightDelete;
    private EditText mProjectNameEt;
    private EditText mPositionEt;
    private TextView mStartTimeTv;
    private TextView mEndTimeTv;
    private EditText mDescrEt;
    /**
     * Hash of mUserProjectExp taken in onCreate before any edit; the back and save paths compare
     * against it to detect changes.
     */
    private String mStartMD5;
    private UserProjectExp mUserProjectExp;
    /**
     * True when an existing entry was passed in. It switches the title, adds the delete button,
     * lets save skip an unchanged form, and changes how backText treats empty input.
     */
    private boolean isModify;

    /**
     * Registers the listener on the caller before starting for result, so the caller can receive
     * the result. Passing null opens the screen in add mode.
     */
    public static void startSelf(VLActivity from, UserProjectExp userProjectExp, VLActivity.VLActivityResultListener listener) {
        Intent intent = new Intent(from, AddWorkProjectActivity.class);
        intent.putExtra(USER_PROJECT, userProjectExp);
        from.setActivityResultListener(listener);
        from.startActivityForResult(intent, REQUESTCODE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window so the focused field stays visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_work_project);
        mResumeModel = getModel(ResumeModel.class);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "添加项目经历");
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(titleBar, this);
        mProjectNameEt = findViewById(R.id.projectNameEt);
        mPositionEt = findViewById(R.id.positionEt);
        mStartTimeTv = findViewById(R.id.startTimeTv);
        mEndTimeTv = findViewById(R.id.endTimeTv);
        mDescrEt = findViewById(R.id.descrEt);
        RelativeLayout startTimeRl = findViewById(R.id.startTimeRl);
        RelativeLayout endTimeRl = findViewById(R.id.endTimeRl);
        TextView textCountTv = findViewById(R.id.textCountTv);
        TextView saveBtn = findViewById(R.id.saveBtn);

        startTimeRl.setOnClickListener(this);
        endTimeRl.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        textCountTv.setText("0/500");

        // The watcher is attached before the edit-mode text is filled in below, so loading the
        // description also updates the counter; for example, a 120-character description shows
        // "120/500".
        mDescrEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textCountTv.setText(String.format("%s/500", s.length()));
            }
        });

        // A missing extra yields null, which means add mode with a new empty object. Otherwise the
        // passed object is edited in place.
        UserProjectExp userProjectExp = (UserProjectExp) getIntent().getSerializableExtra(USER_PROJECT);
        isModify = (userProjectExp != null);
        if(!isModify){
            mUserProjectExp = new UserProjectExp();
        }else{
            mUserProjectExp = userProjectExp;
        }

        // Taken after the object is chosen and before any user edit, so it reflects exactly what
        // was passed in, or the blank new object.
        mStartMD5 = I90MapperUtils.stringMd5(mUserProjectExp);

        if (isModify) {
            setDate(mStartTimeTv, mUserProjectExp.getStartTm());
            setDate(mEndTimeTv, mUserProjectExp.getEndTm());
            setText(mProjectNameEt, mUserProjectExp.getName());
            setText(mDescrEt, mUserProjectExp.getDescr());
            setText(mPositionEt, mUserProjectExp.getDuty());
            // Puts the cursor after the loaded description.
            mDescrEt.setSelection(mUserProjectExp.getDescr().length());
            mRightDelete = I90FrogsTitleBar.setRightText(titleBar, "删除", this);
            // Relies on setRightText returning a FrameLayout whose first child is the label; the
            // label is recolored with this ARGB value.
            TextView textView = (TextView) ((FrameLayout) mRightDelete).getChildAt(0);
            if(textView != null){
                textView.setTextColor(0xFFF56E62);
            }
            I90FrogsTitleBar.init(titleBar, "编辑项目经历");
        } else {
            I90FrogsTitleBar.init(titleBar, "添加项目经历");
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow, and the system back key through onBackPressed, copy the current text
        // fields into the object and compare its hash with the start hash. Only a difference
        // brings up the discard dialog, and only its confirm button closes the screen.
        if (v == mLeftReturn) {
            mUserProjectExp.setName(backText(mProjectNameEt));
            mUserProjectExp.setDescr(backText(mDescrEt));
            mUserProjectExp.setDuty(backText(mPositionEt));
            if (I90MapperUtils.isChanged(mStartMD5, I90MapperUtils.stringMd5(mUserProjectExp))) {
                I90Dialog.showOkCancelDialog("是否放弃修改", "放弃", "继续编辑", this, new VLResHandler() {
                    @Override
                    protected void handler(boolean succeed) {
                        if(succeed){
                            AddWorkProjectActivity.this.finish();
                        }
                    }
                });
            } else {
                finish();
            }
        } else if (v == mRightDelete) {
            // The server delete runs only after the user confirms this dialog.
            I90Dialog.showOkCancelDialog("是否刪除项目经历？", "确定", "取消", this, new VLResHandler() {
                @Override
                protected void handler(boolean succeed) {
                    if (succeed) {
                        delWorkProject();
                    }
                }
            });
        } else {
            switch (v.getId()) {
                case R.id.startTimeRl: {//输入入职时间
                    // The start-date picker is bounded at five 365-day years before now: 5 × 365 ×
                    // 24 × 60 × 60 × 1000 = 157,680,000,000 ms. The l suffix keeps the product in
                    // long arithmetic, because the value exceeds the int range.
                    Date minDate = new Date();
                    minDate = new Date(minDate.getTime() - 5l * 365 * 24 * 60 * 60 * 1000);
                    I90DatePopuWindow datePopuWindow = CommonDialogFactory.createDatePopuWindow(minDate, "请选择入职时间", this, new VLAsyncHandler<I90DatePopuWindow>(this, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (succeed) {
                                Date date = getParam().getSelectedDate();
                                setDate(mStartTimeTv, date);
                                mUserProjectExp.setStartTm(date);
                            }
                        }

                    });
                    datePopuWindow.show(mStartTimeTv);
                }
                break;
                case R.id.endTimeRl://输入离职时间
                    // The end-date picker uses the current date as its bound instead.
                    I90DatePopuWindow datePopuWindow = CommonDialogFactory.createDatePopuWindow(new Date(), "请选择离职日期", this, new VLAsyncHandler<I90DatePopuWindow>(this, 0) {
                        @Override
                        protected void handler(boolean succeed) {
                            if (succeed) {
                                Date date = getParam().getSelectedDate();
                                setDate(mEndTimeTv, date);
                                mUserProjectExp.setEndTm(date);
                            }
                        }
                    });
                    datePopuWindow.show(mEndTimeTv);
                    break;
                case R.id.saveBtn:
                    // When editing, a form that is unchanged after isCheck has copied in the
                    // trimmed text just closes, with no server call and no result. When adding, a
                    // valid form is always sent.
                    if (isModify) {
                        if (isCheck()) {
                            if (I90MapperUtils.isChanged(mStartMD5, I90MapperUtils.stringMd5(mUserProjectExp))) {
                                addWorkProject();
                            } else {
                                finish();
                            }
                        }
                    } else {
                        if (isCheck()) {
                            addWorkProject();
                        }
                    }
                    break;
            }
        }
    }


    /**
     * 检查输入
     */
    private boolean isCheck() {
        // Checks run in order and stop at the first failure, each with its own toast: name,
        // position, start date, end date, description, then end strictly after start (equal times
        // fail). Only when all checks pass are the trimmed texts written into mUserProjectExp, so
        // the save path's hash comparison sees them.
        boolean isCheck = false;
        if (VLUtils.stringIsEmpty(mProjectNameEt.getText().toString().trim())) {
            showToast("请填写公司名称");
        } else if (VLUtils.stringIsEmpty(mPositionEt.getText().toString().trim())) {
            showToast("请填写职位");
        } else if (mUserProjectExp.getStartTm() == null) {
            showToast("请选择入职时间");
        } else if (mUserProjectExp.getEndTm() == null) {
            showToast("请选择离职时间");
        } else if (VLUtils.stringIsEmpty(mDescrEt.getText().toString().trim())) {
            showToast("请填写工作描述");
        } else if (mUserProjectExp.getEndTm().getTime() <= mUserProjectExp.getStartTm().getTime()) {
            showToast("离职时间要晚于开始时间哦!");
        } else {
            mUserProjectExp.setName(mProjectNameEt.getText().toString().trim());
            mUserProjectExp.setDescr(mDescrEt.getText().toString().trim());
            mUserProjectExp.setDuty(mPositionEt.getText().toString().trim());
            isCheck = true;
        }
        return isCheck;
    }


    /**
     * 添加项目经历
     */
    private void addWorkProject() {
        // Sends the whole object. A non-null result returns the server's copy under USER_PROJECT
        // with RESULT_OK and closes the screen; a null result leaves it open.
        mResumeModel.getAPIHandler(UserProfileHandler.class).addUserProjectExp(mUserProjectExp,
                new I90RPCCallbackHandler<AddUserProjectResult>(this) {
                    @Override
                    protected void handleResult(AddUserProjectResult result) {
                        if (null != result) {
                            showToast("添加成功");
                            Intent in = new Intent();
                            in.putExtra(USER_PROJECT, result.getUserProject());
                            setResult(RESULT_OK, in);
                            finish();
                        }
                    }
                });
    }


    /**
     * 删除项目经历
     */
    private void delWorkProject() {
        // Deletes by the id of the passed-in entry, since the delete button exists only in edit
        // mode. Success returns that id under USER_PROJECT_ID with RESULYCODE_DELETE.
        mResumeModel.getAPIHandler(UserProfileHandler.class).delUserProjectExp(mUserProjectExp.getId(),
                new I90RPCCallbackHandler<DelUserProjectExpResult>(this) {
                    @Override
                    protected void handleResult(DelUserProjectExpResult result) {
                        if (null != result) {
                            showToast("删除成功");
                            Intent intent = new Intent();
                            intent.putExtra(USER_PROJECT_ID, mUserProjectExp.getId());
                            setResult(RESULYCODE_DELETE, intent);
                            finish();
                        }
                    }
                });
    }


    /**
     * 设置时间
     */
    private void setDate(TextView textView, Date date) {
        // Shows a date as a four-digit year, then two-digit month and day, separated by dots.
        textView.setText(VLUtils.dateToString(date, "yyyy.MM.dd"));
    }

    /**
     * 设置文本
     */
    private void setText(TextView textView, String s) {
        textView.setText(s);
    }

    /**
     * Trims the field text. In add mode an empty field becomes null rather than an empty string;
     * edit mode keeps the empty string.
     */
    private String backText(EditText editText) {
        String s = editText.getText().toString().trim();
        return (!isModify && s.isEmpty()) ? null : s;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, asks VLUtils whether the touch, given the focused view, should hide
        // the keyboard. The event is passed on either way.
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
        // Routes the system back key through the same discard check as the title-bar back arrow.
        onClick(mLeftReturn);
    }
}
