/*
 * Assembles a profile view from eight separately built parts: portrait photos, base info, work
 * situation, experience, projects, education, achievement photos and achievement video. Each part
 * is its own object with its own setter, so any part left unset stays null and readers must handle
 * that. Portrait and achievement photos share the type UserProfilePhotoData and differ only by
 * field.
 */
package com.i90.wyh.web.dto;

public class GetProfileOverview extends BaseDTO {
	private static final long serialVersionUID = 1L;

  private UserProfilePhotoData portraitPotoData;
  private ProfileBaseInfo profileBaseInfo;
  private UserWorkSituation userWorkSituation;
  private UserExperienceData experienceData;
  private UserProjectData    userProjectData;
  private EducationExperienceData educationExperienceData;
  /**
   * This field has the same type as portraitPotoData. Swapping the two setters would put
   * achievement photos in the portrait slot without any compile error.
   */
  private UserProfilePhotoData achievePotoData;
  //成就视频
  private UserProfileVideoData achieveVideoData;



	public UserProfilePhotoData getPortraitPotoData() {
		return portraitPotoData;
	}

	public void setPortraitPotoData(UserProfilePhotoData portraitPotoData) {
		this.portraitPotoData = portraitPotoData;
	}

	public ProfileBaseInfo getProfileBaseInfo() {
		return profileBaseInfo;
	}

	public void setProfileBaseInfo(ProfileBaseInfo profileBaseInfo) {
		this.profileBaseInfo = profileBaseInfo;
	}

	public UserWorkSituation getUserWorkSituation() {
		return userWorkSituation;
	}

	public void setUserWorkSituation(UserWorkSituation userWorkSituation) {
		this.userWorkSituation = userWorkSituation;
	}

	public UserExperienceData getExperienceData() {
		return experienceData;
	}

	public void setExperienceData(UserExperienceData experienceData) {
		this.experienceData = experienceData;
	}

	public UserProjectData getUserProjectData() {
		return userProjectData;
	}

	public void setUserProjectData(UserProjectData userProjectData) {
		this.userProjectData = userProjectData;
	}

	public EducationExperienceData getEducationExperienceData() {
		return educationExperienceData;
	}

	public void setEducationExperienceData(EducationExperienceData educationExperienceData) {
		this.educationExperienceData = educationExperienceData;
	}

	public UserProfilePhotoData getAchievePotoData() {
		return achievePotoData;
	}

	public void setAchievePotoData(UserProfilePhotoData achievePotoData) {
		this.achievePotoData = achievePotoData;
	}

	public UserProfileVideoData getAchieveVideoData() {
		return achieveVideoData;
	}

	public void setAchieveVideoData(UserProfileVideoData achieveVideoData) {
		this.achieveVideoData = achieveVideoData;
	}
	
	
	
	
}
