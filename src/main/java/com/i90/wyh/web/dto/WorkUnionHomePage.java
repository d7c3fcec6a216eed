/*
 * Carries everything one union home page shows in a single object: the union record, its album
 * entries, member profiles, notices, the viewing user's role and two counts. Each field is set on
 * its own through its setter and read back unchanged. Nothing here derives one field from another,
 * so the counts are whatever the caller stored, not the sizes of the lists.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.union.WorkUnion;
import com.i90.app.model.wyh.union.WorkUnionRole;

import java.util.List;

public class WorkUnionHomePage extends BaseDTO {
	private static final long serialVersionUID = 1L;
	private WorkUnion workUnion;//工会信息
	private List<WorkUnionPhotoContent> photoContentList;//相册信息
	private List<WyhUserBaseViewInfo> userInfos;//成员信息
	private List<WorkUnionNoticeContent> notices;//公告详情
	private WorkUnionRole role;//当前用户的角色
	/**
	 * Kept apart from userInfos, so it can differ from that list's size; it stays 0 if never set,
	 * and so does workUnionApplyNum.
	 */
	private int workUnionMemberNum;//成员个数
	private int workUnionApplyNum;//申请个数

	public WorkUnion getWorkUnion() {
		return workUnion;
	}
	public void setWorkUnion(WorkUnion workUnion) {
		this.workUnion = workUnion;
	}
	public List<WorkUnionPhotoContent> getPhotoContentList() {
		return photoContentList;
	}
	public void setPhotoContentList(List<WorkUnionPhotoContent> photoContentList) {
		this.photoContentList = photoContentList;
	}
	public List<WyhUserBaseViewInfo> getUserInfos() {
		return userInfos;
	}
	public void setUserInfos(List<WyhUserBaseViewInfo> userInfos) {
		this.userInfos = userInfos;
	}
	public List<WorkUnionNoticeContent> getNotices() {
		return notices;
	}
	public void setNotices(List<WorkUnionNoticeContent> notices) {
		this.notices = notices;
	}
	public WorkUnionRole getRole() {
		return role;
	}
	public void setRole(WorkUnionRole role) {
		this.role = role;
	}
	public int getWorkUnionMemberNum() {
		return workUnionMemberNum;
	}
	public void setWorkUnionMemberNum(int workUnionMemberNum) {
		this.workUnionMemberNum = workUnionMemberNum;
	}
	public int getWorkUnionApplyNum() {
		return workUnionApplyNum;
	}
	public void setWorkUnionApplyNum(int workUnionApplyNum) {
		this.workUnionApplyNum = workUnionApplyNum;
	}
}
