/*
 * Shows a guild's home page and keeps it current while the user moves to and from related screens.
 * onCreate wires the views, asks for the user's privileges to decide which rows are shown and
 * clickable, and calls onRefresh for the first home page fetch; pull-to-refresh repeats that
 * fetch. A successful result sets the shared fields mWorkUnion and mWorkUnionRole and fans out
 * through initUi into the header, tag chips, member avatars, notice list and banner. Child screens
 * report back through mResultListener and registered messages reach onMessage; both patch the
 * local fields and redraw only the affected part, with no new fetch.
 */
package com.i90s.app.frogs.guild;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.union.UnionPrivilege;
import com.i90.app.model.wyh.union.WorkUnion;
import com.i90.app.model.wyh.union.WorkUnionNotice;
import com.i90.app.model.wyh.union.WorkUnionRole;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.WorkUnionHomePage;
import com.i90.wyh.web.dto.WorkUnionNoticeContent;
import com.i90.wyh.web.dto.WorkUnionPhotoContent;
import com.i90s.app.frogs.I90FlowLayout;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.i90s.app.frogs.common.I90GuildHandlePopupWindow;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.guild.album.GuildAlbumListActivity;
import com.i90s.app.frogs.share.I90ShareModel;
import com.i90s.app.frogs.share.ShareBean;
import com.i90s.app.frogs.share.ShareDialog;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLListView;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The three interfaces route work back into this class: row and icon clicks go to onClick, notice
 * list item actions go to onAction, and swipe gestures go to onRefresh.
 */
