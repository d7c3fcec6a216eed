/*
 * Builds a user's profile page: a header with portrait, nickname, ID, industry and gender artwork,
 * a follow button, a live button, and three fragment tabs under a TabLayout. onCreate reads the
 * user id. If it matches the logged-in user, the page is built at once from the login user and an
 * optional VideoCountsBean, with video, participated and collected tabs. Otherwise getWyhUser
 * fetches the profile, and initOthersView builds video, participated and live-lesson tabs from the
 * response's counts, along with follow state, room id and live flag. The follow button toggles
 * isConcern through concern or cancelConcern, redraws it with initConcernUi and broadcasts the new
 * state.
 */
package com.i90s.app.frogs.mine.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.Gender;
import com.i90.app.model.wyh.LiveHostType;
import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.web.dto.CareAboutUserResult;
import com.i90.wyh.web.dto.GetWyhUserInfo;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90PagerAdapter;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WyhUserHandler;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.live.RoomActivity;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.MineModel;
import com.i90s.app.frogs.mine.livelession.MineLiveLessionFragment;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *     个人资料
 *
 * */
public class OtherDataActivity extends I90FrogsActivity implements View.OnClickListener {

    /**
     * Intent extra keys. USER_ID is required (0 builds nothing), INDEX picks the first tab shown,
     * and COUNTS_BEAN carries tab counts for one's own profile.
     */
    public static final String USER_ID = "USER_ID";
    public static final String INDEX = "INDEX";
    public static final String COUNTS_BEAN = "COUNTS_BEAN";
    private ImageView  mImageView;
    private TextView mIdTv;
    private TextView mIndustryTv;//动漫-教育行业
    private TextView mNickTv;
    private TextView mAttentionTv;
    private TextView mSignTv;

    private ImageView mSexIv;

    private TextView mLiveTv;
    private RelativeLayout mOtherDataRl;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Whether the logged-in user follows this profile. It decides the follow button's look and
     * whether a click follows or unfollows.
     */
    private boolean isConcern;

    private long mUserId ;

    private MineModel mMineModel;

    /**
     * Room opened by mLiveTv. It stays 0 until initOthersView sets it, and onClick ignores 0.
     */
    private long mRoomId;

    /**
     * getIntent already stores userId; it is written again here with the same value. The counts
     * bean may be null and is read back with getSerializableExtra in onCreate.
     */
    public static void startSelf(Context context, long userId, int index, VideoCountsBean videoCountsBean) {
        Intent intent = getIntent(context, userId);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(INDEX, index);
        intent.putExtra(COUNTS_BEAN,videoCountsBean);
        context.startActivity(intent);
    }

    /**
     * Opens on the first tab with no counts, so tabs on one's own profile show plain titles.
     */
    public static void startSelf(Context context, long userId) {
        startSelf(context, userId,0,null);
    }

    /**
     * Sets only the user id, so the tab index defaults to 0 and there are no counts.
     */
    public static Intent getIntent(Context context, long userId) {
        Intent intent = new Intent(context, OtherDataActivity.class);
        intent.putExtra(USER_ID, userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_data);
        // 0 is the default when the extra is missing, and the whole setup below is then skipped,
        // leaving only the bare layout.
        mUserId = getIntent().getLongExtra(USER_ID, 0);

        if (mUserId != 0) {
            // Loading overlay 48 dp below the action bar. Each later path has to hide it.
            showViewBelowActionBar(R.layout.group_view_loading, VLUtils.dip2px(48));

            isConcern = false;

            mMineModel = getModel(MineModel.class);

            mOtherDataRl = findViewById(R.id.otherDataRl);

            ImageView leftReturn = findViewById(R.id.leftReturnIv);
            leftReturn.setOnClickListener(this);

            mTabLayout = findViewById(R.id.tabLayout);
            mViewPager = findViewById(R.id.viewPager);

            mImageView = findViewById(R.id.imageView);
            mIdTv = findViewById(R.id.idTv);
            mIndustryTv = findViewById(R.id.industyTv);
            mNickTv = findViewById(R.id.nickTv);
            mAttentionTv = findViewById(R.id.attentionTv);
            mSignTv = findViewById(R.id.signTv);

            mSexIv = findViewById(R.id.sexIv);

            mLiveTv = findViewById(R.id.liveTv);

            mAttentionTv.setOnClickListener(this);

            mLiveTv.setOnClickListener(this);

            VideoCountsBean videoCountsBean = (VideoCountsBean)getIntent().getSerializableExtra(COUNTS_BEAN);

            // One's own profile is built from local data with no request. Anyone else, or any
            // profile when nobody is logged in, is fetched from the server.
            if (I90FrogsAppliaction.getInstance().getLoginUser() != null) {

                if (mUserId == I90FrogsAppliaction.getInstance().getLoginUser().getId()) {
                    initSelfView(videoCountsBean);
                } else {
                    getWyhUser();
                }
            }else {
                getWyhUser();
            }
        }
    }

