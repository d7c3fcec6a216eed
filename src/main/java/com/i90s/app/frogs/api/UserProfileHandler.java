/*
 * Declares the profile calls: own profile and overviews, other users' profiles, and add, delete
 * and batch-delete calls for experience, education, project, photo and video entries. Every method
 * returns void and reports through a typed I90RPCCallbackHandler. getUserProfile,
 * getProfileOverview and getUserProfilePhoto each have an Other-prefixed twin that adds a leading
 * long profileUserId and returns the same result type.
 */
package com.i90s.app.frogs.api;

import com.i90.app.model.wyh.profile.UserEducationExp;
import com.i90.app.model.wyh.profile.UserExperience;
import com.i90.app.model.wyh.profile.UserPhotoType;
import com.i90.app.model.wyh.profile.UserProjectExp;
import com.i90.wyh.web.dto.AddEducationExperienceResult;
import com.i90.wyh.web.dto.AddProfileBaseInfoResult;
import com.i90.wyh.web.dto.AddUserExperienceResult;
import com.i90.wyh.web.dto.AddUserProfilePhotoForm;
import com.i90.wyh.web.dto.AddUserProfilePhotoResult;
import com.i90.wyh.web.dto.AddUserProjectResult;
import com.i90.wyh.web.dto.AddWorkSituationResult;
import com.i90.wyh.web.dto.BatchDelUserProfilePhotoResult;
import com.i90.wyh.web.dto.BatchDelUserProfileVideoResult;
import com.i90.wyh.web.dto.DelEducationExperienceResult;
import com.i90.wyh.web.dto.DelUserExperienceResult;
import com.i90.wyh.web.dto.DelUserProfilePhotoResult;
import com.i90.wyh.web.dto.DelUserProjectExpResult;
import com.i90.wyh.web.dto.GetProfileOverview;
import com.i90.wyh.web.dto.GetUserIdCardInfoResult;
import com.i90.wyh.web.dto.GetUserProfilePhoto;
import com.i90.wyh.web.dto.GetUserProfileResult;
import com.i90.wyh.web.dto.GetUserProfileResult1;
import com.i90.wyh.web.dto.GetUserProfileResult2;
import com.i90.wyh.web.dto.GetVideoTagResult;
import com.i90.wyh.web.dto.ProfileBaseInfo;
import com.i90.wyh.web.dto.SaveUserProfileResult1;
import com.i90.wyh.web.dto.SaveUserProfileResult2;
import com.i90.wyh.web.dto.UserExperienceData;
import com.i90.wyh.web.dto.UserProfileForm1;
import com.i90.wyh.web.dto.UserProfileForm2;
import com.i90.wyh.web.dto.UserWorkSituation;
import com.i90s.app.frogs.I90RPCCallbackHandler;

import java.util.List;

public interface UserProfileHandler extends com.i90.wyh.web.handler.api.UserProfileHandler {

	/**
	 * Pages with pageIndex and pageSize, and reports UserExperienceData rather than a result type
	 * named Get-something.
	 */
	public void getUserExperienceList(int pageIndex, int pageSize, I90RPCCallbackHandler<UserExperienceData> callback);

	public void getUserProfile(I90RPCCallbackHandler<GetUserProfileResult> callback);

	public void getProfileOverview(I90RPCCallbackHandler<GetProfileOverview> callback);

	/**
	 * Shares GetUserProfileResult with getUserProfile, so one callback type can handle both.
	 */
	public void getOtherUserProfile(long profileUserId, I90RPCCallbackHandler<GetUserProfileResult> callback);

	public void getOtherProfileOverview(long profileUserId, I90RPCCallbackHandler<GetProfileOverview> callback);

	/**
	 * Each add takes a whole model object, while the matching delete takes only a long id, for
	 * example delUserExperience(expId).
	 */
	public void addUserExperience(UserExperience userExp, I90RPCCallbackHandler<AddUserExperienceResult> callback);

	public void delUserExperience(long expId, I90RPCCallbackHandler<DelUserExperienceResult> callback);

	public void addProfileBaseInfo(ProfileBaseInfo baseInfo, I90RPCCallbackHandler<AddProfileBaseInfoResult> callback);

	public void addUserProfilePhoto(AddUserProfilePhotoForm form, I90RPCCallbackHandler<AddUserProfilePhotoResult> callback);

	/**
	 * photoType is a UserPhotoType value passed before the paging pair. The Other variant puts the
	 * profile user id in front of the same three arguments.
	 */
	public void getUserProfilePhoto(UserPhotoType photoType, int pageIndex, int pageSize, I90RPCCallbackHandler<GetUserProfilePhoto> callback);

	public void getOtherUserProfilePhoto(long profileUserId, UserPhotoType photoType, int pageIndex, int pageSize, I90RPCCallbackHandler<GetUserProfilePhoto> callback);

	public void delUserProfilePhoto(long photoId, I90RPCCallbackHandler<DelUserProfilePhotoResult> callback);

	/**
	 * Takes a list of boxed Long ids to delete several photos in one call, whereas
	 * delUserProfilePhoto takes a single primitive long.
	 */
	public void batchDelUserProfilePhoto(List<Long> photoIds, I90RPCCallbackHandler<BatchDelUserProfilePhotoResult> callback);

	public void addUserEducationExp(UserEducationExp edu, I90RPCCallbackHandler<AddEducationExperienceResult> callback);

	public void addUserProjectExp(UserProjectExp project, I90RPCCallbackHandler<AddUserProjectResult> callback);

	/**
	 * Each form number matches its result number: Form2 pairs with Result2, and Form1 with
	 * Result1.
	 */
	public void saveUserProfile2(UserProfileForm2 form, I90RPCCallbackHandler<SaveUserProfileResult2> callback);

	public void saveUserProfile1(UserProfileForm1 form, I90RPCCallbackHandler<SaveUserProfileResult1> callback);

	/**
	 * getUserProfile1 and getUserProfile2 return results numbered to match the two save calls
	 * above.
	 */
	public void getUserProfile1(I90RPCCallbackHandler<GetUserProfileResult1> callback);

	public void getUserProfile2(I90RPCCallbackHandler<GetUserProfileResult2> callback);

	public void getUserIdCardInfo(I90RPCCallbackHandler<GetUserIdCardInfoResult> callback);

	public void addWorkSituation(UserWorkSituation wsit, I90RPCCallbackHandler<AddWorkSituationResult> callback);

	/**
	 * A keyword search that reports GetVideoTagResult, the same type VideoContentHandler uses for
	 * its tag calls.
	 */
	public void getSkillTagList(String keyword, I90RPCCallbackHandler<GetVideoTagResult> callback);

	/**
	 * Reports the same GetProfileOverview type as getProfileOverview, through a separate call.
	 */
	public void getProfileOverview4Edit(I90RPCCallbackHandler<GetProfileOverview> callback);

	public void delUserEducationExp(long eduId, I90RPCCallbackHandler<DelEducationExperienceResult> callback);

	public void delUserProjectExp(long projectId, I90RPCCallbackHandler<DelUserProjectExpResult> callback);

	/**
	 * This is the only video call in this interface. Like the photo batch delete, it takes a List
	 * of Long ids.
	 */
	public void batchDelUserProfileVideo(List<Long> videoIds, I90RPCCallbackHandler<BatchDelUserProfileVideoResult> callback);

}
