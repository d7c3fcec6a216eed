/*
 * Edits a user's work situation (industry and job category, home city and district, skill tags)
 * and hands the edited object back to the screen that opened it. startSelf passes the
 * UserWorkSituation in the intent. onCreate fills the views from it and snapshots an MD5 of the
 * object plus a copy of the tag list. The industry and tag pickers report back through
 * mResultListener, and the location popup writes its choice straight into mUserWorkSituation. Save
 * runs isCheck, sends the object through addWorkSituation and returns it with RESULT_OK. Leaving
 * compares against the snapshots and asks before discarding changes.
 */
package com.i90s.app.frogs.resume;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.dic.JobCat;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.AddWorkSituationResult;
import com.i90.wyh.web.dto.UserWorkSituation;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FlowLayout;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.UserProfileHandler;
import com.i90s.app.frogs.common.CommonDialogFactory;
import com.i90s.app.frogs.common.I90LocationPopupWindow;
import com.i90s.app.frogs.common.I90MapperUtils;
import com.i90s.app.frogs.mine.information.ChooseIndustyActivity;
import com.i90s.app.frogs.prototype.GeoData;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.i90s.app.frogs.square.tags.SearchTagsActivity;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 工作状态
 */
public class WorkStatusActivity extends I90FrogsActivity implements View.OnClickListener {

    /**
     * Intent extra key used both for the object passed in by startSelf and for the saved object
     * put into the result intent.
     */
    public static final String USERWORKSITYATION = "USERWORKSITYATION";
     /**
      * Request code under which the caller receives this screen's result.
      */
     public static final int REQUESTCODE = 1101;

    private View mLeftReturn;
    private View mRightText;

    private I90FlowLayout mI90FlowLayout;
    /**
     * Working tag list: the chips remove from it, the tag picker adds to it, and save copies it
     * into the object.
     */
    private List<VideoTag> mVideoTags = new ArrayList<VideoTag>();
    private UserWorkSituation mUserWorkSituation;
    private TextView mLocationTv;
    private TextView mIndustyTv;

    private String mStartMD5;
    /**
     * Tags are compared with this copy by List.equals, which compares element by element in order.
     * For example, start [A, B], tap A away to get [B], then re-add A to get [B, A]; that counts
     * as a change.
     */
    private List<VideoTag> mStartVideoTags;
    
