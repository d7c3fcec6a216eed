/*
 * Shows a read-only resume, either the signed-in user's own or another user's. From it a reviewer
 * can accept or reject a work-union application, a viewer can apply to a work union, and the
 * resume's phone can be dialed or the resume shared. Callers start it through the startSelf
 * overloads, which put the user id, work-union id, apply id and a mode tag into the intent.
 * onCreate reads these back to choose which profile request to send and which controls to show.
 * Each profile response goes through updateUi, which keeps the overview for sharing and fills
 * every section. Accept, reject and apply finish the activity with a result once the server
 * returns a non-null answer.
 */
package com.i90s.app.frogs.resume;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.model.Gender;
import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyh.profile.UserEducationExp;
import com.i90.app.model.wyh.profile.UserExperience;
import com.i90.app.model.wyh.profile.UserPhoto;
import com.i90.app.model.wyh.profile.UserProjectExp;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.AddWorkUnionMemberResult;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.ApplyWorkUnionResult;
import com.i90.wyh.web.dto.GetProfileOverview;
import com.i90.wyh.web.dto.ProfileBaseInfo;
import com.i90.wyh.web.dto.RejectWorkUnionApplyResult;
import com.i90.wyh.web.dto.UserProfilePhotoData;
import com.i90.wyh.web.dto.UserProfileVideoData;
import com.i90.wyh.web.dto.UserWorkSituation;
import com.i90.wyh.web.dto.VideoContent;
import com.i90s.app.frogs.FrogsUtils;
import com.i90s.app.frogs.I90FlowLayout;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.IntroImageActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.api.ResourceHandler;
import com.i90s.app.frogs.api.UserProfileHandler;
import com.i90s.app.frogs.api.WorkUnionHandler;
import com.i90s.app.frogs.common.AlbumAdapter;
import com.i90s.app.frogs.common.AlbumItemData;
import com.i90s.app.frogs.common.I90CommonButtonListPopupWindow;
import com.i90s.app.frogs.common.I90LinearLayoutManager;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.guild.GuildAppliesListActivity;
import com.i90s.app.frogs.prototype.GeoData;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.i90s.app.frogs.share.I90ShareModel;
import com.i90s.app.frogs.share.ShareBean;
import com.i90s.app.frogs.share.ShareDialog;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.i90s.app.frogs.view.I90GridView;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.valvodex.common.security.SecurityUtils;

public class ResumePreviewActivity extends I90FrogsActivity implements View.OnClickListener {

	/**
	 * Intent extra keys and the two mode values for TAG. TAG_APPLY makes the apply button visible;
	 * any other value, including TAG_LOOK, hides it.
	 */
	public static String USER_ID = "USER_ID";
	public static String APPLY_ID = "APPLY_ID";
	public static String TAG = "TAG";
	public static String TAG_APPLY = "TAG_APPLY";
	public static String TAG_LOOK = "TAG_LOOK";
	/**
	 * Request code that the four-argument startSelf passes to startActivityForResult.
	 */
	public static int REQUESTCODE = 1020;
	
	/**
	 * Result code set after a successful apply(), as opposed to RESULT_OK, which accept and reject
	 * use. This lets the caller tell the two outcomes apart.
	 */
	public static int APPLY_OK = 1046;
	
	private View mRightIv;
	private Gallery mGallery;
	/**
	 * Key from the loaded base info that the phone button trades for a number in getTel. It stays
	 * null until a profile has loaded, so earlier taps do nothing.
	 */
	private String mTelKey;
	private AlbumAdapter<UserPhoto> mAlbumAdapter;
	private AlbumAdapter<VideoContent> mVideosAdapter;
	/**
	 * These backing lists are shared with the adapters built in onCreate. updateUi appends into
	 * them and then notifies, so the adapters must keep these same list objects.
	 */
	private List<UserExperience> mUserExperiences=new ArrayList<UserExperience>();
	private List<UserProjectExp> mUserProjectExps=new ArrayList<UserProjectExp>();
	private WorkExperienceAdapter mWorkExperienceAdapter;
	private WorkProjectAdapter mWorkProjectAdapter;
	private AlbumGalleryAdapter mGalleryAdapter;
	/**
	 * Portrait picture paths shown in the top gallery. The same list is handed to
	 * IntroImageActivity when a gallery item is tapped.
	 */
	private List<String> mThumbnails=new ArrayList<String>();
	private List<UserEducationExp> mUserEducationExps=new ArrayList<UserEducationExp>();
	private ResumeEducationAdapter mResumeEducationAdapter;
	