    /**
     * On success the header is filled before the tabs are built. The loading view is hidden on
     * both success and error, but a null result leaves the tabs unbuilt.
     */
    private void getWyhUser(){
        mMineModel.getAPIHandler(WyhUserHandler.class).getWyhUser(mUserId, new I90RPCCallbackHandler<GetWyhUserInfo>(this) {
            @Override
            protected void handleResult(GetWyhUserInfo result) {

                hideView(R.layout.group_view_loading);

                if (result!=null){

                    updateUi(result.getWyhUser());

                    initOthersView(result);

                }
            }

            @Override
            protected void handleError(RPCException e) {
                super.handleError(e);

                hideView(R.layout.group_view_loading);
            }
        });
    }

    /**
     * Counts come from the passed bean when present: for example, counts 3, 1 and 5 give "视频(3)",
     * "参与(1)" and "收藏(5)". initConcernUi is not called here, so the follow button keeps its layout
     * state.
     */
    private void initSelfView(VideoCountsBean videoCountsBean) {
        hideView(R.layout.group_view_loading);

        List<Fragment> fragments = new ArrayList<>();
        String[] titles;
        fragments.add(OtherVideosFragment.newInstance(mUserId));
        fragments.add(ParticipateInFragment.newInstance(mUserId));
        fragments.add(CollectFragment.newInstance());

        if(videoCountsBean!=null){

             titles = new String[]{String.format("视频(%s)",videoCountsBean.getVideoCnt()),
                    String.format("参与(%s)",videoCountsBean.getParticipateInCnt()),String.format("收藏(%s)",videoCountsBean.getStoreCnt())};

        }else {
             titles = new String[]{"视频","参与","收藏"};
        }

        // The header uses the logged-in user, which is non-null on this path because onCreate
        // checked it.
        updatePortraitAndGender(I90FrogsAppliaction.getInstance().getLoginUser());

        I90PagerAdapter i90PagerAdapter = new I90PagerAdapter(getSupportFragmentManager());
        i90PagerAdapter.setFragments(fragments);
        i90PagerAdapter.setTitles(titles);

        // The offscreen limit equals the tab count, so all three fragments stay alive and keep
        // their loaded lists while the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(i90PagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // The index defaults to 0. getTabAt gives null for an index past the last tab, and the
        // null check then leaves the pager on its first page.
        int index = getIntent().getIntExtra(INDEX,0);

        if(index<=fragments.size()){
            TabLayout.Tab tab = mTabLayout.getTabAt(index);
            if(tab!=null){
                tab.select();
            }
        }
    }

