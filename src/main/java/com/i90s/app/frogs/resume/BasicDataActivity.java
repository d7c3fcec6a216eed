/*
 * Edits a user's basic profile (name, gender, age and birthday, ethnic group, native city, phone,
 * self-description) and saves it to the server. onCreate fills the form from the ProfileBaseInfo
 * passed in, or from a new empty one, and then stores an MD5 of that bean as the baseline. Picker
 * dialogs write their choices straight into the bean. The three text fields are copied in only by
 * isChanged. Leaving or saving compares the bean's new MD5 with the baseline. Saving first runs
 * isCheck, then sends the bean and returns the server's copy to the caller with RESULT_OK.
 */
package com.i90s.app.frogs.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.Gender;
import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.web.dto.AddProfileBaseInfoResult;
import com.i90.wyh.web.dto.ProfileBaseInfo;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.UserProfileHandler;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.CommonDialogType;
import com.i90s.app.frogs.common.I90DatePopuWindow;
import com.i90s.app.frogs.common.I90LocationPopupWindow;
import com.i90s.app.frogs.common.I90MapperUtils;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.prototype.GenderData;
import com.i90s.app.frogs.prototype.GeoData;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.Date;

/**
 * 基本资料的Activity
 */
public class BasicDataActivity extends I90FrogsActivity implements View.OnClickListener {

    /**
     * Request code that startSelf passes to startActivityForResult, so a caller's result listener
     * can match on it.
     */
    public static final int REQUEST_CODE = 1106;
    /**
     * Intent extra key for the ProfileBaseInfo, used both for the input in startSelf and for the
     * saved bean in the result.
     */
    public static final String PROFILEBASEINFO = "PROFILEBASEINFO";

    private View mLeftReturn;//左侧返回

    private ProfileBaseInfo mProfileBaseInfo;//基本资料bean
    /**
     * MD5 of mProfileBaseInfo taken at the end of onCreate, before any edit; isChanged compares a
     * fresh MD5 against it.
     */
    private String mStartMd5;//开始时md5

    private TextView mSexTv;
    private TextView mNationTv;
    private TextView mAddressTv;
    private TextView mAgeTv;

    private EditText mNameEt;
    private EditText mPhoneEt;
    private EditText mDescrEt;

