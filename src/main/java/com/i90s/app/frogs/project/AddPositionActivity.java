/*
 * Drives a form that either creates a new job posting or edits or deletes an existing one passed
 * in the launching intent. onCreate fills the form, either from the passed job or blank with the
 * logged-in user's phone. It then copies the form into the shared mWyhJobInfo through setData and
 * stores an MD5 of that object's JSON. Text fields reach the job object only through setData,
 * while picked dates and the picked location are written into it directly by getDate and the
 * location popup callback. Save validates with isCheck and sends through addOrEditJob, delete goes
 * through delJob, and both finish with a result intent for the caller.
 */
package com.i90s.app.frogs.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.wyh.web.dto.AddOrEditJobResult;
import com.i90.wyh.web.dto.trade.DelJobResult;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.TradeHandler;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.I90LocationPopupWindow;
import com.i90s.app.frogs.common.I90MapperUtils;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.frogs.prototype.GeoData;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.Date;
import java.util.Map;

/**
 * Implements OnGetDateListener so that TimeDialogFragment hands picked dates back through getDate.
 */
public class AddPositionActivity extends I90FrogsActivity implements View.OnClickListener, TimeDialogFragment.OnGetDateListener {

    private View mLeftReturn;
    private View mRightText;

    private EditText mPositionEt;
    private EditText mDescrEt;
    private EditText mNameEt;
    private EditText mPhoneEt;
    private EditText mAddressEt;
    private EditText mNumberEt;
    private EditText mMoneyEt;
    private TextView mLocationTv;
    private TextView mStartTimeTv;
    private TextView mEndTimeTv;

    /**
     * Last dates picked on this screen, used only to preset the time dialogs; updateUi does not
     * set them, so when editing they stay null until the user picks a time.
     */
    private Date mStartDate;
    private Date mEndDate;
    /**
     * True only when a job arrived in the intent; it makes save take the edit path and skip the
     * call when nothing changed.
     */
    private boolean isModify;
    private WyhJobInfo mWyhJobInfo;
    /**
     * Baseline hash taken at the end of onCreate; back and save recompute the hash the same way
     * and pass both values to isChanged.
     */
    private String mStartMd5;


    /**
     * REQUESTCODE is the code startSelf launches with. DELJOB_RESULTCODE is returned after a
     * delete, so the caller can tell a deletion from a save, which returns RESULT_OK.
     */
    public static final int REQUESTCODE = 1001;
    public static final int DELJOB_RESULTCODE = 1002;

    /**
     * WYHJOBINFO keys the job both in the launching intent and in the save result; WYHJOBINFO_ID
     * keys the deleted job's id in the delete result.
     */
    public static String WYHJOBINFO = "WYHJOBINFO";
    public static String WYHJOBINFO_ID = "WYHJOBINFO_ID";

    /**
     * Passed as the fragment tags when showing the time dialogs and echoed back to getDate, which
     * uses them to decide which field the date belongs to.
     */
    private static final String TAG_STATRTIME = "TAG_STATRTIME";
    private static final String TAG_ENDTIME = "TAG_ENDTIME";