    /**
     * Tab titles use the response counts. Follow state, room id and live visibility are applied
     * inside the same index check, so they are set only when the index passes it.
     */
    private void initOthersView(GetWyhUserInfo result){

        if(result!=null){

            List<Fragment> fragments = new ArrayList<>();
            String[] titles = new String[]{String.format("视频(%s)",result.getVideoCnt()),
                    String.format("参与(%s)",result.getPartakeCnt()),String.format("直播课(%s)",result.getLiveheraldCnt())};
            fragments.add(OtherVideosFragment.newInstance(mUserId));
            fragments.add(ParticipateInFragment.newInstance(mUserId));
            fragments.add(MineLiveLessionFragment.newInstance("我的预告",mUserId));
            I90PagerAdapter i90PagerAdapter = new I90PagerAdapter(getSupportFragmentManager());
            i90PagerAdapter.setFragments(fragments);
            i90PagerAdapter.setTitles(titles);

            mViewPager.setOffscreenPageLimit(fragments.size());
            mViewPager.setAdapter(i90PagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);


            int index = getIntent().getIntExtra(INDEX,0);

            if(index<=fragments.size()){
                TabLayout.Tab tab = mTabLayout.getTabAt(index);
                if(tab!=null){
                    tab.select();
                }

                isConcern = result.isConcern();

                initConcernUi();

                mRoomId = result.getLiveRoomId();

                // The live button shows only while the user is live; its room id is taken just
                // above.
                mLiveTv.setVisibility(result.isLiving() ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * Draws mAttentionTv from isConcern. It is called after every change to the flag, so the text
     * and style follow it.
     */
    private void initConcernUi(){

        if(isConcern){
            mAttentionTv.setBackgroundResource(R.drawable.bg_white_corners22);
            mAttentionTv.setTextColor(0xFFEBEBE8);
            mAttentionTv.setText("已关注");
        }
        else {
            mAttentionTv.setBackgroundResource(R.drawable.bg_yellow_corners22);
            mAttentionTv.setTextColor(0xFF011321);
            mAttentionTv.setText("+ 关注");
        }

    }

    /**
     * A null user leaves the header as laid out.
     */
    private void updateUi(WyhUser wyhUser){

        if(wyhUser!=null){
            updatePortraitAndGender(wyhUser);
        }
    }

    /**
     * Gender chooses the background and icon, and any other value gets a third background and
     * keeps the layout's icon. wyhUser must be non-null, which both callers ensure.
     */
    private void updatePortraitAndGender(WyhUser wyhUser){
        if (Gender.male.equals(wyhUser.getGender())) {
            mOtherDataRl.setBackgroundResource(R.drawable.ic_bg_female);
            mSexIv.setImageResource(R.drawable.ic_male1);
        }else if (Gender.female.equals(wyhUser.getGender())) {
            mOtherDataRl.setBackgroundResource(R.drawable.ic_bg_male);
            mSexIv.setImageResource(R.drawable.ic_female1);
        }
        else {
            mOtherDataRl.setBackgroundResource(R.drawable.ic_bg_unlogin);
        }

        getModel(I90GlideModel.class).loadCircleImage(this, wyhUser.getHeadIconUrl(), mImageView,"@!user-icon-mid1");

        mNickTv.setText(wyhUser.getNickname());
        mIdTv.setText(String.format("ID %s", wyhUser.getId()));

        // Industry text is shown only when both names are present: industry A and job B give
        // "A-B".
        if(VLUtils.stringIsNotEmpty(wyhUser.getJobCatName())&&VLUtils.stringIsNotEmpty(wyhUser.getIndustryName())){
            mIndustryTv.setText(String.format("%s-%s",wyhUser.getIndustryName(),wyhUser.getJobCatName()));
        }

        // The sign label is only ever made visible here, never hidden.
        if(LiveHostType.SIGN.equals(wyhUser.getLiveType())){
            mSignTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftReturnIv:
                finish();
                break;
            case R.id.attentionTv:
                // Following needs a login. Without one, the login screen opens and the click does
                // nothing else.
                if(I90FrogsAppliaction.getInstance().getLoginUser() == null){
                    LoginActivity.startSelf(this);
                    return;
                }
                if (isConcern) {
                    cancelConcern();
                } else {
                    concern();
                }
                break;
            case R.id.liveTv:
                // 0 means no room is known yet, so nothing opens.
                if(mRoomId!=0){
                    RoomActivity.startSelf(this,mRoomId);
                }
                break;
        }
    }

    /**
     * The flag flips only on a non-null result, so a failed request keeps the current state. The
     * new state is broadcast under message 1008 after the button is redrawn.
     */
    private void concern() {
        if(mUserId!=0){
            mMineModel.getAPIHandler(WyhUserHandler.class).careAboutWyhUser(mUserId, new I90RPCCallbackHandler<CareAboutUserResult>(this) {
                @Override
                protected void handleResult(CareAboutUserResult result) {
                    if(result!=null){

                        showToast("关注成功");

                        isConcern = true;

                        initConcernUi();

                        broadcastMessage(1008,isConcern,null);

                    }
                }
            });
        }

    }

    /**
     * Mirrors concern: a non-null result clears the flag, redraws the button and broadcasts false
     * under message 1008.
     */
    private void cancelConcern(){
        if(mUserId!=0){
            mMineModel.getAPIHandler(WyhUserHandler.class).cancleCareAboutWyhUser(mUserId, new I90RPCCallbackHandler<CareAboutUserResult>(this) {
                @Override
                protected void handleResult(CareAboutUserResult result) {
                    if(result!=null){

                        showToast("取消关注成功");

                        isConcern = false;

                        initConcernUi();
                        broadcastMessage(1008,isConcern,null);

                    }
                }
            });
        }
    }
}
