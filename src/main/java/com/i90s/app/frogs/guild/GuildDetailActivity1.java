/*
 * Shows one work union, fetched by id, and lets the viewer open its member list, its chairman's
 * profile and its album, or apply to join it. onCreate reads the id from the launching intent,
 * binds the views and requests the union through WorkUnionHandler. The callback stores the
 * viewer's role id and fills every section in initUi, hiding any section whose data is empty.
 * Clicks are routed by view id in onClick. Applying checks the logged-in user's profile flag and
 * opens either resume editing or the apply preview, and both report back through mResultListener.
 */
package com.i90s.app.frogs.guild;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.union.WorkUnion;
import com.i90.app.model.wyh.union.WorkUnionRole;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.GetWorkUnion;
import com.i90.wyh.web.dto.WorkUnionPhotoContent;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;
import com.i90s.app.frogs.I90Common;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FlowLayout;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.IntroImageActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.i90s.app.frogs.common.AlbumAdapter;
import com.i90s.app.frogs.common.AlbumItemData;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.guild.album.GuildAlbumListActivity;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.resume.ResumeEditActivity;
import com.i90s.app.frogs.resume.ResumePreviewActivity;
import com.i90s.app.frogs.view.I90GridView;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

public class GuildDetailActivity1 extends I90FrogsActivity implements View.OnClickListener {

    /**
     * Request code that startSelf uses when it launches this screen for a result, so the caller
     * can match the reply.
     */
    public static final int REQUESTCODE = 1001;
    private TextView mNameTv;
    private TextView mNickTv;
    private TextView mIdTv;
    private TextView mApplyTv;
    private TextView mIntroductionTv;
    private I90GlideModel mGlideModel;
    private ImageView mImageView;
    private ImageView mPortRaitIv;
    private I90FlowLayout mI90FlowLayout;
    private BannerView mBannerView;
    private TextView mMembersTv;
    private RelativeLayout mImageViewRl;
    private RelativeLayout mGuildAlbumRl;
    private RelativeLayout mGuildIntroductionRL;
    private AlbumAdapter<WorkUnionPhotoContent> mAlbumAdapter;

    private LinearLayout mContainer;
    private GuildModel mGuildModel;
    /**
     * Built from the role id of the last successful fetch. It stays null until then, which keeps
     * member-list clicks inert before data arrives.
     */
    private WorkUnionRole mWorkUnionRole;
    /**
     * Taken from the fetched union, not from the intent. It stays 0 until initUi runs, so album
     * and apply clicks made earlier pass 0.
     */
    private int mWorkUnionId;
    /**
     * The viewer's role in this union as the server reports it. initUi treats 0 as not yet a
     * member.
     */
    private int mRoleId;
    private WyhUserBaseShowInfo mWyhUserBaseShowInfo;

    /**
     * Registers the listener on the launching activity before starting this screen for
     * REQUESTCODE, so the result is delivered to that listener.
     */
    public static void startSelf(VLActivity VLActivity, int workUnionId, VLActivity.VLActivityResultListener resultListener) {
        VLActivity.setActivityResultListener(resultListener);
        VLActivity.startActivityForResult(getIntent(VLActivity, workUnionId), REQUESTCODE);
    }

    /**
     * Stores the id under the key from GuildAppliesListActivity, the same key onCreate reads back
     * with a default of 0.
     */
    public static Intent getIntent(Context context, int workUnionId) {
        Intent intent = new Intent(context, GuildDetailActivity1.class);
        intent.putExtra(GuildAppliesListActivity.WORKUNION_ID, workUnionId);
        return intent;
    }