    /**
     * Registers the listener on the launching activity before starting, so the result of this
     * screen is delivered there; a null job opens the form in add mode.
     */
    public static void startSelf(VLActivity activity, WyhJobInfo wyhJobInfo, VLActivity.VLActivityResultListener listener) {
        Intent intent = new Intent(activity, AddPositionActivity.class);
        intent.putExtra(WYHJOBINFO, wyhJobInfo);
        activity.setActivityResultListener(listener);
        activity.startActivityForResult(intent, REQUESTCODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the layout size and slides the window so the focused field stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_position);
        VLTitleBar titleBar = findViewById(R.id.titleBar);

        mPositionEt = findViewById(R.id.positionEt);
        mDescrEt = findViewById(R.id.descrEt);
        mAddressEt = findViewById(R.id.addressEt);
        mNumberEt = findViewById(R.id.numberEt);
        mMoneyEt = findViewById(R.id.moneyEt);
        mNameEt = findViewById(R.id.nameEt);
        mPhoneEt = findViewById(R.id.phoneEt);

        mLocationTv = findViewById(R.id.locationTv);
        mStartTimeTv = findViewById(R.id.startTimeTv);
        mEndTimeTv = findViewById(R.id.endTimeTv);


        // A null extra means a new posting; a fresh WyhJobInfo then backs the form.
        mWyhJobInfo = (WyhJobInfo) getIntent().getSerializableExtra(WYHJOBINFO);

        if (mWyhJobInfo == null) {
            mWyhJobInfo = new WyhJobInfo();
            I90FrogsTitleBar.init(titleBar, "发布职位");
            // Prefills the contact phone with the logged-in user's number, or leaves it empty when
            // no user is logged in.
            mPhoneEt.setText(getModel(UserModel.class).getLoginUser() == null ? "" : getModel(UserModel.class).getLoginUser().getTel());
        } else {
            updateUi(mWyhJobInfo);
            I90FrogsTitleBar.init(titleBar, "编辑职位");
            isModify = true;
            // The returned view is kept so onClick can recognise the delete action by identity.
            mRightText = I90FrogsTitleBar.setRightText(titleBar, "删除", this);

            // 设置删除职位的文字颜色
            FrameLayout frameLayout = (FrameLayout) mRightText;
            // The colour is applied only when the title-bar view has a first child.
            TextView textView = (TextView) frameLayout.getChildAt(0);
            if (textView != null) {
                textView.setTextColor(0xFFF56E62);
            }
        }
        // Kept so that onClick and onBackPressed can recognise the back action by view identity.
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(titleBar, this);

        TextView saveBtn = findViewById(R.id.saveBtn);
        RelativeLayout startTimeRl = findViewById(R.id.startTimeRl);
        RelativeLayout endTimeRl = findViewById(R.id.endTimeRl);
        RelativeLayout locationRl = findViewById(R.id.locationRl);

        saveBtn.setOnClickListener(this);
        startTimeRl.setOnClickListener(this);
        endTimeRl.setOnClickListener(this);
        locationRl.setOnClickListener(this);

        // Fingerprint of the job with the form as filled on entry. Back and save compare against
        // it to tell whether anything changed.
        setData();
        mStartMd5 = I90MapperUtils.stringMd5(I90MapperUtils.toJson(mWyhJobInfo));
    }


    /**
     * Fills the form from an existing job. Count and price are shown as plain numbers, and both
     * times are formatted to the hour with fixed ":00" minutes and a trailing 时, so hour 9 shows
     * as "…09:00时".
     */
    private void updateUi(WyhJobInfo value) {
        if (value != null) {
            mPositionEt.setText(value.getName());
            mDescrEt.setText(value.getRequirement());
            mNumberEt.setText(String.valueOf(value.getReqNum()));
            mMoneyEt.setText(String.valueOf(value.getPrice()));
            setLocationText(value.getCityId(), value.getDistrictId());
            mAddressEt.setText(value.getAddress());
            // Contact name and phone are copied only when the job carries user view info;
            // otherwise those fields keep their current text.
            if (value.getUserViewInfo() != null) {
                mNameEt.setText(value.getLinkman());
                mPhoneEt.setText(value.getContactTel());
            }
            mStartTimeTv.setText(String.format("%s时", VLUtils.dateToString(value.getStartTm(), "yyyy年MM月dd日HH:00")));
            mEndTimeTv.setText(String.format("%s时", VLUtils.dateToString(value.getEndTm(), "yyyy年MM月dd日HH:00")));
        }
    }


    /**
     * Resolves the district and city by id from the shared geo data and takes the province from
     * the city. The label reads "province-city-district", with an empty province part when the
     * city has none.
     */
    private void setLocationText(int cityId, int districtId) {
        GeoData geoData = getModel(PrototypeModel.class).getGeoData();
        Map<Integer, GeoData.DistrictData> districtDataMap = geoData.getDistrictIdMap();
        GeoData.DistrictData districtData = districtDataMap.get(districtId);
        Map<Integer, GeoData.CityData> cityDataMap = geoData.getCityIdMap();
        GeoData.CityData cityData = cityDataMap.get(cityId);
        GeoData.ProvinceData provinceData = cityData.getProvince();
        mLocationTv.setText(String.format("%s-%s-%s", provinceData == null ? "" : provinceData.getName(), cityData.getName(), districtData.getName()));
    }