    /**
     * 添加或编辑基本资料
     */
    public static void startSelf(VLActivity vlActivity, ProfileBaseInfo profileBaseInfo, VLActivity.VLActivityResultListener listener) {
        // profileBaseInfo may be null, which opens the form for a new profile. The listener is
        // registered on the calling activity before this activity starts, so it is in place when
        // the result comes back.
        Intent intent = new Intent(vlActivity, BasicDataActivity.class);
        intent.putExtra(PROFILEBASEINFO, profileBaseInfo);
        vlActivity.setActivityResultListener(listener);
        vlActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_data);

        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "基本资料(必填)");
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(titleBar, this);

        mNameEt = findViewById(R.id.nameTv);
        mPhoneEt = findViewById(R.id.phoneTv);
        mDescrEt = findViewById(R.id.descrEt);

        mSexTv = findViewById(R.id.sexTv);
        mNationTv = findViewById(R.id.nationTv);
        mAddressTv = findViewById(R.id.addressTv);
        mAgeTv = findViewById(R.id.ageTv);

        RelativeLayout sexRl = findViewById(R.id.sexRl);
        RelativeLayout ageRl = findViewById(R.id.ageRl);
        RelativeLayout nationRl = findViewById(R.id.nationRl);
        RelativeLayout addressRl = findViewById(R.id.addressRl);
        TextView saveBtn = findViewById(R.id.saveBtn);

        final TextView textCountTv = findViewById(R.id.textCountTv);

        sexRl.setOnClickListener(this);
        ageRl.setOnClickListener(this);
        nationRl.setOnClickListener(this);
        addressRl.setOnClickListener(this);
        saveBtn.setOnClickListener(this);

        UserModel userModel = getModel(UserModel.class);
        WyhUser wyhUser = userModel.getLoginUser();

        // The gender row is locked once the logged-in user has a known gender. The bean's gender
        // is filled from the user only when a new profile is created below.
        if (wyhUser.getGender() != null && !Gender.unknow.equals(wyhUser.getGender())) {
            sexRl.setEnabled(false);
            // The GENDER_MAP lookup is used without a null check, so every gender other than
            // unknow needs an entry there.
            mSexTv.setText(GenderData.GENDER_MAP.get(wyhUser.getGender()).getName());
        } else {
            sexRl.setEnabled(true);
        }

        // Null when adding a new profile. In that case an empty bean is created below: its texts
        // start empty, as isChanged writes them, and a gender locked from the logged-in user is
        // set; every other field starts unset.
        mProfileBaseInfo = (ProfileBaseInfo) getIntent().getSerializableExtra(BasicDataActivity.PROFILEBASEINFO);

        textCountTv.setText("0/200");
        // The watcher is attached before the edit branch below sets the description, so loading an
        // existing profile also updates the counter; for example, a 15-character description shows
        // 15/200.
        mDescrEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textCountTv.setText(String.format("%s/200", s.length()));
            }
        });

        if (mProfileBaseInfo == null) {
            mProfileBaseInfo = new ProfileBaseInfo();
            mProfileBaseInfo.setRealname("");
            mProfileBaseInfo.setTel("");
            mProfileBaseInfo.setDescr("");
            if (!sexRl.isEnabled()) {
                mProfileBaseInfo.setGender(wyhUser.getGender());
            }
        } else {
            mNameEt.setText(mProfileBaseInfo.getRealname());
            mAgeTv.setText(String.valueOf(mProfileBaseInfo.getUserAge()));

            // A native city id of 0 means none was chosen, which isCheck also treats as unset.
            // Otherwise the id must be in the prototype geo map, because its province and name are
            // read without a check.
            if (mProfileBaseInfo.getNativeCityId() != 0) {
                //获取城市和省份
                PrototypeModel prototypeModel = getModel(PrototypeModel.class);
                GeoData.CityData cityData = prototypeModel.getGeoData().getCityIdMap().get(mProfileBaseInfo.getNativeCityId());
                mAddressTv.setText(String.format("%s %s", cityData.getProvince().getName(), cityData.getName()));
            }

            mPhoneEt.setText(mProfileBaseInfo.getTel());
            mNationTv.setText(mProfileBaseInfo.getNation());
            mDescrEt.setText(mProfileBaseInfo.getDescr());
        }

        // Taken after the bean is filled or created, so the baseline already includes the locked
        // gender and the empty texts of a new profile.
        mStartMd5 = I90MapperUtils.stringMd5(mProfileBaseInfo);
    }

    @Override
    public void onClick(View v) {
        // The return view comes from the title bar helper rather than from an id in the switch, so
        // it is checked by identity first; onBackPressed also sends it here.
        if (v == mLeftReturn) {
            if (isChanged()) {
                // The positive button (放弃, discard) closes without saving; the other button keeps
                // the screen open for editing.
                I90Dialog.showOkCancelDialog("是否放弃修改", "放弃", "继续编辑", this, new VLResHandler() {
                    @Override
                    protected void handler(boolean isOk) {
                        if (isOk) {
                            BasicDataActivity.this.finish();
                        }
                    }
                });
            } else {
                finish();
            }
            return;
        }

        switch (v.getId()) {
            case R.id.sexRl: {
                CommonDialogFactory.getInstance().createGenderSelectDialog(this, new VLResHandler() {
                    @Override
                    protected void handler(boolean isOk) {
                        if (isOk) {
                            CommonDialogType.CommonDialogTypeData data = (CommonDialogType.CommonDialogTypeData) param();
                            GenderData tag = (GenderData) data.getTag();
                            mSexTv.setText(tag.getName());
                            // Also sets the gender on the logged-in user object from UserModel,
                            // which is the source onCreate reads to lock the gender row.
                            mProfileBaseInfo.setGender(tag.getEnum());
                            UserModel userModel = getModel(UserModel.class);
                            WyhUser wyhUser = userModel.getLoginUser();
                            wyhUser.setGender(tag.getEnum());
                        }
                    }
                }).show();
                break;
            }
            case R.id.ageRl: {
                Date endDate = new Date();
                // The picker opens at now minus 20 × 365 days, which ignores leap days. It
                // therefore lands about five days after the same calendar date twenty years back
                // (7,300 days against roughly 7,305).
                long oneYearTime = 365L * 24 * 60 * 60 * 1000;
                Date startActivity = new Date(endDate.getTime() - 20L * oneYearTime);
                CommonDialogFactory.createDatePopuWindow(startActivity, "请选择出生日期", this, new VLAsyncHandler<I90DatePopuWindow>(this, 0) {
                    @Override
                    protected void handler(boolean isOk) {
                        if (isOk) {
                            Date date = getParam().getSelectedDate();
                            try {
                                // Age and birthday are stored together, and only when getAge
                                // succeeds; if it throws, the message is shown and the bean keeps
                                // its old values.
                                int age = VLUtils.getAge(date);
                                mAgeTv.setText(String.valueOf(age));
                                mProfileBaseInfo.setUserAge(age);
                                mProfileBaseInfo.setBirthday(date);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast(e.getMessage());
                            }
                        }
                    }
                }).show(mAgeTv);
                break;
            }
            case R.id.nationRl: {
                CommonDialogFactory.getInstance().createNationSelectDialog(this, new VLResHandler() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void handler(boolean isOk) {
                        if (isOk) {
                            CommonDialogType.CommonDialogTypeData data = (CommonDialogType.CommonDialogTypeData) param();
                            mProfileBaseInfo.setNation(data.getName());
                            mNationTv.setText(data.getName());
                        }
                    }
                }).show();
                break;
            }
            case R.id.addressRl: {
                CommonDialogFactory.createLocationPopupWindow(I90LocationPopupWindow.LocationType.CITY, "请选择籍贯", 0, new VLAsyncHandler<I90LocationPopupWindow>(this, 0) {
                    @SuppressLint("DefaultLocale")
                    @Override
                    protected void handler(boolean isOk) {
                        if (isOk) {
                            I90LocationPopupWindow data = this.getParam();
                            // Only the city id is stored in the bean; the province and city names
                            // are just displayed, and onCreate rebuilds them from the id.
                            mProfileBaseInfo.setNativeCityId(data.getSelectedCity().getId());
                            mAddressTv.setText(String.format("%s %s",
                                    data.getSelectedProvince().getName(),
                                    data.getSelectedCity().getName()));
                        }
                    }
                }, this).show(mAddressTv);
                break;
            }
            case R.id.saveBtn: {
                // isCheck runs first and reads the text fields directly. isChanged then copies
                // them into the bean, which must happen before addProfileBaseInfo sends it. A
                // valid, unchanged form simply closes.
                if (isCheck()) {
                    if (isChanged()) {
                        addProfileBaseInfo();
                    } else {
                        finish();
                    }
                }
                break;
            }
        }
    }

    /**
     * 是否提交检查
     */
    private boolean isCheck() {
        // Checks run in form order and stop at the first failure, so only one message appears per
        // tap. Text fields are trimmed, so a name made only of spaces counts as empty.
        if (VLUtils.stringIsEmpty(mNameEt.getText().toString().trim())) {
            showToast("请输入您的真实姓名");
            return false;
        } else if (mProfileBaseInfo.getGender() == null) {
            showToast("请设置性别");
            return false;
        } else if (mProfileBaseInfo.getBirthday() == null) {
            showToast("请选择您的出生日期");
            return false;
        } else if (VLUtils.stringIsEmpty(mProfileBaseInfo.getNation())) {
            showToast("请选择您的民族");
            return false;
        } else if (mProfileBaseInfo.getNativeCityId() == 0) {
            showToast("请选择您的籍贯");
            return false;
        } else if (VLUtils.stringIsEmpty(mPhoneEt.getText().toString().trim())) {
            showToast("请输入您的联系方式");
            return false;
        } else if (!VLUtils.stringValidatePhoneNumber(mPhoneEt.getText().toString().trim())) {
            showToast("请输入正确的手机号格式");
            return false;
        } else if (VLUtils.stringIsEmpty(mDescrEt.getText().toString().trim())) {
            showToast("请输入您的自我评价");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否做出修改
     */
    private boolean isChanged() {
        // Writes the trimmed texts into the bean as a side effect, so after any call the bean
        // holds the current form values. Because of the trimming, adding or removing only leading
        // or trailing spaces does not count as a change.
        mProfileBaseInfo.setRealname(mNameEt.getText().toString().trim());
        mProfileBaseInfo.setTel(mPhoneEt.getText().toString().trim());
        mProfileBaseInfo.setDescr(mDescrEt.getText().toString().trim());
        String endMd5 = I90MapperUtils.stringMd5(mProfileBaseInfo);
        return I90MapperUtils.isChanged(mStartMd5, endMd5);
    }

    /**
     * 保存基本资料、创建或更新基本资料
     */
    private void addProfileBaseInfo() {
        ResumeModel resumeModel = getModel(ResumeModel.class);
        UserProfileHandler cv = resumeModel.getAPIHandler(UserProfileHandler.class);
        // On a non-null result, the screen returns the server's ProfileBaseInfo rather than the
        // local bean, under PROFILEBASEINFO with RESULT_OK. On a null result it stays open.
        cv.addProfileBaseInfo(mProfileBaseInfo, new I90RPCCallbackHandler<AddProfileBaseInfoResult>(this) {
            @Override
            protected void handleResult(AddProfileBaseInfoResult result) {
                if (result != null) {
                    showToast("保存成功");
                    Intent intent = new Intent();
                    intent.putExtra(PROFILEBASEINFO, result.getProfileBaseInfo());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on ACTION_DOWN, and only when VLUtils.isShouldHideInput returns true for the
        // focused view and this event, is the keyboard hidden. The event is always passed on
        // unchanged.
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
        // Routes the back key through the same discard check as the title bar's return button.
        onClick(mLeftReturn);
    }
}