    /**
     * One listener serves both pickers and dispatches on the request code; results other than
     * RESULT_OK are ignored.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == ChooseIndustyActivity.REQUESTCODE && resultCode == RESULT_OK) {
                JobCat parentJobCat = (JobCat) data.getSerializableExtra("PARENT_JOBCAT");
                JobCat childJobCat = (JobCat) data.getSerializableExtra("CHILD_JOBCAT");
                // Expects both extras to be present; the parent category becomes the industry and
                // the child becomes the job category, for both ids and objects.
                mIndustyTv.setText(String.format("%s-%s", parentJobCat.getName(), childJobCat.getName() ));
                
                mUserWorkSituation.setIndustryId(parentJobCat.getId());
                mUserWorkSituation.setJobCatId(childJobCat.getId());
                mUserWorkSituation.setIndustry(parentJobCat);
                mUserWorkSituation.setJobCat(childJobCat);
                
            } else if (requestCode == SearchTagsActivity.REQUESTCODE && resultCode == RESULT_OK) {
                VideoTag videoTag = (VideoTag) data.getSerializableExtra("VIDEOTAG");
                // A returned tag whose name matches an existing one replaces it in place, so
                // picking the same name twice never duplicates it.
                int i = 0;
                for (VideoTag tag : mVideoTags) {
                    if (tag.getName().equals(videoTag.getName())) {
                        mVideoTags.set(i, videoTag);
                        break;
                    }
                    i++;
                }
                // Only a tag that was not just swapped in is appended. The chips are rebuilt only
                // in that case.
                if (!mVideoTags.contains(videoTag)) {
                    mVideoTags.add(videoTag);
                    initTags(mVideoTags);
                }
            }
        }
    };
    
    public static void startSelf(VLActivity vlActivity, UserWorkSituation userWorkSituation, VLActivity.VLActivityResultListener listener) {
        Intent intent = new Intent(vlActivity, WorkStatusActivity.class);
        intent.putExtra(USERWORKSITYATION, userWorkSituation);
        // The listener is registered on the calling activity before the start, so the result for
        // REQUESTCODE reaches it.
        vlActivity.setActivityResultListener(listener);
        vlActivity.startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_status);
        
        // title
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "工作状态(必填)");
        mLeftReturn = I90FrogsTitleBar.setLeftReturnListener(titleBar, this);
        mRightText = I90FrogsTitleBar.setRightText(titleBar, "保存", this);
        
        mI90FlowLayout = findViewById(R.id.flowLayout);
        RelativeLayout industyRl = findViewById(R.id.industyRl);
        RelativeLayout locationRl = findViewById(R.id.locationRl);
        RelativeLayout tagsRl = findViewById(R.id.tagsRl);
        mLocationTv = findViewById(R.id.locationTv);
        mIndustyTv = findViewById(R.id.industyTv);
        
        industyRl.setOnClickListener(this);
        locationRl.setOnClickListener(this);
        tagsRl.setOnClickListener(this);
        
        // Requires the USERWORKSITYATION extra; nothing here handles its absence.
        mUserWorkSituation = (UserWorkSituation) getIntent().getSerializableExtra(USERWORKSITYATION);
        
        // A null or empty list leaves the tag flow layout as inflated and mVideoTags empty.
        if(mUserWorkSituation.getSkillTagList() != null && mUserWorkSituation.getSkillTagList().size() > 0 ){
            initTags(mUserWorkSituation.getSkillTagList());
            mVideoTags.addAll(mUserWorkSituation.getSkillTagList());
        }
        
        setLocation(mUserWorkSituation);
        setIndusty(mUserWorkSituation);
        
        // The snapshots are taken after setLocation and setIndusty, which only read the object, so
        // they reflect the unedited state.
        mStartMD5 = I90MapperUtils.stringMd5(mUserWorkSituation);
        mStartVideoTags = new ArrayList<VideoTag>(mVideoTags);
    }
    
    @Override
    public void onClick(View v) {
        if (v == mLeftReturn) {
            // 判断是否修改
            String curMD5 = I90MapperUtils.stringMd5(mUserWorkSituation);
            // Either a changed object hash or a changed tag list triggers the discard prompt.
            // Confirming with the positive button ("放弃") finishes the screen without saving.
            if (I90MapperUtils.isChanged(mStartMD5, curMD5) || !mVideoTags.equals(mStartVideoTags)) {
                I90Dialog.showOkCancelDialog("是否放弃修改", "放弃", "继续编辑", this, new VLResHandler() {
                    protected void handler(boolean param) {
                        if (param) {
                            finish();
                        }
                    }
                });
            } else {
                finish();
            }
        } else if (v == mRightText) {
            if (isCheck()){
                // isCheck accepts either an object or an id. These two steps fill a zero id from
                // its object so the request always carries both ids.
                if(mUserWorkSituation.getIndustry() != null && mUserWorkSituation.getIndustryId() == 0){
                    mUserWorkSituation.setIndustryId(mUserWorkSituation.getIndustry().getId());
                }
                
                if(mUserWorkSituation.getJobCat() != null && mUserWorkSituation.getJobCatId() == 0){
                    mUserWorkSituation.setJobCatId(mUserWorkSituation.getJobCat().getId());
                }
                
                // Hands the working list itself to the object, so later chip removals would also
                // show in it.
                mUserWorkSituation.setSkillTagList(mVideoTags);
                getModel(ResumeModel.class).getAPIHandler(UserProfileHandler.class).addWorkSituation(mUserWorkSituation, new I90RPCCallbackHandler<AddWorkSituationResult>(this) {
                    @Override
                    protected void handleResult(AddWorkSituationResult result) {
                        // A null result leaves the screen open with nothing returned.
                        if(result != null){
                            showToast("保存成功");
                            Intent intent = new Intent();
                            intent.putExtra(USERWORKSITYATION, mUserWorkSituation);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            }
        } else {
            switch (v.getId()) {
                case R.id.industyRl:
                    ChooseIndustyActivity.startSelf(this, mResultListener);
                    break;
                case R.id.locationRl:
                    CommonDialogFactory.createLocationPopupWindow(I90LocationPopupWindow.LocationType.DISTRICT, "请选择所在地", 0,
                            new VLAsyncHandler<I90LocationPopupWindow>(null, 0) {
                                @Override
                                protected void handler(boolean param) {
                                    if (param) {
                                        // The label shows province and city names. The live city
                                        // id always updates, but the district id changes only when
                                        // a district was picked, so a stale district id can
                                        // remain.
                                        mLocationTv.setText(String.format("%s - %s", this.getParam().getSelectedCity().getProvince().getName(), this.getParam().getSelectedCity().getName()));
                                        mUserWorkSituation.setLiveCityId(this.getParam().getSelectedCity().getId());
                                        if(this.getParam().getSelectedDistrict() != null ){
                                            mUserWorkSituation.setDistrictId(this.getParam().getSelectedDistrict().getId());
                                        }
                                    }
                                }
                            }, this).show(mLocationTv);
                    break;
                case R.id.tagsRl:
                    // Opens the tag search in resume-tag mode; the chosen tag arrives in
                    // mResultListener.
                    SearchTagsActivity.startSelf(this, SearchTagsActivity.RESUME_TAGS, mResultListener);
                    break;
                default:
                    break;
            }
        }
    }

    // 校验
    private boolean isCheck(){
        boolean flag = false;
        // Since && binds tighter than ||, each half fails only when both the object and the id are
        // missing. The first failing check decides which toast is shown.
        if((mUserWorkSituation.getIndustry() == null && mUserWorkSituation.getIndustryId() ==0 )|| mUserWorkSituation.getJobCat() == null && mUserWorkSituation.getJobCatId() == 0){
            showToast("请选择行业职业");
        }else if (mUserWorkSituation.getDistrictId() == 0 || mUserWorkSituation.getLiveCityId() ==0){
            showToast("请选择居住地");
        }else if(mVideoTags.size() == 0){
            showToast("请选择专长标签");
        }else{
            flag = true;
        }
        return flag;
    }
    
    @Override
    public void onBackPressed() {
        // The back key goes through the same unsaved-change check as the title bar's return
        // button.
        onClick(mLeftReturn);
    }
    
    private void setIndusty(UserWorkSituation situation){
        // Needs both objects; a situation that carries only ids keeps the layout's default text.
        if (situation.getIndustry() != null && situation.getJobCat() != null) {
            mIndustyTv.setText(String.format("%s - %s", situation.getIndustry().getName(), situation.getJobCat().getName()));
        }
    }
    
    private void setLocation(UserWorkSituation situation){
        // Names come from the cached GeoData maps, and the label reads city then district. Both
        // lookups are assumed to find their ids.
        if(situation.getLiveCityId() != 0 && situation.getDistrictId() != 0 ){
            GeoData geoData = getModel(PrototypeModel.class).getGeoData();
            GeoData.DistrictData districtData = geoData.getDistrictIdMap().get(situation.getDistrictId());
            GeoData.CityData cityData = geoData.getCityIdMap().get(situation.getLiveCityId());
            mLocationTv.setText(String.format("%s - %s", cityData.getName(), districtData.getName()));
        }
    }
    
    private void initTags(List<VideoTag> videoTags) {
        // Rebuilds every chip from scratch. A null or empty list returns early, so it never clears
        // existing chips.
        if (videoTags != null && videoTags.size() > 0) {
            mI90FlowLayout.removeAllViews();
            for (final VideoTag videoTag : videoTags) {
                final TextView textView = new TextView(this);
                // Each chip is 24dp high with an 8dp gap to its right and below.
                LinearLayout.LayoutParams param = VLUtils.paramsLinear(LinearLayout.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(24));
                param.setMargins(0, 0, VLUtils.dip2px(8), VLUtils.dip2px(8));
                textView.setPadding(VLUtils.dip2px(12), 0, VLUtils.dip2px(12), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(0xff6e7275);
                textView.setTextSize(15);
                textView.setText(String.format("# %s #", videoTag.getName()));
                textView.setBackgroundResource(R.drawable.bg_tags_corners);
                // tapping a tag removes it from the working tag list
                textView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Removal changes only the working list and the view. The object gets the
                        // shortened list only when saving.
                        mVideoTags.remove(videoTag);
                        mI90FlowLayout.removeView(textView);
                    }
                });
                mI90FlowLayout.addView(textView, param);
            }
        }
    }
}