    /**
     * Title-bar views are matched by identity first, and every other clickable view is dispatched
     * by id.
     */
    @Override
    public void onClick(View v) {
        if (v == mLeftReturn) {
            // Copies the current text fields into the job before hashing, so typed edits count as
            // changes; dates and location are already in the job.
            setData();
            if (I90MapperUtils.isChanged(mStartMd5, I90MapperUtils.stringMd5(I90MapperUtils.toJson(mWyhJobInfo)))) {
                // The OK choice discards the edits and closes; cancel leaves the user on the form.
                I90Dialog.showOkCancelDialog("是否放弃修改", "放弃", "继续编辑", this, new VLResHandler() {
                    @Override
                    protected void handler(boolean selOk) {
                        if (selOk) {
                            finish();
                        }
                    }
                });
            } else {
                finish();
            }
        } else if (v == mRightText) {
            I90Dialog.showOkCancelDialog("确定删除这个职位么？", "确定", "取消", this, new VLResHandler() {
                @Override
                protected void handler(boolean selOk) {
                    if (selOk) {
                        // Deletes by the id of the job that was passed in, which exists only in
                        // edit mode because only then is the delete action shown.
                        delJob(mWyhJobInfo.getId());
                    }
                }
            });
        } else {
            switch (v.getId()) {
                case R.id.startTimeRl:
                    // The dialog opens at the last picked start date, and its tag tells getDate to
                    // update the start field.
                    TimeDialogFragment startFragment = TimeDialogFragment.newInstance("请选择开始时间", mStartDate);
                    startFragment.show(getFragmentManager(), TAG_STATRTIME);
                    break;
                case R.id.endTimeRl:
                    TimeDialogFragment endFragment = TimeDialogFragment.newInstance("请选择结束时间", mEndDate);
                    endFragment.show(getFragmentManager(), TAG_ENDTIME);
                    break;
                case R.id.saveBtn:
                    // A successful isCheck has already run setData, so the hash below reflects the
                    // current form.
                    if (isCheck()) {
                        if (isModify) {

                            // An edit with no changes just closes, with no network call and no
                            // result set.
                            if (I90MapperUtils.isChanged(mStartMd5, I90MapperUtils.stringMd5(I90MapperUtils.toJson(mWyhJobInfo)))) {
                                addOrEditJob(mWyhJobInfo, new VLAsyncHandler<Object>(this, 0) {

                                    @Override
                                    protected void handler(boolean succeed) {

                                        if (succeed) {
                                            showToast("修改成功");
                                            Intent intent = new Intent();
                                            // The edit path returns the local job object to the
                                            // caller, not the server's copy.
                                            intent.putExtra(WYHJOBINFO, mWyhJobInfo);
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    }
                                });
                            } else {
                                finish();
                            }
                        } else {
                            addOrEditJob(mWyhJobInfo, new VLAsyncHandler<Object>(this, 0) {

                                @Override
                                protected void handler(boolean succeed) {

                                    if (succeed) {
                                        showToast("添加成功");
                                        // The add path returns the job the server sent back, which
                                        // addOrEditJob passes to handlerSuccess.
                                        WyhJobInfo wyhJobInfo = (WyhJobInfo) getParam();
                                        Intent intent = new Intent();
                                        intent.putExtra(WYHJOBINFO, wyhJobInfo);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                    break;

                case R.id.locationRl:
                    // On a successful pick, this updates the label and writes the chosen city and
                    // district ids into the job; isCheck later tests that label for emptiness.
                    CommonDialogFactory.createLocationPopupWindow("请选择职位所在地", 0, new VLAsyncHandler<I90LocationPopupWindow>(this, 0) {
                                @Override
                                protected void handler(boolean succeed) {
                                    if (succeed) {
                                        I90LocationPopupWindow node = getParam();
                                        GeoData.DistrictData districtData = node.getSelectedDistrict();
                                        setLocationText(node.getSelectedCity().getId(), districtData.getId());
                                        mWyhJobInfo.setCityId(node.getSelectedCity().getId());
                                        mWyhJobInfo.setDistrictId(districtData.getId());
                                    }
                                }
                            }, this
                    ).show(mLocationTv);
                    break;
            }
        }

    }

    /**
     * Checks the fields in a fixed order and toasts only the first failure. The time labels are
     * filled only by updateUi or getDate, which also set the job's dates. Start must be strictly
     * earlier than end, so equal times fail. Only a full pass copies the form into the job and
     * returns true.
     */
    private boolean isCheck() {
        boolean bCheck = false;
        if (VLUtils.stringIsEmpty(mPositionEt.getText().toString().trim())) {
            showToast("请填写职位名称");
        } else if (VLUtils.stringIsEmpty(mDescrEt.getText().toString().trim())) {
            showToast("请填写职位要求");
        } else if (VLUtils.stringIsEmpty(mLocationTv.getText().toString().trim())) {
            showToast("请填写职位所在地");
        } else if (VLUtils.stringIsEmpty(mAddressEt.getText().toString().trim())) {
            showToast("请填写职位详细地址");
        } else if (VLUtils.stringIsEmpty(mNumberEt.getText().toString().trim())) {
            showToast("请填写所需人数");
        } else if (VLUtils.stringIsEmpty(mMoneyEt.getText().toString().trim())) {
            showToast("请填写职位薪资");
        } else if (VLUtils.stringIsEmpty(mStartTimeTv.getText().toString().trim())) {
            showToast("请填写开始时间");
        } else if (VLUtils.stringIsEmpty(mEndTimeTv.getText().toString().trim())) {
            showToast("请填写结束时间");
        } else if (VLUtils.stringIsEmpty(mNameEt.getText().toString().trim())) {
            showToast("请填写联系人名称");
        } else if (VLUtils.stringIsEmpty(mPhoneEt.getText().toString().trim())) {
            showToast("请填写联系方式");
        } else if (!VLUtils.stringValidatePhoneNumber(mPhoneEt.getText().toString().trim())) {
            showToast("请输入正确手机号");
        } else if (!(mWyhJobInfo.getStartTm().getTime() < mWyhJobInfo.getEndTm().getTime())) {
            showToast("职位开始时间应小于职位结束时间");
        } else {
            setData();
            bCheck = true;
        }
        return bCheck;
    }


    /**
     * Copies the trimmed text fields into the job. Count and price are parsed only when non-empty,
     * so a cleared field keeps the job's previous number. Dates and location are not touched here.
     */
    private void setData() {
        mWyhJobInfo.setName(mPositionEt.getText().toString().trim());
        mWyhJobInfo.setRequirement(mDescrEt.getText().toString().trim());
        mWyhJobInfo.setAddress(mAddressEt.getText().toString().trim());
        if (VLUtils.stringIsNotEmpty(mNumberEt.getText().toString().trim())) {
            mWyhJobInfo.setReqNum(Integer.parseInt(mNumberEt.getText().toString().trim()));
        }
        if (VLUtils.stringIsNotEmpty(mMoneyEt.getText().toString().trim())) {
            mWyhJobInfo.setPrice(Integer.parseInt(mMoneyEt.getText().toString().trim()));
        }
        mWyhJobInfo.setLinkman(mNameEt.getText().toString().trim());
        mWyhJobInfo.setContactTel(mPhoneEt.getText().toString().trim());
    }


    /**
     * Add and edit share one call. A null result is reported to the handler as a failure; on
     * success the returned job info becomes the handler's parameter. Errors first get the base
     * class's handling and are then passed on with their code and message. A null handler is
     * allowed.
     */
    private void addOrEditJob(WyhJobInfo jobInfo, final VLAsyncHandler<Object> asyncHandler) {

        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class).addOrEditJob(jobInfo, new I90RPCCallbackHandler<AddOrEditJobResult>(this) {
            @Override
            protected void handleResult(AddOrEditJobResult result) {
                if (result == null) {
                    if (asyncHandler != null) {
                        asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "数据为空");
                    }
                } else {
                    if (asyncHandler != null) {
                        asyncHandler.handlerSuccess(result.getJobInfo());
                    }
                }
            }

            @Override
            protected void handleError(RPCException e) {
                super.handleError(e);
                if (asyncHandler != null) {
                    asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, e.getCode(), e.getMessage());
                }
            }
        });
    }


    /**
     * On a non-null result, this returns DELJOB_RESULTCODE with the id reported by the server and
     * closes. A null result leaves the screen open, and errors get only the base callback's
     * handling.
     */
    private void delJob(long jobId) {

        getModel(ProjectModel.class).getAPIHandler(TradeHandler.class).delJob(jobId, new I90RPCCallbackHandler<DelJobResult>(this) {
            @Override
            protected void handleResult(DelJobResult delJobResult) {
                if (delJobResult != null) {
                    showToast("删除成功");
                    Intent intent = new Intent();
                    intent.putExtra(WYHJOBINFO_ID, delJobResult.getJobId());
                    setResult(DELJOB_RESULTCODE, intent);
                    finish();
                }
            }
        });
    }


    /**
     * On each touch-down, the keyboard is hidden when VLUtils.isShouldHideInput judges the touch
     * against the focused view; the event is always dispatched normally afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean bShouldHide = VLUtils.isShouldHideInput(getCurrentFocus(), event);
            if (bShouldHide) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Routes the system back key through the same unsaved-changes check as the title-bar back
     * button.
     */
    @Override
    public void onBackPressed() {
        onClick(mLeftReturn);
    }

    /**
     * The tag selects the field: the remembered date, the label and the job's time are all
     * updated. Unlike updateUi, the label here has no trailing 时, and an unknown tag is ignored.
     */
    @Override
    public void getDate(Date date, String tag) {

        if (TAG_STATRTIME.equals(tag)) {
            mStartDate = date;
            mStartTimeTv.setText(VLUtils.dateToString(date, "yyyy年MM月dd日HH:00"));
            mWyhJobInfo.setStartTm(date);
        } else if (TAG_ENDTIME.equals(tag)) {
            mEndDate = date;
            mEndTimeTv.setText(VLUtils.dateToString(date, "yyyy年MM月dd日HH:00"));
            mWyhJobInfo.setEndTm(date);
        }
    }
}