	/**
	 * Null until the first profile response arrives. shareResume checks it and does nothing before
	 * then.
	 */
	private GetProfileOverview mResumeOverview;
	/**
	 * Zero means no work-union context. In that case the accept/refuse row stays hidden and
	 * apply() sends nothing.
	 */
	private int mWorkUnionId;
	private long mApplyId;
	private final I90GlideModel mGlideModel = getModel(I90GlideModel.class);
	private final I90ShareModel mShareModel = getModel(I90ShareModel.class);
	
	/**
	 * Starts the activity with no extras, so USER_ID reads as 0 in onCreate and the signed-in
	 * user's own overview is loaded.
	 */
	public static void startSelf(Context context){
		context.startActivity(getIntent(context));
	}
	
	/**
	 * View-only launch for another user: work-union id and apply id are 0, so the accept/refuse
	 * row and the apply button stay hidden. No result listener is set.
	 */
	public static void startSelf(VLActivity activity,long uId){
		startSelf(activity,uId,0,0,TAG_LOOK, null);
	}
	
	/**
	 * Registers the listener on the calling activity before starting for a result. Accept, reject
	 * and apply later report back to that listener through setResult.
	 */
	public static void startSelf(VLActivity activity,long uId,int wId,long apId,String TAG,VLActivity.VLActivityResultListener listener){
		Intent intent = getIntent(activity);
		intent.putExtra(USER_ID, uId);
		intent.putExtra(GuildAppliesListActivity.WORKUNION_ID, wId);
		intent.putExtra(APPLY_ID, apId);
		intent.putExtra(ResumePreviewActivity.TAG, TAG);
		activity.setActivityResultListener(listener);
		activity.startActivityForResult(intent,REQUESTCODE);
	}
	
