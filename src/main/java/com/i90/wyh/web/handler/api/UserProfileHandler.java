package com.i90.wyh.web.handler.api;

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

import java.util.List;

import org.valvodex.common.RPCInterface;

/**
 * Fields here are implicitly public static final. PROFILE_EXP_MAX_ROWS caps each experience list
 * at 50 rows. Methods without a user id differ from their getOther… or …4Web counterparts only by
 * a leading long id. getUserProfilePhoto4Web and getOtherUserProfilePhoto have identical parameter
 * lists (long, UserPhotoType, int, int), so a mix-up between them compiles. Paged calls take
 * (pageId, pageSize) in that order. The batch deletes take List<Long>, whose boxed elements may be
 * null, unlike the primitive long ids of the single deletes.
 */
@RPCInterface
public interface UserProfileHandler {
	/** 用户简历各项经历最大记录行数 **/
	int PROFILE_EXP_MAX_ROWS = 50;
	/**
	 * This constant is independent of the equal SYS_TAG_NUM in VideoContentHandler and
	 * WorkUnionHandler. A class implementing two of these interfaces must qualify the name, since
	 * a bare SYS_TAG_NUM is then an ambiguous reference and fails to compile.
	 */
	int SYS_TAG_NUM = 20;

	/**
	 * 获取用户基本资料，（编辑视图）
	 * 
	 * @return
	 */
	GetUserProfileResult getUserProfile();

	/**
	 * 获取用户基本资料视图1，用于资料编辑
	 * 
	 * @return
	 */
	GetUserProfileResult1 getUserProfile1();

	/**
	 * 获取用户基本资料视图2，用于资料编辑
	 * 
	 * @return
	 */
	GetUserProfileResult2 getUserProfile2();

	/**
	 * 获取用户基本信息概况
	 * 
	 * @return
	 */
	GetProfileOverview getProfileOverview();

	/**
	 * 获取用户基本信息概况,用户编辑资料
	 * 
	 * @return
	 */
	GetProfileOverview getProfileOverview4Edit();

	/**
	 * 获取用户基本信息概况Web版,供微站点显示
	 * 
	 * @param userId
	 * @return
	 */
	GetProfileOverview getProfileOverview4Web(long userId);

	/**
	 * 预览保存用户基本资料1
	 * 
	 * @param profileForm
	 * @return
	 */
	SaveUserProfileResult1 saveUserProfile1(UserProfileForm1 profileForm);

	/**
	 * 预览保存用户基本资料2
	 * 
	 * @param profileForm
	 * @return
	 */
	SaveUserProfileResult2 saveUserProfile2(UserProfileForm2 profileForm);

	/**
	 * 查询技能标签--视图技能终表任务者删选
	 * 
	 * @param keyword
	 * @return
	 */
	GetVideoTagResult getSkillTagList(String keyword);

	/**
	 * 获取个人照片相册表包括头像业务表，从tuser_profilephoto表中
	 * 
	 * @param photoType
	 * @param pageId
	 * @param pageSize
	 * @return
	 */
	GetUserProfilePhoto getUserProfilePhoto(UserPhotoType photoType, int pageId, int pageSize);

	/**
	 * 上传个人照片相册表包括头像业务表，从tuser_profilephoto表中剔除，在附件表中
	 * 
	 * @param addForm
	 * @return
	 */
	AddUserProfilePhotoResult addUserProfilePhoto(AddUserProfilePhotoForm addForm);

	/**
	 * 删除照片或者删除用户头像
	 * 
	 * @param photoId
	 * @return
	 */
	DelUserProfilePhotoResult delUserProfilePhoto(long photoId);

	/**
	 * 批量删除个人照片
	 * 
	 * @param photoIds
	 * @return
	 */
	BatchDelUserProfilePhotoResult batchDelUserProfilePhoto(List<Long> photoIds);

	/**
	 * 带参批量删除个人视频
	 * 
	 * @param videoIds
	 * @return
	 */
	BatchDelUserProfileVideoResult batchDelUserProfileVideo(List<Long> videoIds);

	/**
	 * 添加个人基本信息
	 * 
	 * @param profileBase
	 * @return
	 */
	AddProfileBaseInfoResult addProfileBaseInfo(ProfileBaseInfo profileBase);

	/**
	 * 添加个人工作项目体会信息
	 * 
	 * @param work
	 * @return
	 */
	AddUserProjectResult addUserProjectExp(UserProjectExp work);

	/**
	 * 删除个人工作项目体会信息
	 * 
	 * @param workId
	 * @return
	 */
	DelUserProjectExpResult delUserProjectExp(long workId);

	/**
	 * 获取个人工作经历信息
	 * @param pageId
	 * @param pageSize
	 * @return
	 */
	UserExperienceData getUserExperienceList(int pageId, int pageSize);

	
	/**
	 * 添加个人工作经历信息
	 * 
	 * @param patienceExp
	 * @return
	 */
	AddUserExperienceResult addUserExperience(UserExperience patienceExp);

	/**
	 * 删除个人工作经历信息
	 * 
	 * @param experienceId
	 * @return
	 */
	DelUserExperienceResult delUserExperience(long experienceId);

	/**
	 * 查看/等待实名认证信息
	 * 
	 * @return
	 */
	GetUserIdCardInfoResult getUserIdCardInfo();

	/**
	 * 用户:添加个人教育经历信息
	 * 
	 * @param educationExp
	 * @return
	 */
	AddEducationExperienceResult addUserEducationExp(UserEducationExp educationExp);

	/**
	 * 用户:删除个人教育经历信息
	 * 
	 * @param eduExpId
	 * @return
	 */
	DelEducationExperienceResult delUserEducationExp(long eduExpId);

	/**
	 * 添加个人现工作信息
	 * 
	 * @param workSituation
	 * @return
	 */
	AddWorkSituationResult addWorkSituation(UserWorkSituation workSituation);

	/**
	 * 获取他人工作经历信息
	 * @param userId
	 * @param pageId
	 * @param pageSize
	 * @return
	 */
	UserExperienceData getOtherExperienceList(long userId, int pageId, int pageSize);
	
	/**
	 * 获取他人基本信息
	 * 
	 * @param otherId
	 * @return
	 */
	GetUserProfileResult getOtherUserProfile(long otherId);

	/**
	 * 获取他人技能标签信息
	 * 
	 * @param otherId
	 * @return
	 */
	GetProfileOverview getOtherProfileOverview(long otherId);

	/**
	 * 获取他人个人照片相册表，包括头像
	 * 
	 * @param userId
	 * @param photoType
	 * @param pageId
	 * @param pageSize
	 * @return
	 */
	GetUserProfilePhoto getOtherUserProfilePhoto(long userId, UserPhotoType photoType, int pageId, int pageSize);

	/**
	 * 获取用户个人照片相册Web版,供微站点显示
	 * 
	 * @param userId
	 * @param photoType
	 * @param pageId
	 * @param pageSize
	 * @return
	 */
	GetUserProfilePhoto getUserProfilePhoto4Web(long userId,UserPhotoType photoType,int pageId, int pageSize);

}
