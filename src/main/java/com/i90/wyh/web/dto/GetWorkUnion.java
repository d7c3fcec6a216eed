/*
 * Assembles one union's page: the union record, two photo lists, the chairman, member infos with a
 * separate count, and the viewing user's role and apply state. Each part is set through its own
 * setter.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.union.WorkUnion;

import java.util.List;

public class GetWorkUnion extends BaseDTO {

	/**
	 * 工会数据实体信息
	 */
	private static final long 					serialVersionUID = 1L;
	private WorkUnion              				workUnion; //工会信息
	private List<WorkUnionPhotoContent>         introducePhotos;//工会企业风采图片集合
	/**
	 * The chairman uses WyhUserBaseShowInfo while members use WyhUserBaseViewInfo, so the two
	 * cannot share one list without conversion.
	 */
	private WyhUserBaseShowInfo  			    chairmanUserInfo; //工会主席
	private List<WyhUserBaseViewInfo>           userInfos; //    工会成员信息
	/**
	 * Set on its own. Nothing here keeps it equal to userInfos.size(), and an unset value reads as
	 * 0.
	 */
	private int                                 workUnionMemberNum; //工会成员数量
	private List<WorkUnionPhotoContent>         albumPhotos;//工会相册图片集合
	/**
	 * An unset role reads as 0.
	 */
	private int									roleId;//用户在工会的角色
	/**
	 * The getter is isHasApply and the setter is setHasApply, so bean-based tools name this
	 * property hasApply.
	 */
	private boolean								hasApply;//用户是否已申请入会

	public WorkUnion getWorkUnion() {
		return workUnion;
	}

	public void setWorkUnion(WorkUnion workUnion) {
		this.workUnion = workUnion;
	}

	public List<WorkUnionPhotoContent> getIntroducePhotos() {
		return introducePhotos;
	}

	public void setIntroducePhotos(List<WorkUnionPhotoContent> introducePhotos) {
		this.introducePhotos = introducePhotos;
	}

	public WyhUserBaseShowInfo getChairmanUserInfo() {
		return chairmanUserInfo;
	}

	public void setChairmanUserInfo(WyhUserBaseShowInfo chairmanUserInfo) {
		this.chairmanUserInfo = chairmanUserInfo;
	}

	public List<WyhUserBaseViewInfo> getUserInfos() {
		return userInfos;
	}

	public void setUserInfos(List<WyhUserBaseViewInfo> userInfos) {
		this.userInfos = userInfos;
	}

	public int getWorkUnionMemberNum() {
		return workUnionMemberNum;
	}

	public void setWorkUnionMemberNum(int workUnionMemberNum) {
		this.workUnionMemberNum = workUnionMemberNum;
	}

	public List<WorkUnionPhotoContent> getAlbumPhotos() {
		return albumPhotos;
	}

	public void setAlbumPhotos(List<WorkUnionPhotoContent> albumPhotos) {
		this.albumPhotos = albumPhotos;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public boolean isHasApply() {
		return hasApply;
	}

	public void setHasApply(boolean hasApply) {
		this.hasApply = hasApply;
	}
}