    /**
     * 申请返回
     */
    private VLActivity.VLActivityResultListener mResultListener = new VLActivity.VLActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            // A successful resume edit sets the cached login user's profile flag to 1. The next
            // apply click then goes straight to the preview instead of the dialog.
            if (requestCode == ResumeEditActivity.REQUESTCODE && resultCode == RESULT_OK) {
                I90FrogsAppliaction.getInstance().getLoginUser().setHasProfile((byte) 1);
            } else if (requestCode == ResumePreviewActivity.REQUESTCODE && resultCode == ResumePreviewActivity.APPLY_OK) {//申请成功,刷新页面
                initApplyUi(true);
                setResult(RESULT_OK);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_detail1);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "公会");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        // If the extra is missing the id is 0. In that case no views are bound, no listeners are
        // set and nothing is fetched, so only the title bar works.
        int workUnionId = getIntent().getIntExtra(GuildAppliesListActivity.WORKUNION_ID, 0);
        if (workUnionId != 0) {
            mGuildModel = getModel(GuildModel.class);
            mGlideModel = getModel(I90GlideModel.class);
            mNameTv = findViewById(R.id.nameTv);
            mNickTv = findViewById(R.id.nickTv);
            mIdTv = findViewById(R.id.idTv);
            mApplyTv = findViewById(R.id.applyTv);
            mIntroductionTv = findViewById(R.id.introductionTv);
            mImageView = findViewById(R.id.imageView);
            mPortRaitIv = findViewById(R.id.portRaitIv);
            mI90FlowLayout = findViewById(R.id.flowLayout);
            mBannerView = findViewById(R.id.bannerView);
            mMembersTv = findViewById(R.id.guildMembersTv);
            mImageViewRl = findViewById(R.id.imageViewRl);
            //公会成员
            RelativeLayout guildMembersRl = findViewById(R.id.guildMembersRl);
            //会长
            RelativeLayout presidentRl = findViewById(R.id.presidentRl);
            //公会相册
            mGuildAlbumRl = findViewById(R.id.guildAlbumRl);
            //公会简介
            mGuildIntroductionRL = findViewById(R.id.guildIntroductionRL);
            //grid
            I90GridView gridView = findViewById(R.id.gridView);
            //container
            mContainer = findViewById(R.id.container);
            guildMembersRl.setOnClickListener(this);
            presidentRl.setOnClickListener(this);
            mGuildAlbumRl.setOnClickListener(this);
            mApplyTv.setOnClickListener(this);
            mContainer.setOnClickListener(this);
            //album
            mAlbumAdapter = new AlbumAdapter<>(this, "LARGE_PHOTO", MAX_UNION_PIC_SIZE, new AlbumAdapter.OnClickListener() {
                @Override
                public void onAddItemClicked(View view) {

                }

                @Override
                public void onItemClicked(View view, int position) {
                    // The image viewer opens only when the adapter holds items. position indexes
                    // the list that getItemUrls returns.
                    if (mAlbumAdapter.getItemSize() != 0) {
                        IntroImageActivity.startSelf(GuildDetailActivity1.this, mAlbumAdapter.getItemUrls(), position);
                    }
                }
            });
            gridView.setAdapter(mAlbumAdapter);
            gridView.setFocusable(false);
            gridView.setFocusableInTouchMode(false);
            getWorkUnion(workUnionId);
        }
    }

    private void getWorkUnion(final int workunionId) {
        mGuildModel.getAPIHandler(WorkUnionHandler.class).getWorkUnion(workunionId, new I90RPCCallbackHandler<GetWorkUnion>(this) {
            @Override
            protected void handleResult(GetWorkUnion result) {
                // A null result leaves the screen unfilled and mWorkUnionRole null, so the
                // member-row clicks stay inert.
                if (result != null) {
                    mRoleId = result.getRoleId();
                    mWorkUnionRole = new WorkUnionRole();
                    mWorkUnionRole.setId(mRoleId);
                    initUi(result);
                }
            }
        });
    }

    private void initUi(GetWorkUnion getWorkUnion) {
        WorkUnion workUnion = getWorkUnion.getWorkUnion();
        mWorkUnionId = workUnion.getId();
        // The id is formatted with %s, so an id of 42 shows as "公会ID: 42".
        mIdTv.setText(String.format("公会ID: %s", workUnion.getId()));
        mNameTv.setText(workUnion.getName());
        mGlideModel.loadImage(this, workUnion.getLogoPath(), mImageView, "@!user-icon-mid1");
        if (workUnion.getTagList() != null && workUnion.getTagList().size() > 0) {
            mI90FlowLayout.setVisibility(View.VISIBLE);
            initTags(workUnion.getTagList());
        } else {
            mI90FlowLayout.setVisibility(View.GONE);
        }
        if (VLUtils.stringIsEmpty(workUnion.getDescr())) {
            mGuildIntroductionRL.setVisibility(View.GONE);
        } else {
            mIntroductionTv.setText(workUnion.getDescr());
            mGuildIntroductionRL.setVisibility(View.VISIBLE);
        }
        // For example, a member count of 15 shows as "15人".
        mMembersTv.setText(String.format("%s人", getWorkUnion.getWorkUnionMemberNum()));
        initBannerView(getWorkUnion.getIntroducePhotos());
        List<WyhUserBaseViewInfo> wyhUserBaseViewInfos = getWorkUnion.getUserInfos();
        if (wyhUserBaseViewInfos != null && wyhUserBaseViewInfos.size() > 0) {
            mContainer.setVisibility(View.VISIBLE);
            initMembers(wyhUserBaseViewInfos);
        } else {
            mContainer.setVisibility(View.GONE);
        }
        // The chairman info feeds the avatar and name here and is kept for the president-row
        // click.
        mWyhUserBaseShowInfo = getWorkUnion.getChairmanUserInfo();
        mGlideModel.loadCircleImage(this, mWyhUserBaseShowInfo.getHeadIconUrl(), mPortRaitIv, "@!user-icon-mid1");
        mNickTv.setText(mWyhUserBaseShowInfo.getNickname());
        initGuildPhotos(getWorkUnion.getAlbumPhotos());
        //已经是公会成员或会长,无需申请操作
        if ((getWorkUnion.getRoleId() == 0)) {
            mApplyTv.setVisibility(View.VISIBLE);
            initApplyUi(getWorkUnion.isHasApply());
        } else {
            mApplyTv.setVisibility(View.GONE);
        }
    }

    /**
     * true disables the button and shows "已申请"; false enables it and shows "申请".
     */
    private void initApplyUi(boolean isApply) {
        mApplyTv.setEnabled(!isApply);
        mApplyTv.setText(isApply ? "已申请" : "申请");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guildMembersRl:
            // The member row and the avatar strip both open the member list, but only once data
            // has loaded. A logged-out viewer is sent to login instead.
            case R.id.container:
                if (mWorkUnionRole != null) {
                    if (!I90Common.isUserLogin()) {
                        LoginActivity.startSelf(this);
                        break;
                    }
                    GuildMembersListActivity.startSelf(this, mWorkUnionId, GuildAlbumListActivity.TAG_OTHERS, mWorkUnionRole);
                }
                break;
            case R.id.presidentRl:
                if (mWyhUserBaseShowInfo != null) {
                    OtherDataActivity.startSelf(this, mWyhUserBaseShowInfo.getId());
                }
                break;
            case R.id.guildAlbumRl:
                // Passes the union and role ids from the last fetch, or 0 if the fetch has not
                // finished yet.
                GuildAlbumListActivity.startSelf(this, mWorkUnionId, mRoleId, GuildAlbumListActivity.TAG_OTHERS);
                break;
            case R.id.applyTv:
                // A non-zero profile flag opens the preview in apply mode with this union's id and
                // 0 for the other two ids. Otherwise a dialog offers resume editing, and only
                // confirming it opens the editor. Either screen reports back through
                // mResultListener.
                if (I90FrogsAppliaction.getInstance().getLoginUser().getHasProfile() != 0) {
                    ResumePreviewActivity.startSelf(GuildDetailActivity1.this, 0L, mWorkUnionId, 0L, ResumePreviewActivity.TAG_APPLY,mResultListener);
                } else {
                    I90Dialog.showOkCancelDialog(
                            "您尚未有简历,请先完善简历", "去完善", "取消", GuildDetailActivity1.this, new VLResHandler() {
                                @Override
                                protected void handler(boolean b) {
                                    if (b) {
                                        ResumeEditActivity.startSelf(GuildDetailActivity1.this,mResultListener);
                                    }
                                }
                            });
                }
                break;
            default:
                break;
        }
    }


    private void initTags(List<VideoTag> videoTags) {
        // The layout is cleared first so that filling it again does not stack duplicate tags.
        mI90FlowLayout.removeAllViews();
        for (VideoTag videoTag : videoTags) {
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams layoutParams = VLUtils.paramsLinear(LinearLayout.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(24));
            layoutParams.setMargins(0, VLUtils.dip2px(8), VLUtils.dip2px(12), 0);
            textView.setPadding(VLUtils.dip2px(12), 0, VLUtils.dip2px(12), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xFF6E7275);
            textView.setTextSize(15);
            // Each tag is wrapped in hashes, so a tag named "dance" shows as "# dance #".
            textView.setText(String.format("# %s #", videoTag.getName()));
            textView.setBackgroundResource(R.drawable.bg_tags_corners);
            mI90FlowLayout.addView(textView, layoutParams);
        }
    }

    private void initMembers(List<WyhUserBaseViewInfo> wyhUserBaseViewInfos) {
        mContainer.removeAllViews();
        // Only the first seven avatars are shown. With 10 members, 7 images are added, each 44dp
        // square with a 7dp right margin.
        wyhUserBaseViewInfos = wyhUserBaseViewInfos.size() > 7 ? wyhUserBaseViewInfos.subList(0, 7) : wyhUserBaseViewInfos;
        for (WyhUserBaseViewInfo wyhUserBaseViewInfo : wyhUserBaseViewInfos) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams layoutParams = VLUtils.paramsLinear(VLUtils.dip2px(44), VLUtils.dip2px(44));
            layoutParams.setMargins(0, 0, VLUtils.dip2px(7), 0);
            mGlideModel.loadCircleImage(this, wyhUserBaseViewInfo.getHeadIconUrl(), imageView, "@!user-icon-mid1");
            mContainer.addView(imageView, layoutParams);
        }
    }

    /**
     * With photos, the banner shows them. With no photos, the banner is hidden and the logo block
     * gets new fixed params of 86x72dp with a 12dp left and 19dp top margin, replacing its old
     * layout params.
     */
    private void initBannerView(List<WorkUnionPhotoContent> workUnionPhotoContents) {
        if (workUnionPhotoContents != null && workUnionPhotoContents.size() > 0) {
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setWorkUnionPhotoContents(workUnionPhotoContents);
        } else {
            mBannerView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = VLUtils.paramsRelative(VLUtils.dip2px(86), VLUtils.dip2px(72));
            layoutParams.setMargins(VLUtils.dip2px(12), VLUtils.dip2px(19), 0, 0);
            mImageViewRl.setLayoutParams(layoutParams);
            mBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps one union photo as a PHOTO item whose getImageUrl returns that photo's pic path.
     */
    private AlbumItemData<WorkUnionPhotoContent> buildUnionPhotoItemData(final WorkUnionPhotoContent content) {
        return new AlbumItemData<WorkUnionPhotoContent>(AlbumItemData.AlbumItemType.PHOTO, content) {
            @Override
            public String getImageUrl() {
                return content.getPicPath();
            }
        };
    }

    private void initGuildPhotos(List<WorkUnionPhotoContent> workUnionPhotoContents) {
        if (workUnionPhotoContents != null && workUnionPhotoContents.size() > 0) {
            mGuildAlbumRl.setVisibility(View.VISIBLE);
            // The list is pre-sized to the photo count, with one item per photo in server order.
            List<AlbumItemData<WorkUnionPhotoContent>> items = new ArrayList<>(workUnionPhotoContents.size());
            //初始化图片
            for (WorkUnionPhotoContent workUnionPhotoContent : workUnionPhotoContents) {
                items.add(buildUnionPhotoItemData(workUnionPhotoContent));
            }
            // The items are appended to the adapter, which was created with the MAX_UNION_PIC_SIZE
            // cap.
            mAlbumAdapter.addItems(items);
        } else {
            // With no album photos the whole album row is hidden, so its click target disappears
            // as well.
            mGuildAlbumRl.setVisibility(View.GONE);
        }
    }

    /**
     * Photo cap passed to the album adapter in onCreate.
     */
    public static final int MAX_UNION_PIC_SIZE = 6;

}