	private static Intent getIntent(Context context){
		return new Intent(context, ResumePreviewActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume_preview);
		// The title bar's right icon is kept in mRightIv, because onClick tells it apart by
		// reference rather than by view id.
		VLTitleBar titleBar = findViewById(R.id.titleBar);
		I90FrogsTitleBar.init(titleBar, "简历预览");
		I90FrogsTitleBar.setLeftReturn(titleBar, this);
		mRightIv = I90FrogsTitleBar.setRightIcon(titleBar,R.drawable.ic_right_more,this);
		mGallery = findViewById(R.id.gallery);
		TextView baseDataEditTv=findViewById(R.id.baseDataEditTv);
		TextView workStatusEditTv=findViewById(R.id.workStatusEditTv);
		RecyclerView mWorkExpRecyclerView=findViewById(R.id.workExperienceRecyclerView);
		RecyclerView projectRecyclerView=findViewById(R.id.projectRecyclerView);
		RecyclerView educationRecyclerView=findViewById(R.id.educationRecyclerView);
		LinearLayout linearLayout=findViewById(R.id.handleMembersLl);
		TextView acceptTv=findViewById(R.id.acceptTv);
		TextView refuseTv=findViewById(R.id.refuseTv);
		mWorkExpRecyclerView.setLayoutManager(new I90LinearLayoutManager(this));
		projectRecyclerView.setLayoutManager(new I90LinearLayoutManager(this));
		educationRecyclerView.setLayoutManager(new I90LinearLayoutManager(this));
		I90GridView albumGridView=findViewById(R.id.albumGridView);
		I90GridView videoGridView=findViewById(R.id.videoGridView);
		acceptTv.setOnClickListener(this);
		refuseTv.setOnClickListener(this);
		// The three list adapters wrap the field lists directly. Later addAll calls plus
		// notifyDataSetChanged are enough to refresh them.
		mWorkExperienceAdapter = new WorkExperienceAdapter(this,false, true,mUserExperiences,null);
		mWorkProjectAdapter = new WorkProjectAdapter(this,false, true,mUserProjectExps,null);
		mResumeEducationAdapter=new ResumeEducationAdapter(this,false,true,mUserEducationExps,null);
		mGalleryAdapter=new AlbumGalleryAdapter(this, mThumbnails);
		mGallery.setAdapter(mGalleryAdapter);
		// Unselected gallery items are drawn at 30% opacity, so the centred portrait stands out.
		mGallery.setUnselectedAlpha(0.3f);
		mAlbumAdapter = new AlbumAdapter<UserPhoto>(this, "LARGE_PHOTO", 60,false, new AlbumAdapter.OnClickListener(){
			@Override
			public void onAddItemClicked(View button){}

			@Override
			public void onItemClicked(View button, int position) {
				// Opens the full-size viewer on the album's URLs, starting at the tapped index.
				IntroImageActivity.startSelf(ResumePreviewActivity.this, mAlbumAdapter.getItemUrls(), position);
			}});
		mVideosAdapter = new AlbumAdapter<VideoContent>(this, "LARGE_PHOTO", 6,false, new AlbumAdapter.OnClickListener(){
			@Override
			public void onAddItemClicked(View button){
			}

			@Override
			public void onItemClicked(View button, int position) {
				// getItemData may return null for the tapped position. In that case a toast is
				// shown instead of opening the video detail.
				AlbumItemData<VideoContent> data= mVideosAdapter.getItemData(position);
				if(data!=null){
					VideoDetailActivity.startSelf(ResumePreviewActivity.this,data.getData().getId(),data.getData().getActivityId());
				}else{
					ResumePreviewActivity.this.showToast("无此视频");
				}
			}});
		// Left and right grid margins are set for the video adapter only.
		mVideosAdapter.setGridViewMarginLeft(12);
		mVideosAdapter.setGridViewMarginRight(12);
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            public void onItemClick(AdapterView<?> parent, View view,  
                    int position, long id) {  
				IntroImageActivity.startSelf(ResumePreviewActivity.this, mThumbnails, position);
            }  
        });
		// The grids are made non-focusable, presumably so they do not take focus when the layout
		// first shows.
		albumGridView.setFocusable(false);
		albumGridView.setFocusableInTouchMode(false);
		videoGridView.setFocusable(false);
		videoGridView.setFocusableInTouchMode(false);
		albumGridView.setAdapter(mAlbumAdapter);
		videoGridView.setAdapter(mVideosAdapter);
		mWorkExpRecyclerView.setAdapter(mWorkExperienceAdapter);
		projectRecyclerView.setAdapter(mWorkProjectAdapter);
		educationRecyclerView.setAdapter(mResumeEducationAdapter);
		
		// Both edit links are hidden because this screen only displays the resume.
		baseDataEditTv.setVisibility(View.GONE);
		workStatusEditTv.setVisibility(View.GONE);
		long mUid=getIntent().getLongExtra(USER_ID, 0);
		mApplyId=getIntent().getLongExtra(APPLY_ID, 0);
		mWorkUnionId = getIntent().getIntExtra(GuildAppliesListActivity.WORKUNION_ID, 0);
		View phoneIv=findViewById(R.id.phoneIv);
		// A zero user id means the own resume is shown: there is no review row and no phone
		// button. A non-zero id loads that user's profile, shows the phone button and wires its
		// click.
		if(mUid==0){
			getProfileOverview();
			linearLayout.setVisibility(View.GONE);
			if(phoneIv.getVisibility()==View.VISIBLE){
				phoneIv.setVisibility(View.GONE);
			}
		}else{
			getOtherUserProfile(mUid);
			// The accept/refuse row appears only when a work-union id was passed, as in the review
			// flow.
			linearLayout.setVisibility(mWorkUnionId != 0 ? View.VISIBLE : View.GONE);
			if(phoneIv.getVisibility()==View.GONE){
				phoneIv.setVisibility(View.VISIBLE);
			}
			phoneIv.setOnClickListener(this);
		}
		String tag = getIntent().getStringExtra(TAG);
		TextView applyTv =findViewById(R.id.applyTv);
		// The apply button is visible only in TAG_APPLY mode. Its listener is attached either way,
		// but a hidden view receives no taps.
		applyTv.setVisibility(TAG_APPLY.equals(tag)?View.VISIBLE:View.GONE);
		applyTv.setOnClickListener(this);
	}
	
	private void getProfileOverview(){
		// Loads the own overview. Unlike getOtherUserProfile, this callback passes the result to
		// updateUi without a null check.
		getModel(ResumeModel.class).getAPIHandler(UserProfileHandler.class).getProfileOverview(new I90RPCCallbackHandler<GetProfileOverview>(this){
			@Override
			protected void handleResult(GetProfileOverview result) {
				updateUi(result);
			}});
	}
	
	private void getOtherUserProfile(long uId){
		// Loads the given user's overview. A null result leaves the screen in its empty state.
		getModel(ResumeModel.class).getAPIHandler(UserProfileHandler.class).getOtherProfileOverview(uId,new I90RPCCallbackHandler<GetProfileOverview>(this){
			@Override
			protected void handleResult(GetProfileOverview result) {
				if(result!=null){
					updateUi(result);
				}
			}});
	}
	
	private void updateUi(GetProfileOverview result){
		// The overview is stored before the sections are filled, so sharing uses the same data
		// that was rendered.
		mResumeOverview=result;
		updatePortraitUi(result.getPortraitPotoData().getPhotoList());
		updateBaseDataUi(result.getProfileBaseInfo());
		updateWorkStatusUi(result.getUserWorkSituation());
		updateAlbumsUi(result.getAchievePotoData());
		updateVideosUi(result.getAchieveVideoData());
		// The lists are appended to, not replaced. The adapters only learn of the new rows through
		// the three notify calls below.
		mUserExperiences.addAll(result.getExperienceData().getExperienceList());
		mUserProjectExps.addAll(result.getUserProjectData().getUserProjectList());
		mUserEducationExps.addAll(result.getEducationExperienceData().getEducationExperienceList());
		mWorkExperienceAdapter.notifyDataSetChanged();
		mWorkProjectAdapter.notifyDataSetChanged();
		mResumeEducationAdapter.notifyDataSetChanged();
	}
	
	private void updatePortraitUi(List<UserPhoto> userPhotos){
		for(UserPhoto userPhoto:userPhotos){
			mThumbnails.add(userPhoto.getPicPath());
		}
		mGalleryAdapter.notifyDataSetChanged();
		// The gallery starts on the middle portrait. For example, 5 photos give index 2 and 4
		// photos also give index 2; with no photos the selection is 0.
		mGallery.setSelection(mThumbnails.size()/2);
	}
	
	private void updateBaseDataUi(ProfileBaseInfo profileBaseInfo){
		TextView nameTv=findViewById(R.id.nameTv);
		TextView sexTv=findViewById(R.id.sexTv);
		TextView ageTv=findViewById(R.id.ageTv);
		TextView nationTv=findViewById(R.id.nationTv);
		TextView addressTv=findViewById(R.id.addressTv);
		TextView phoneTv=findViewById(R.id.phoneTv);
		TextView evaluateTv=findViewById(R.id.evaluateTv);
		// The tel key is saved here for the phone button. The number text itself is set further
		// down from getTel().
		mTelKey=profileBaseInfo.getTelKey();
		nameTv.setText(String.format("姓        名:   %s", profileBaseInfo.getRealname()));
		// Any gender other than male or female leaves the sex field unchanged.
		if(Gender.male.equals(profileBaseInfo.getGender())){
			sexTv.setText(String.format("性        别:   %s", "男"));
		}else if(Gender.female.equals(profileBaseInfo.getGender())){
			sexTv.setText(String.format("性        别:   %s", "女"));
		}
		ageTv.setText(String.format("年        龄:   %s", profileBaseInfo.getUserAge()));
		// Native city id 0 is skipped. Any other id is looked up in the shared geo data to print
		// the province and city names.
		if(profileBaseInfo.getNativeCityId()!=0){
			final PrototypeModel prototypeModel = getModel(PrototypeModel.class);
			final GeoData geoData = prototypeModel.getGeoData();
			final GeoData.CityData cityData = geoData.getCityIdMap().get(profileBaseInfo.getNativeCityId());
			addressTv.setText(String.format("籍        贯:   %s %s", cityData.getProvince().getName(),cityData.getName()));
		}
		nationTv.setText(String.format("民        族:   %s", profileBaseInfo.getNation()));
		phoneTv.setText(String.format("电        话:   %s",profileBaseInfo.getTel()));
		// Up to 100 lines are allowed, so a long self-description is not cut short.
		evaluateTv.setMaxLines(100);
		evaluateTv.setText(profileBaseInfo.getDescr());
		
	}
	
	private void updateWorkStatusUi(UserWorkSituation userWorkSituation){
		TextView industyTv=findViewById(R.id.industyTv);
		TextView professionTv=findViewById(R.id.professionTv);
		TextView locationTv=findViewById(R.id.locationTv);
		if(userWorkSituation.getIndustry()!=null){
			industyTv.setText(String.format("行         业:   %s", userWorkSituation.getIndustry().getName()));
		}
		if(userWorkSituation.getJobCat()!=null){
			professionTv.setText(String.format("职         业:   %s", userWorkSituation.getJobCat().getName()));
		}
		// The location is shown only when both the city id and the district id are non-zero. Each
		// id is looked up in its own map of the geo data.
		if(userWorkSituation.getLiveCityId()!=0&&userWorkSituation.getDistrictId()!=0){
			final PrototypeModel prototypeModel = getModel(PrototypeModel.class);
			final GeoData geoData = prototypeModel.getGeoData();
			final GeoData.DistrictData districtData = geoData.getDistrictIdMap().get(userWorkSituation.getDistrictId());
			final GeoData.CityData cityData = geoData.getCityIdMap().get(userWorkSituation.getLiveCityId());
			locationTv.setText(String.format("现居住地:   %s - %s",cityData.getName(),districtData.getName()));
		}
		// Tags are rebuilt only for a non-empty list. Otherwise the flow layout keeps whatever
		// children it already has.
		if(userWorkSituation.getSkillTagList()!=null&&userWorkSituation.getSkillTagList().size()>0){
			initTags(userWorkSituation.getSkillTagList());
		}
	}
	
	private void updateAlbumsUi(UserProfilePhotoData achievePotoData){
		// Each photo is wrapped as a PHOTO item whose image URL is the photo's picPath. The items
		// are appended to the album adapter.
		List<UserPhoto> photoList = achievePotoData.getPhotoList();
		final List<AlbumItemData<UserPhoto>> albumList = new ArrayList<AlbumItemData<UserPhoto>>();
		for (UserPhoto userPhoto : photoList) {
			AlbumItemData<UserPhoto> albumItemData = buildAlbumItemData(userPhoto);
			albumList.add(albumItemData);
		}
		mAlbumAdapter.addItems(albumList);
	}
	
	/**
	 * Builds a grid item for a video. The cover URL is computed lazily and cached on the item, and
	 * the video id serves as the item id.
	 */
	private AlbumItemData<VideoContent> buildAlbumVideoItemData(final VideoContent video) {
		return new AlbumItemData<VideoContent>(AlbumItemData.AlbumItemType.PHOTO, video) {
			@Override
			public String getImageUrl() {
				// The computed URL is cached in the item's R.id.tag_url tag, so getVideoPath runs
				// once per item. A null result is not cached and is retried on the next call.
				String imageUrl = (String)getTag(R.id.tag_url);
				if (imageUrl == null) {
					imageUrl = getVideoPath(ResumePreviewActivity.this,video.getCoverPath());
					setTag(R.id.tag_url, imageUrl);
				}
				return imageUrl;
			}

			@Override
			public boolean isAbstractUrl() {
				return true;
			}

			@Override
			public long getItemId() {
				return video.getId();
			}

			@Override
			public String getTitle() {
				return video.getTitle();
			};
			
		};
	}
	
	/**
	 * Turns an encoded cover key into a URL string. The key is Base64-decoded, passed through
	 * SecurityUtils.simpleCodec with a key built from the combined device id and the client
	 * config's ck, and read back as UTF-8. Without a client config it returns null.
	 */
	private String getVideoPath(Context context,String key){
		String videoUrl = null;
		AppClientConfig clientConfig = I90FrogsAppliaction.getInstance().getAppConfig();
		if (clientConfig == null) {
		} else {
			String deviceId = VLUtils.getCombinedDeviceId(context);
			videoUrl = VLUtils.bytesToString(SecurityUtils.simpleCodec(Base64.decode(key, Base64.DEFAULT),
			SecurityUtils.getCommonDataSecretKey(deviceId, clientConfig.getCk())), "UTF-8");
		}
		return videoUrl;
	}
	
	private void updateVideosUi(UserProfileVideoData achieveVideoData){
		// Each video becomes an item through buildAlbumVideoItemData, and the items are appended
		// to the video grid's adapter.
		List<VideoContent> videoContentList = achieveVideoData.getVideoContentList();
		List<AlbumItemData<VideoContent>> videoList = new ArrayList<AlbumItemData<VideoContent>>();
		for (VideoContent video : videoContentList) {
			videoList.add(buildAlbumVideoItemData(video));
		}
		mVideosAdapter.addItems(videoList);
	}
	
	private void initTags(List<VideoTag> videoTags){
		I90FlowLayout flowLayout=findViewById(R.id.flowLayout);
		// Existing tag views are removed first, so calling this again does not duplicate tags.
		flowLayout.removeAllViews();
		for(VideoTag videoTag:videoTags){
			TextView textView=new TextView(this);
			// Each tag is 24dp tall with an 8dp bottom margin and 2dp side padding. Its text is
			// the name framed as "# name #".
			LinearLayout.LayoutParams paramsHelp = VLUtils.paramsLinear(ViewGroup.LayoutParams.WRAP_CONTENT,VLUtils.dip2px(24));
			paramsHelp.setMargins(0, 0, 0,VLUtils.dip2px(8));
			textView.setPadding(VLUtils.dip2px(2),0, VLUtils.dip2px(2), 0);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(0xFF4A4A4A);
			textView.setTextSize(15);
			textView.setText(String.format("# %s #", videoTag.getName()));
			flowLayout.addView(textView,paramsHelp);
		}
	}
	
	private AlbumItemData<UserPhoto> buildAlbumItemData(final UserPhoto userPhoto) {
		// Photos need only getImageUrl; the remaining item behaviour comes from AlbumItemData.
		return new AlbumItemData<UserPhoto>(AlbumItemData.AlbumItemType.PHOTO, userPhoto) {
			@Override
			public String getImageUrl() {
				return userPhoto.getPicPath();
			}
		};
	}

	@Override
	public void onClick(View v) {
		// The right title icon is matched by reference first. Every other click is routed by view
		// id.
		if(mRightIv == v){
			showRightMenuList();
		}else{
			switch(v.getId()){
				case R.id.applyTv:
					apply();
					break;
				case R.id.phoneIv:
					// This does nothing until a profile has loaded and set mTelKey.
					if(mTelKey!=null){
						getTel(mTelKey);
					}
					break;
				case R.id.acceptTv:
					// Accept and refuse both send the work-union id and apply id that came in
					// through the intent.
					addWorkUnionMember(mWorkUnionId, mApplyId);
					break;
				case R.id.refuseTv:
					rejectWorkUnionApply(mWorkUnionId, mApplyId);
					break;
				default:
					break;
			}
		}
	}
	
	private void getTel(String telKey){
		// Asks the resource API for a phone number matching the key and dials it. A null answer
		// does nothing.
		getModel(ResumeModel.class).getAPIHandler(ResourceHandler.class).getDispatchTel(telKey, new I90RPCCallbackHandler<String>(this){
			@Override
			protected void handleResult(String result) {
				if(result!=null){
					VLUtils.androidDail(ResumePreviewActivity.this, result);
				}
			}});
	}
	
	private void addWorkUnionMember(int wId,long applyId){
		getModel(ResumeModel.class).getAPIHandler(WorkUnionHandler.class).addWorkUnionMember(wId, applyId, new I90RPCCallbackHandler<AddWorkUnionMemberResult>(this){
			@Override
			protected void handleResult(AddWorkUnionMemberResult result) {
				// On success, the result intent carries the apply id so the caller can tell which
				// application was handled. The activity then finishes and broadcasts message 1009
				// with the new member's user info.
				if(result!=null){
					ResumePreviewActivity.this.showToast("添加成功");
					Intent i = new Intent();
					i.putExtra(APPLY_ID, mApplyId);
					setResult(RESULT_OK, i);
					finish();
					broadcastMessage(1009, result.getUserInfo(), null);
				}
			}});
	}
	
	private void rejectWorkUnionApply(int wId,long applyId){
		getModel(ResumeModel.class).getAPIHandler(WorkUnionHandler.class).rejectWorkUnionApply(wId, applyId, new I90RPCCallbackHandler<RejectWorkUnionApplyResult>(this){
			@Override
			protected void handleResult(RejectWorkUnionApplyResult result) {
				// This mirrors addWorkUnionMember, but message 1009 is broadcast with no payload.
				if(result!=null){
					ResumePreviewActivity.this.showToast("拒绝成功");
					Intent i = new Intent();
					i.putExtra(APPLY_ID, mApplyId);
					setResult(RESULT_OK, i);
					finish();
					broadcastMessage(1009, null, null);
				}
			}});
	}
	
	private void apply() {
		// With no work-union id, the tap sends no request.
		if(mWorkUnionId != 0) {
			getModel(ResumeModel.class).getAPIHandler(WorkUnionHandler.class).apply(mWorkUnionId, new I90RPCCallbackHandler<ApplyWorkUnionResult>(ResumePreviewActivity.this) {
				@Override
				protected void handleResult(ApplyWorkUnionResult result) {
					if(result != null) {
						ResumePreviewActivity.this.showToast("申请成功");
						// This result carries no data intent. The caller sees only the APPLY_OK
						// code.
						ResumePreviewActivity.this.setResult(APPLY_OK);
						ResumePreviewActivity.this.finish();
					}
				}
			});
		}
	}
	
	private void showRightMenuList() {
		List<I90CommonButtonListPopupWindow.CommonPopupButtonItem> buttonList = new ArrayList<I90CommonButtonListPopupWindow.CommonPopupButtonItem>();
		// The popup holds a single share button with id 1.
		I90CommonButtonListPopupWindow.CommonPopupButtonItem mEditButton = new I90CommonButtonListPopupWindow.CommonPopupButtonItem("分享", 0xFF007AFF, true);
		mEditButton.setClickListener(new I90CommonButtonListPopupWindow.OnButtonClickListener() {
			@Override
			public void onClick(View button, I90CommonButtonListPopupWindow.CommonPopupButtonItem item) {
				shareResume();
			}
		});
		mEditButton.setId(1);
		buttonList.add(mEditButton);

		I90CommonButtonListPopupWindow buttonListPopup = new I90CommonButtonListPopupWindow(this, buttonList);
		// The popup is anchored to the right title icon.
		buttonListPopup.show(mRightIv);
	}
	
	/**
	 * 返回简历的真实名字字符串，为空时使用登录用户的昵称
	 * 用于分享标题
	 */
	private String getResumeRealName(){
		// This requires mResumeOverview to be set; the only caller reaches it from shareResume,
		// after its null check.
		ProfileBaseInfo profileBaseInfo = mResumeOverview.getProfileBaseInfo();
		String name="";
		// Blank covers null, empty and whitespace-only names. Any of these falls back to the login
		// user's nickname.
		if(StringUtils.isNotBlank(profileBaseInfo.getRealname())){
			name=profileBaseInfo.getRealname();
		}else{
			name = I90FrogsAppliaction.getInstance().getLoginUser().getNickname();
		}
		return name;
	}
	
	/**
	 * 返回简历的具体信息
	 * 用于分享描述
	 */
	private String getResumeShareDescr(){
		// Example: with a gender text G, a blank nation, age 30 and job Teacher, the result is
		// "性别:G，年龄:30，职业:Teacher". Without a job, the string ends with the last "，" separator.
		ProfileBaseInfo profileBaseInfo = mResumeOverview.getProfileBaseInfo();
		UserWorkSituation userWorkSituation = mResumeOverview.getUserWorkSituation();
		String gender = FrogsUtils.getGender(profileBaseInfo.getGender());
		String nation = profileBaseInfo.getNation();
		String job = null;
		// The job is taken only when a job category exists and its name is not blank.
		if(userWorkSituation.getJobCat()!=null && StringUtils.isNotBlank(userWorkSituation.getJobCat().getName())){
			job = userWorkSituation.getJobCat().getName();
		}
		int age = profileBaseInfo.getUserAge();
		
		StringBuilder builder = new StringBuilder();
		if(StringUtils.isNotBlank(gender)){
			builder.append("性别:").append(gender).append("，");
		}
		if(StringUtils.isNotBlank(nation)){
			builder.append("民族:").append(nation).append("，");
		}
		// An age of 0 or below is left out of the description.
		if(age>0){
			builder.append("年龄:").append(age).append("，");
		}
		if(StringUtils.isNotBlank(job)){
			builder.append("职业:").append(job);
		}
		
		return builder.toString();
	}
	
	private void shareResume(){
		if(mResumeOverview != null){
			final WyhUser user = I90FrogsAppliaction.getInstance().getLoginUser();
			// The shared data id is the previewed user's id, or the signed-in user's id for the own resume.
			final long previewUid = getIntent().getLongExtra(USER_ID, 0);
			// A zero preview id means the own resume, so the login user's id is shared instead.
			long dataId = previewUid != 0 ? previewUid : user.getId();
			UserProfilePhotoData portraitPotoData = mResumeOverview.getPortraitPotoData();
			String path = null;
			ProfileBaseInfo profileBaseInfo = mResumeOverview.getProfileBaseInfo();
			// The first portrait, if any, becomes the share icon. Otherwise the path stays null.
			if(portraitPotoData!=null && portraitPotoData.getPhotoList()!=null && !portraitPotoData.getPhotoList().isEmpty()){
				path = portraitPotoData.getPhotoList().get(0).getPicPath();
			}
			
			Object[] titleArg = { getResumeRealName() };
			
			Object[] descrArgs;
			// A non-blank self-description is preferred. Otherwise a summary of gender, nation,
			// age and job is built.
			if(profileBaseInfo!=null && StringUtils.isNotBlank(profileBaseInfo.getDescr())){
				descrArgs = new Object[]{ profileBaseInfo.getDescr() };
			}else{
				descrArgs = new Object[]{ getResumeShareDescr() };
			}
			// The icon URL is computed once and reused by every share target in the dialog.
			final String iconUrl = mGlideModel.getShareUri(path,"@!user-icon-mid1");
			final ShareDialog shareDialog = new ShareDialog(this);
			shareDialog.setOnShareDialogListener(new ShareDialog.OnShareDialogListener() {
				@Override
				public void wxShare() {
					shareDialog.dismiss();
					// dataId, titleArg and descrArgs are captured by the listener. They are never
					// reassigned after this point, which Java requires for use in an anonymous
					// class.
					final ShareBean shareBean = ShareBean.getShareBean("profile", dataId, iconUrl, titleArg, descrArgs);
					mShareModel.share2WeiXin(shareBean, getVLAsyncHandler(false));
				}
				
				@Override
				public void wxRoomShare() {
					shareDialog.dismiss();
					// WeChat timeline sharing uses its own share bean builder. The other targets
					// use getShareBean.
					final ShareBean shareBean = ShareBean.getWXTimelineShareBean("profile", dataId, iconUrl, titleArg, descrArgs);
					mShareModel.share2WeiXin(shareBean, getVLAsyncHandler(false));
				}
				
				@Override
				public void qqShare() {
					shareDialog.dismiss();
					final ShareBean shareBean = ShareBean.getShareBean("profile", dataId, iconUrl, titleArg, descrArgs);
					// The QQ and Qzone paths pass true, so a success toast appears. The WeChat
					// paths pass false and show a message only on failure.
					mShareModel.qqShare(ResumePreviewActivity.this, shareBean, getVLAsyncHandler(true));
				}
				
				@Override
				public void qqRoomShare() {
					shareDialog.dismiss();
					final ShareBean shareBean = ShareBean.getShareBean("profile", dataId, iconUrl, titleArg, descrArgs);
					mShareModel.qzoneShare(ResumePreviewActivity.this, shareBean, getVLAsyncHandler(true));
				}
				
				@Override
				public void copyUrl() {
					shareDialog.dismiss();
					final ShareBean shareBean = ShareBean.getShareBean("profile", dataId, iconUrl, titleArg, descrArgs);
					ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
					// This copies the web URL built for the share bean with the "LINK" type to the
					// clipboard.
					cmb.setPrimaryClip(ClipData.newPlainText("text", mShareModel.getWebUrl("LINK", shareBean)));
					showToast("已复制");
				}
				
				@Override
				public void weiboShare() {
					shareDialog.dismiss();
					showToast("暂未开放");
				}
			});
			shareDialog.show();
		}
	}
	
	/**
	 * Builds the share callback. A failure always toasts the handler's message; a success toasts
	 * only when showToast is true.
	 */
	private VLAsyncHandler<Object> getVLAsyncHandler(final boolean showToast){
		return new VLAsyncHandler<Object>(null, 0) {
			@Override
			protected void handler(boolean succeed) {
				if(!succeed){
					showToast(getStr());
				}else if(showToast){
					showToast("简历分享成功");
				}
			}
		};
	}

}