public class GuildDetailActivity extends
        I90FrogsActivity implements View.OnClickListener, VLListView.VLListViewTypeAction , SwipeRefreshLayout.OnRefreshListener{

    /**
     * Caps the avatar row: with 9 members only the first 7 get an image view.
     */
    private final static int MAXSHOWMEMBERS=7;
    private I90GlideModel mGlideModel;
    private TextView mMembersTv,mIdTv,mApplyCountTv,mLookMoreNoticesTv;
    private ImageView mImageView;
    private VLListView mListView;
    private View mRightIv;
    private I90FlowLayout mI90FlowLayout;
    private BannerView mBannerView;
    private GuildModel mGuildModel;
    private I90ShareModel mShareModel;

    private TextView mNameTv;
    private LinearLayout mContainer;
    private WorkUnion mWorkUnion;
    /**
     * Local copy of the notices that initNoticeUi renders from; it is refilled on each home page
     * load and patched in place by notice edit results.
     */
    private List<WorkUnionNoticeContent> mWorkUnionNoticeContents=new ArrayList<>();
    private List<WorkUnionPhotoContent> mWorkUnionPhotoContents=new ArrayList<>();
    /**
     * Stays null until the privilege request succeeds; only key presence is checked, against
     * JurisdictionsConstants values.
     */
    private Map<Integer, UnionPrivilege> mUnionPriviege;
    /**
     * Replaced by the server's list on each load, then grown or shrunk by onMessage so the avatar
     * row can be rebuilt without a fetch.
     */
    private List<WyhUserBaseViewInfo> mWyhUserBaseViewInfos=new ArrayList<>();
    private WorkUnionRole mWorkUnionRole;
    /**
     * Kept as fields so onMessage can adjust the displayed numbers by one instead of reloading.
     */
    private int mApplyCount,mMembersCount;
    private SwipeRefreshLayout refreshLayout;

    private FrameLayout mImageViewFl;
    /**
     * Passes no extras; the screen loads all of its data itself.
     */
    public static void startSelf(Context context){
        Intent intent = new Intent(context,GuildDetailActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_detail);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar,"公会");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
       // The models are fetched before the privilege request and onRefresh below, both of which
       // use them.
       mGuildModel = this.getModel(GuildModel.class);
        mShareModel = this.getModel(I90ShareModel.class);
        mGlideModel=this.getModel(I90GlideModel.class);
        mNameTv = findViewById(R.id.nameTv);
        mMembersTv = findViewById(R.id.guildMembersTv);
        mIdTv = findViewById(R.id.idTv);
        mApplyCountTv = findViewById(R.id.applyCountTv);
        mImageView = findViewById(R.id.imageView);
        mI90FlowLayout = findViewById(R.id.flowLayout);
        mLookMoreNoticesTv=findViewById(R.id.lookMoreNoticesTv);
        mBannerView=findViewById(R.id.bannerView);
        mImageViewFl=findViewById(R.id.imageViewRl);
        refreshLayout=findViewById(R.id.refreshLayout);

        /*下拉进度条的颜色变化*/
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Swipe gestures call onRefresh, the same method the end of onCreate calls for the first
        // load.
        refreshLayout.setOnRefreshListener(this);

        // The right icon stays hidden until a home page result arrives, since its popup reads
        // mWorkUnion and mWorkUnionRole.
        mRightIv=I90FrogsTitleBar.setRightIcon(titleBar, R.drawable.ic_right_more, this);
        mRightIv.setVisibility(View.GONE);

        LinearLayout  introductionLL = findViewById(R.id.introductionLL);
        LinearLayout  albumLL= findViewById(R.id.albumLL);
        LinearLayout  applyLL=findViewById(R.id.applyLL);
        LinearLayout  logsLL=findViewById(R.id.logsLL);
        RelativeLayout guildMembersRl=findViewById(R.id.guildMembersRl);
        ImageView noticeRightIv=findViewById(R.id.noticeRightIv);
        final RelativeLayout guildNoticeRl=findViewById(R.id.guildNoticeRl);
        mContainer=findViewById(R.id.container);
        mListView = findViewById(R.id.listView);
        // No divider or selector highlight, sized to its content, and unable to take focus.
        mListView.listView().setDivider(null);
        mListView.listView().setSelector(android.R.color.transparent);
        mListView.listView().setWrapContent(true);
        mListView.setVLListViewTypeAction(this);
        mListView.listView().setFocusable(false);
        mListView.listView().setFocusableInTouchMode(false);


        // These rows are always clickable; the notice row only gets its listener in the privilege
        // callback below.
        introductionLL.setOnClickListener(this);
        albumLL.setOnClickListener(this);
        applyLL.setOnClickListener(this);
        logsLL.setOnClickListener(this);
        mLookMoreNoticesTv.setOnClickListener(this);
        mContainer.setOnClickListener(this);
        guildMembersRl.setOnClickListener(this);

        // The map is read only when the request succeeds. With addWorkUnionNotice the notice row
        // becomes clickable and shows its arrow. The logs and apply rows are shown or hidden by
        // their own keys. On failure all three keep their layout defaults.
        mGuildModel.getPrivileges(new VLAsyncHandler<Object>(this, 0) {
            @Override
            protected void handler(boolean b) {
                if(b){
                    mUnionPriviege= (Map<Integer, UnionPrivilege>)getParam();
                    if(mUnionPriviege.containsKey(JurisdictionsConstants.addWorkUnionNotice)){
                       guildNoticeRl.setOnClickListener(GuildDetailActivity.this);
                        noticeRightIv.setVisibility(View.VISIBLE);
                    }
                    logsLL.setVisibility(mUnionPriviege.containsKey(JurisdictionsConstants.getWorkUnionLogs)?View.VISIBLE:View.GONE);
                    applyLL.setVisibility(mUnionPriviege.containsKey(JurisdictionsConstants.getWorkUnionApplyList)?View.VISIBLE:View.GONE);
                }
            }
        });

        // Registering both ids is what lets onMessage receive them.
        registerMessageIds(1009);
        registerMessageIds(1010);
        // First load goes through the same path as a swipe refresh.
        onRefresh();
    }

    /**
     * 获取公会首页的数据
     */
    private void getWorkUnionHomePage(){
        // Both the result and error paths stop the spinner. A null result leaves the screen
        // untouched, so on the first load the right icon stays hidden.
        mGuildModel.getAPIHandler(WorkUnionHandler.class).getWorkUnionHomePage(new I90RPCCallbackHandler<WorkUnionHomePage>(this) {
            @Override
            protected void handleResult(WorkUnionHomePage _result) {
                refreshLayout.setRefreshing(false);
                if (_result!=null){
                    // The role is stored before initUi because the popup, the album row and the
                    // members list all read it later.
                    mWorkUnionRole=_result.getRole();
                    initUi(_result);
                    mRightIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void handleError(RPCException _error) {
                super.handleError(_error);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initUi(WorkUnionHomePage workUnionHomePage){
        // Counts come first, then the header, the members, the notices and the photos, each drawn
        // by its own helper.
        mApplyCount=workUnionHomePage.getWorkUnionApplyNum();
        mApplyCountTv.setText(String.valueOf(mApplyCount));
        mMembersCount=workUnionHomePage.getWorkUnionMemberNum();
        mMembersTv.setText(String.valueOf(mMembersCount+"人"));
        mWorkUnion=workUnionHomePage.getWorkUnion();
        initWorkunionId(mWorkUnion);
        // The server list object becomes the field itself, so later onMessage changes edit this
        // list.
        mWyhUserBaseViewInfos=workUnionHomePage.getUserInfos();
        if(mWyhUserBaseViewInfos.size()>0){
            mContainer.setVisibility(View.VISIBLE);
            initMembers(mWyhUserBaseViewInfos);
        }else {
            mContainer.setVisibility(View.GONE);
        }
        // Clearing before addAll keeps notices from piling up across refreshes.
        mWorkUnionNoticeContents.clear();
        mWorkUnionNoticeContents.addAll(workUnionHomePage.getNotices());
        initNoticeUi(mWorkUnionNoticeContents);
        mWorkUnionPhotoContents.addAll(workUnionHomePage.getPhotoContentList());
        // The banner is fed the result's own photo list, not the field.
        initBannerView(workUnionHomePage.getPhotoContentList());
    }

    private void initWorkunionId(WorkUnion workUnion){
        // Fills the header: id text, name, and the logo with 4dp rounded corners.
        mIdTv.setText(String.format("公会ID:%s",workUnion.getId()));
        mNameTv.setText(workUnion.getName());
        mGlideModel.loadCornersImage(this,workUnion.getLogoPath(),VLUtils.dip2px(4),mImageView,"@!user-icon-mid1");
        // The tag row appears only for a non-null, non-empty tag list.
        if(workUnion.getTagList()!=null&&workUnion.getTagList().size()>0){
            mI90FlowLayout.setVisibility(View.VISIBLE);
            initTags(workUnion.getTagList());
        }else {
            mI90FlowLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        // The right icon is handled apart; every other view is dispatched by its id.
        if(v==mRightIv){
            // Nothing happens until a home page result has supplied the role.
            if(mWorkUnionRole!=null) {
                // The share values are captured once when the popup opens: guild id, empty title
                // args, the guild name as description arg, and a share URI for the logo.
                final long dataId = mWorkUnion.getId();
                final Object[] titleArgs = new Object[0];
                final Object[] descrArgs = new Object[]{mWorkUnion.getName()};
                final String dataIcon = mGlideModel.getShareUri(mWorkUnion.getLogoPath(), "@!user-icon-mid1");

                // The popup receives the role id and calls back into edit or share; it is anchored
                // on mApplyCountTv below.
                new I90GuildHandlePopupWindow(this, mWorkUnionRole.getId(), new I90GuildHandlePopupWindow.onClick() {
                    @Override
                    public void edit(View v) {
                        // Passes whether the logged-in user's hasProfile is non-zero; the edited
                        // guild returns through mResultListener under
                        // CreateGuildActivity.REQUSETCODE.
                        CreateGuildActivity.startSelf(GuildDetailActivity.this,mWorkUnion,I90FrogsAppliaction.getInstance().getLoginUser().getHasProfile()!=0,mResultListener);
                    }

                    @Override
                    public void share(View v) {
                        if (mWorkUnion!=null){

                            // Each option dismisses the dialog first. The WeChat friend share uses
                            // getShareBean and the timeline share uses getWXTimelineShareBean.
                            // WeChat handlers pass false, so a success shows no toast, while QQ
                            // and Qzone pass true.
                            final ShareDialog shareDialog = new ShareDialog(GuildDetailActivity.this);
                            shareDialog.setOnShareDialogListener(new ShareDialog.OnShareDialogListener() {
                                @Override
                                public void wxShare() {
                                    shareDialog.dismiss();
                                    ShareBean shareBean = ShareBean.getShareBean("workunion",dataId,dataIcon,titleArgs,descrArgs);
                                    mShareModel.share2WeiXin(shareBean,getVLAsyncHandler(false));
                                }

                                @Override
                                public void wxRoomShare() {
                                    shareDialog.dismiss();
                                    ShareBean shareBean = ShareBean.getWXTimelineShareBean("workunion",dataId,dataIcon,titleArgs,descrArgs);
                                    mShareModel.share2WeiXin(shareBean,getVLAsyncHandler(false));
                                }

                                @Override
                                public void qqShare() {
                                    shareDialog.dismiss();
                                    ShareBean shareBean = ShareBean.getShareBean("workunion",dataId,dataIcon,titleArgs,descrArgs);
                                    mShareModel.qqShare(GuildDetailActivity.this,shareBean,getVLAsyncHandler(true));
                                }

                                @Override
                                public void qqRoomShare() {
                                    shareDialog.dismiss();
                                    ShareBean shareBean = ShareBean.getShareBean("workunion",dataId,dataIcon,titleArgs,descrArgs);
                                    mShareModel.qzoneShare(GuildDetailActivity.this,shareBean,getVLAsyncHandler(true));
                                }

                                @Override
                                public void weiboShare() {
                                    shareDialog.dismiss();
                                    // This option only shows a toast; nothing is shared.
                                    showToast("暂未开放");
                                }

                                @Override
                                public void copyUrl() {
                                    shareDialog.dismiss();
                                    ShareBean shareBean = ShareBean.getShareBean("workunion",dataId,dataIcon,titleArgs,descrArgs);
                                    // Puts the web URL built from "LINK" and the share bean on the
                                    // clipboard as plain text.
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("text", mShareModel.getWebUrl("LINK",shareBean)));
                                    showToast("已复制");
                                }
                            });
                            shareDialog.show();
                        }
                    }
                }).show(mApplyCountTv);
            }
        }else {
            // Each target gets the guild id, or 0 when no home page has loaded yet.
            switch (v.getId()){
                case R.id.introductionLL:
                    GuildIntroductionActivity.startSelf(this,mWorkUnion,mResultListener);
                    break;
                case R.id.albumLL:
                    // The album opens only once the role is known.
                    if(mWorkUnionRole!=null) {
                        GuildAlbumListActivity.startSelf(this,mWorkUnion!=null?mWorkUnion.getId():0,mWorkUnionRole.getId(), GuildAlbumListActivity.TAG_MINE);
                    }
                    break;
                // The header row and the avatar container open the same members list, passing
                // TAG_MINE and the role, which may still be null.
                case R.id.guildMembersRl:
                case R.id.container:
                    GuildMembersListActivity.startSelf(this,mWorkUnion!=null?mWorkUnion.getId():0, GuildAlbumListActivity.TAG_MINE,mWorkUnionRole);
                    break;
                case R.id.logsLL:
                    GuildLogsListActivity.startSelf(this,mWorkUnion!=null?mWorkUnion.getId():0);
                    break;
                case R.id.applyLL:
                    GuildAppliesListActivity.startSelf(this,mWorkUnion!=null?mWorkUnion.getId():0);
                    break;
                // Reachable only when the privilege callback set this listener. It passes a null
                // notice, unlike onAction, which passes an existing one.
                case R.id.guildNoticeRl:
                    AddNoticeActivity.startSelf(this,null, mWorkUnion!=null?mWorkUnion.getId():0,mResultListener);
                    break;
                case R.id.lookMoreNoticesTv:
                    GuildNoticesListActivity.startSelf(this,mWorkUnion!=null?mWorkUnion.getId():0);
                    break;
            }

        }
    }
    @SuppressLint("SetTextI18n")
    private void initTags(List<VideoTag> videoTags){
        // Cleared first so that repeat calls, such as after an edit result, do not add chips
        // twice.
        mI90FlowLayout.removeAllViews();
        for (VideoTag videoTag:videoTags){
            TextView textView=new TextView(this);
            // Each chip is wrap width and 24dp tall, with 8dp top and 12dp right margins and 12dp
            // side padding. Tag "abc" shows as "# abc #".
            LinearLayout.LayoutParams params=VLUtils.paramsLinear(ViewGroup.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(24));
            params.setMargins(0,VLUtils.dip2px(8),VLUtils.dip2px(12),0);
            textView.setPadding(VLUtils.dip2px(12),0,VLUtils.dip2px(12),0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(-9538955);
            textView.setTextSize(15);
            textView.setText("# "+videoTag.getName()+" #");
            textView.setBackgroundResource(R.drawable.bg_tags_corners);
            mI90FlowLayout.addView(textView,params);
        }
    }

    private void initMembers(List<WyhUserBaseViewInfo> wyhUserBaseViewInfos){
        // Rebuilt from scratch on each load and after each membership message.
        mContainer.removeAllViews();
        List<WyhUserBaseViewInfo> dataList;
       // subList returns a view of the first seven entries, not a copy.
       if(wyhUserBaseViewInfos.size()>MAXSHOWMEMBERS) {
           dataList = wyhUserBaseViewInfos.subList(0, MAXSHOWMEMBERS);
       }else{
           dataList=wyhUserBaseViewInfos;
       }

        for (WyhUserBaseViewInfo wyhUserBaseViewInfo:dataList){
            ImageView imageView=new ImageView(this);
            // 44dp square avatars with a 7dp gap to the right.
            LinearLayout.LayoutParams params=VLUtils.paramsLinear(VLUtils.dip2px(44),VLUtils.dip2px(44));
            params.setMargins(0,0,VLUtils.dip2px(7),0);
            mGlideModel.loadCircleImage(this,wyhUserBaseViewInfo.getHeadIconUrl(), imageView, "@!user-icon-mid1");
            mContainer.addView(imageView,params);
        }
    }

    private void initNoticeUi(List<WorkUnionNoticeContent> workUnionNoticeContents){
        // An empty list only hides the "more" link; the list view keeps whatever it last showed.
        if(workUnionNoticeContents.size()>0){
            mLookMoreNoticesTv.setVisibility(View.VISIBLE);
            List<WorkUnionNoticeContent> dataList;
            // At most three notices are shown: with five, indexes 0 to 2 appear.
            dataList =workUnionNoticeContents.size()>3?workUnionNoticeContents.subList(0, 3):workUnionNoticeContents;
            mListView.dataClear();
            mListView.dataAddListTail(NoticeType.class,dataList);
            mListView.dataCommit(2);
        }else {
            mLookMoreNoticesTv.setVisibility(View.GONE);
        }
    }
    /**
     * Both branches give the logo frame a 72dp square. With photos it sits below the banner;
     * without them it gets 19dp top and left margins and the banner is hidden.
     */
    private void initBannerView(List<WorkUnionPhotoContent> workUnionPhotoContents){
        if (workUnionPhotoContents!=null&&workUnionPhotoContents.size()>0){
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setWorkUnionPhotoContents(workUnionPhotoContents);
            // The logo frame goes back below the banner, as the layout places it.
            RelativeLayout.LayoutParams params=VLUtils.paramsRelative(VLUtils.dip2px(72),VLUtils.dip2px(72));
            params.addRule(RelativeLayout.BELOW,R.id.bannerView);
            mImageViewFl.setLayoutParams(params);
        }else {
            RelativeLayout.LayoutParams params=VLUtils.paramsRelative(VLUtils.dip2px(72),VLUtils.dip2px(72));
            params.setMargins(VLUtils.dip2px(19),VLUtils.dip2px(19),0,0);
            mImageViewFl.setLayoutParams(params);
            mBannerView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onAction(int action, int position, Object... args) {
       // Action 0 comes from a notice row with its content in args[0]. It is copied into a
       // WorkUnionNotice carrying the guild id (0 if not loaded) and opened for editing; the
       // result comes back through mResultListener.
       if(action==0){
           WorkUnionNoticeContent workUnionNoticeContent = (WorkUnionNoticeContent) args[0];
           WorkUnionNotice workUnionNotice=new WorkUnionNotice();
           workUnionNotice.setContent(workUnionNoticeContent.getContent());
           workUnionNotice.setTitle(workUnionNoticeContent.getTitle());
           workUnionNotice.setWorkUnionId(mWorkUnion==null?0:mWorkUnion.getId());
           workUnionNotice.setId(workUnionNoticeContent.getNoticeId());
          AddNoticeActivity.startSelf(this,workUnionNotice, mWorkUnion!=null?mWorkUnion.getId():0,mResultListener);
       }
    }

    @Override
    public void onMessage(int msgId, Object msgParam) {
        super.onMessage(msgId, msgParam);
        // The apply count drops by one even when msgParam is null. Only a non-null user is
        // appended to the member list, redrawn, and counted.
        switch (msgId) {
            case 1009:
                mApplyCount=--mApplyCount;
                mApplyCountTv.setText(String.valueOf(mApplyCount));
                WyhUserBaseViewInfo wyhUserBaseViewInfo= (WyhUserBaseViewInfo) msgParam;
                if(wyhUserBaseViewInfo!=null){
                    mWyhUserBaseViewInfos.add(wyhUserBaseViewInfo);
                    initMembers(mWyhUserBaseViewInfos);
                    mMembersCount=++mMembersCount;
                    mMembersTv.setText(String.valueOf(mMembersCount+"人"));
                }
                break;
            // The member count drops first. msgParam is unboxed to a long uid, and the first
            // member with that id is removed and the avatars rebuilt. The return right after
            // remove keeps the iterator from advancing over a changed list, which would throw
            // ConcurrentModificationException.
            case 1010:
                mMembersCount=--mMembersCount;
                mMembersTv.setText(String.valueOf(mMembersCount+"人"));
                long uid= (long) msgParam;
                Iterator<WyhUserBaseViewInfo> it = mWyhUserBaseViewInfos.iterator();
                while (it.hasNext()) {
                    WyhUserBaseViewInfo x = it.next();
                    if (x.getId() == uid) {
                        mWyhUserBaseViewInfos.remove(x);
                        initMembers(mWyhUserBaseViewInfos);
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Handles three request codes, each only on RESULT_OK. An introduction result replaces the
     * photos and the guild but redraws only the banner. A notice result merges the notice into the
     * list. A create result replaces the guild and redraws the header, reading the same WORK_UNION
     * key.
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == GuildIntroductionActivity.REQUEST_CODE && resultCode == VLActivity.RESULT_OK) {
                mWorkUnionPhotoContents= (List<WorkUnionPhotoContent>) data.getSerializableExtra(GuildIntroductionActivity.WORK_UNION_PHOTOS);
                mWorkUnion= (WorkUnion) data.getSerializableExtra(GuildIntroductionActivity.WORK_UNION);
                initBannerView(mWorkUnionPhotoContents);
            }else if(requestCode== AddNoticeActivity.REQUESTCODE&& resultCode==VLActivity.RESULT_OK){
                WorkUnionNotice workUnionNotice= (WorkUnionNotice) data.getSerializableExtra(AddNoticeActivity.WORKUNIONNOTICE);
                WorkUnionNoticeContent workUnionNoticeContent=new WorkUnionNoticeContent();
                workUnionNoticeContent.setNoticeId(workUnionNotice.getId());
                workUnionNoticeContent.setTitle(workUnionNotice.getTitle());
                workUnionNoticeContent.setContent(workUnionNotice.getContent());
                // Any entry with the same notice id is replaced at its index. With ids [5,3], a
                // result with id 3 lands at index 1, and contains is then true because that very
                // object is in the list. Id 9 matches nothing in the loop and, unless equals finds
                // it, goes to index 0, giving [9,5,3].
                if(mWorkUnionNoticeContents.size()>0){
                    for(int i=0;i<mWorkUnionNoticeContents.size();i++){
                       if(workUnionNoticeContent.getNoticeId()==mWorkUnionNoticeContents.get(i).getNoticeId()){
                         mWorkUnionNoticeContents.remove(i);
                           mWorkUnionNoticeContents.add(i,workUnionNoticeContent);
                       }
                    }
                    if(!mWorkUnionNoticeContents.contains(workUnionNoticeContent)){
                        mWorkUnionNoticeContents.add(0,workUnionNoticeContent);
                    }
                }else{
                    // With an empty list the notice is simply added.
                    mWorkUnionNoticeContents.add(workUnionNoticeContent);
                }
                initNoticeUi(mWorkUnionNoticeContents);
            }else if (requestCode==CreateGuildActivity.REQUSETCODE&&resultCode==VLActivity.RESULT_OK){
                mWorkUnion= (WorkUnion) data.getSerializableExtra(GuildIntroductionActivity.WORK_UNION);
                initWorkunionId(mWorkUnion);
            }
        }
    };

    /**
     * A failure toasts the handler's getStr() text. A success toasts only when isShowToast is
     * true.
     */
    private VLAsyncHandler<Object> getVLAsyncHandler(final boolean isShowToast) {
        return new VLAsyncHandler<Object>(null, 0) {
            @Override
            protected void handler(boolean isOK) {
                if (!isOK) {
                    showToast(getStr());
                } else {
                    if (isShowToast)
                        showToast("分享成功");
                }
            }
        };
    }

    @Override
    public void onRefresh() {
        getWorkUnionHomePage();
    }
}
