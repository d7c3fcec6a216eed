package com.i90.wyh.web.handler.api;

import com.i90.app.model.wyh.union.WorkUnion;
import com.i90.app.model.wyh.union.WorkUnionAlbum;
import com.i90.app.model.wyh.union.WorkUnionMember;
import com.i90.app.model.wyh.union.WorkUnionNotice;
import com.i90.app.model.wyh.union.WorkUnionPhoto;
import com.i90.wyh.web.dto.AddWorkUnionMemberResult;
import com.i90.wyh.web.dto.AddWorkUnionPhotoResult;
import com.i90.wyh.web.dto.ApplyWorkUnionResult;
import com.i90.wyh.web.dto.DelWorkUnionAlbumResult;
import com.i90.wyh.web.dto.DelWorkUnionMemberResult;
import com.i90.wyh.web.dto.DelWorkUnionPhotoResult;
import com.i90.wyh.web.dto.EditWorkUnionAblumResult;
import com.i90.wyh.web.dto.EditWorkUnionNoticeResult;
import com.i90.wyh.web.dto.EditWorkUnionResult;
import com.i90.wyh.web.dto.GetPrivilegeResult;
import com.i90.wyh.web.dto.GetVideoTagResult;
import com.i90.wyh.web.dto.GetWorkUnion;
import com.i90.wyh.web.dto.GetWorkUnionAlbumResult;
import com.i90.wyh.web.dto.GetWorkUnionApplyResult;
import com.i90.wyh.web.dto.GetWorkUnionLogResult;
import com.i90.wyh.web.dto.GetWorkUnionMemberResult;
import com.i90.wyh.web.dto.GetWorkUnionNoticeResult;
import com.i90.wyh.web.dto.GetWorkUnionPhotoResult;
import com.i90.wyh.web.dto.GetWorkUnionResult;
import com.i90.wyh.web.dto.GetWorkUnionSummaryResult;
import com.i90.wyh.web.dto.RejectWorkUnionApplyResult;
import com.i90.wyh.web.dto.SetUpWUMemberRoleResult;
import com.i90.wyh.web.dto.WorkUnionForm;
import com.i90.wyh.web.dto.WorkUnionHomePage;
import com.i90.wyh.web.dto.WorkUnionNoticeContent;

import java.util.ArrayList;

import org.valvodex.common.RPCInterface;

/**
 * workUnionId is int here but long in MessageHandler.getWorkUnionMessages, so passing one to the
 * other needs a narrowing cast. Album, photo and member ids are long, while union and notice ids
 * are int. Lists page by (page, pageSize), placed last. getWorkUnionNotice takes only noticeId,
 * with no workUnionId. delWorkUnionAlbumPhoto requires an ArrayList<Long>, not just any List, and
 * its boxed ids may be null. addWorkUnion, modifyWorkUnionSummary and modifyWorkUnion share
 * EditWorkUnionResult. The main and album photo calls share AddWorkUnionPhotoResult and
 * DelWorkUnionPhotoResult. getWorkUnionAlbums and getOtherWorkUnionAlbums have identical parameter
 * lists, so swapping one for the other compiles.
 */
@RPCInterface
public interface WorkUnionHandler {
	/**
	 * Same value as SYS_TAG_NUM in the other two interfaces, but a separate constant; editing one
	 * leaves the others at 20.
	 */
	public static int SYS_TAG_NUM = 20;

	/**
	 * 获取工会频道首页
	 * @return
	 */
	WorkUnionHomePage getWorkUnionHomePage();

	/**
	 * 获取平台配置的工会特权
	 */
	GetPrivilegeResult getPrivileges();
	/**
	 * 获取用户已创建的工会列表
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetWorkUnionResult getWorkUnions(int page,int pageSize);
	
	/**
	 * 创建工会
	 */
	EditWorkUnionResult addWorkUnion(WorkUnionForm form);

	/**
	 *加入/申请工会 
	 * @param workUnionId
	 * @return
	 */
	ApplyWorkUnionResult apply(int workUnionId);

	/**
	 * 获取工会相册列表
	 * @param workUnionId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetWorkUnionAlbumResult getWorkUnionAlbums(int workUnionId,int page,int pageSize);
	
	/**
	 * 获取他人工会相册列表
	 * @param workUnionId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetWorkUnionAlbumResult getOtherWorkUnionAlbums(int workUnionId,int page,int pageSize);

	
	/**
	 * 创建工会相册
	 * @param album
	 * @return
	 */
	EditWorkUnionAblumResult addWorkUnionAlbum(WorkUnionAlbum album);
	
	/**
	 * 修改工会展示图片
	 * @param photo
	 */
	AddWorkUnionPhotoResult addWorkUnionMainPhoto(WorkUnionPhoto photo);
	
	/**
	 * 删除工会主展示图片
	 * @param workUnionId
	 * @param photoId
	 */
	DelWorkUnionPhotoResult delWorkUnionMainPhoto(int workUnionId,long photoId);

	/**
	 * 删除工会相册
	 * @param workUnionId
	 * @param albumId
	 */
	DelWorkUnionAlbumResult delWorkUnionAlbum(int workUnionId, long albumId);
	
	/**
	 * 获取工会动态、成员、工会名称等工会摘要信息
	 * @param workUnionId
	 * @return
	 */
	GetWorkUnionSummaryResult getWorkUnionSummary(int workUnionId);

	/**
	 * 获取工会公告列表
	 * @param workUnionId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetWorkUnionNoticeResult getWorkUnionNoticeList(int workUnionId, int page, int pageSize);
	
	/**
	 * 获取工会某条公告
	 * @param noticeId
	 * @return
	 */
	WorkUnionNoticeContent getWorkUnionNotice(int noticeId);
	
	/**
	 * 创建工会公告
	 * @param notice
	 * @return
	 */
	EditWorkUnionNoticeResult addWorkUnionNotice(WorkUnionNotice notice);
	
	/**
	 * 获取工会动态
	 * @param workUnionId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetWorkUnionLogResult getWorkUnionLogs(int workUnionId,int page,int pageSize);
	
	/**
	 * 修改工会摘要信息
	 * @param modifyData
	 * @return
	 */
	EditWorkUnionResult modifyWorkUnionSummary(WorkUnion modifyData);

	/**
	 * 获取工会成员列表
	 * @param workUnionId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetWorkUnionMemberResult getWorkUnionMembers(int workUnionId, int page, int pageSize);
	/**
	 * 修改工会成员
	 * @param member
	 * @return
	 */
	SetUpWUMemberRoleResult setUpWUMemberRole(WorkUnionMember member);
	/**
	 * 修改工会信息（申请工会管理权限）
	 * @param modifyData
	 * @return
	 */
	EditWorkUnionResult modifyWorkUnion(WorkUnion modifyData);
	/**
	 *创建时获取工会详情
	 * @param workUnionId
	 * @return
	 */
	GetWorkUnion getWorkUnion(int workUnionId);
	
	/**
	 *按相册ID获取相册照片列表 (包含分页)
	 * @param workUnionId
	 * @param albumId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetWorkUnionPhotoResult getWorkUnionPhotos(int workUnionId,long albumId,int page,int pageSize);
	
	
	/**
	 * 添加相册照片
	 * @param photo
	 */
	AddWorkUnionPhotoResult addWorkUnionAlbumPhoto(WorkUnionPhoto photo);
	
	/**
	 * 删除相册照片
	 * @param workUnionId
	 * @param photoIds
	 */
	DelWorkUnionPhotoResult delWorkUnionAlbumPhoto(int workUnionId, ArrayList<Long> photoIds);
	
	/***
	 * 修改相册
	 * @param modifyData
	 * @return
	 */
	EditWorkUnionAblumResult modifyWorkUnionAlbum(WorkUnionAlbum modifyData);
	
	/***
	 * 修改公告
	 * @param modifyData
	 * @return
	 */
	EditWorkUnionNoticeResult modifyWorkUnionNotice(WorkUnionNotice modifyData);

	/***
	 * 获取工会入会申请
	 * @param workUnionId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetWorkUnionApplyResult getWorkUnionApplyList(int workUnionId, int page, int pageSize);

	/***
	 * 拒绝申请
	 * @param workUnionId
	 * @param applyId
	 * @return
	 */
	RejectWorkUnionApplyResult rejectWorkUnionApply(int workUnionId, long applyId);

	/***
	 * 移除会员
	 * @param workUnionId
	 * @param memberId
	 * @return
	 */
	DelWorkUnionMemberResult delWorkUnionMember(int workUnionId, long memberId);
	
	/***
	 * 手动添加会员
	 * @param workUnionId
	 * @param memberId
	 * @return
	 */
	AddWorkUnionMemberResult addWorkUnionMember(int workUnionId,long memberId);

	/**
	 * 查询技能标签
	 *
	 * @param keyword
	 * @return
	 */
	GetVideoTagResult searchServiceTagList(String keyword);
}
