/*
 * Declares the client calls for work unions: listing and browsing unions, editing their summary
 * and profile, managing members, roles and privileges, join applications, albums, photos, notices
 * and logs. Every method returns void and hands its outcome to the I90RPCCallbackHandler passed as
 * its last argument, so callers read results in that callback rather than from a return value.
 * Listing calls take a pageIndex and pageSize pair. Calls that act on one union take its int
 * workUnionId, while members and photos are keyed by long ids.
 */
package com.i90s.app.frogs.api;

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
import com.i90s.app.frogs.I90RPCCallbackHandler;

import java.util.List;

/**
 * The parent is written fully qualified because both interfaces share the simple name
 * WorkUnionHandler.
 */
public interface WorkUnionHandler extends com.i90.wyh.web.handler.api.WorkUnionHandler {
	void getWorkUnionHomePage(I90RPCCallbackHandler<WorkUnionHomePage> workUnionHomePage);

	/**
	 * Pages through work unions with no union id, unlike the per-union list calls below.
	 */
	void getWorkUnions(int pageIndex, int pageSize, I90RPCCallbackHandler<GetWorkUnionResult> getWorkUnionResult);

	/**
	 * The only call here keyed by a free-text keyword; its matches arrive as a GetVideoTagResult.
	 */
	void searchServiceTagList(String keyword, I90RPCCallbackHandler<GetVideoTagResult> videoTagResult);

	void getWorkUnion(int workUnionId, I90RPCCallbackHandler<GetWorkUnion> getWorkUnion);

	void getWorkUnionSummary(int workUnionId, I90RPCCallbackHandler<GetWorkUnionSummaryResult> getWorkUnionSummaryResult);

	/**
	 * modifyWorkUnionSummary and modifyWorkUnion take the same WorkUnion model and report through
	 * the same EditWorkUnionResult type, so the call chosen decides what is edited.
	 */
	void modifyWorkUnionSummary(WorkUnion workUnion,
			I90RPCCallbackHandler<EditWorkUnionResult> getWorkUnionResult);

	void getWorkUnionMembers(int workUnionId, int pageIndex, int pageSize,
			I90RPCCallbackHandler<GetWorkUnionMemberResult> getWorkUnionMemberResult);

	/**
	 * The role change is carried inside the WorkUnionMember passed in, not as separate id
	 * arguments.
	 */
	void setUpWUMemberRole(WorkUnionMember workUnionMember,
			I90RPCCallbackHandler<SetUpWUMemberRoleResult> setUpWUMemberRoleResult);

	void delWorkUnionMember(int workUnionId, long userId,
			I90RPCCallbackHandler<DelWorkUnionMemberResult> delWorkUnionMemberResult);

	/**
	 * Takes no union or user id, so nothing here scopes the privilege list it returns.
	 */
	void getPrivileges(I90RPCCallbackHandler<GetPrivilegeResult> getPrivilegeResult);

	void addWorkUnionMember(int workUnionId, long userId,
			I90RPCCallbackHandler<AddWorkUnionMemberResult> addWorkUnionMemberResult);

	void getWorkUnionAlbums(int workUnionId, int pageIndex, int pageSize,
			I90RPCCallbackHandler<GetWorkUnionAlbumResult> getWorkUnionAlbumResult);

	/**
	 * Adding and editing an album share one request model and one EditWorkUnionAblumResult
	 * callback type.
	 */
	void addWorkUnionAlbum(WorkUnionAlbum workUnionAlbum,
			I90RPCCallbackHandler<EditWorkUnionAblumResult> editWorkUnionAblumResult);

	void modifyWorkUnionAlbum(WorkUnionAlbum workUnionAlbum,
			I90RPCCallbackHandler<EditWorkUnionAblumResult> editWorkUnionAblumResult);

	void delWorkUnionAlbum(int workUnionId, long albumId,
			I90RPCCallbackHandler<DelWorkUnionAlbumResult> delWorkUnionAlbumResult);

	/**
	 * Removes a single main photo by id; album photos are removed in bulk through
	 * delWorkUnionAlbumPhoto.
	 */
	void delWorkUnionMainPhoto(int workUnionId, long photoId,
			I90RPCCallbackHandler<DelWorkUnionPhotoResult> delWorkUnionPhotoResult);

	void getWorkUnionNoticeList(int workUnionId, int pageIndex, int pageSize,
			I90RPCCallbackHandler<GetWorkUnionNoticeResult> getWorkUnionNoticeResult);

	/**
	 * Looks a notice up by its own id alone, with no workUnionId.
	 */
	void getWorkUnionNotice(int noticeId, I90RPCCallbackHandler<WorkUnionNoticeContent> workUnionNoticeContent);

	void modifyWorkUnionNotice(WorkUnionNotice workUnionNotice,
			I90RPCCallbackHandler<EditWorkUnionNoticeResult> editWorkunionNoticeResult);

	void addWorkUnionNotice(WorkUnionNotice workUnionNotice,
			I90RPCCallbackHandler<EditWorkUnionNoticeResult> editWorkUnionNoticeResult);

	void getOtherWorkUnionAlbums(int workUnionId, int pageIndex, int pageSize,
			I90RPCCallbackHandler<GetWorkUnionAlbumResult> getWorkUnionAlbumResult);

	void getWorkUnionLogs(int workUnionId, int pageIndex, int pageSize,
			I90RPCCallbackHandler<GetWorkUnionLogResult> getWorkUnionLogResult);

	void modifyWorkUnion(WorkUnion workUnion, I90RPCCallbackHandler<EditWorkUnionResult> editWorkUnionResult);

	void addWorkUnion(WorkUnionForm workUnionForm, I90RPCCallbackHandler<EditWorkUnionResult> editWorkUnionResult);

	/**
	 * Join applications go through apply, getWorkUnionApplyList and rejectWorkUnionApply; apply
	 * itself needs only the union id.
	 */
	void apply(int workUnionId, I90RPCCallbackHandler<ApplyWorkUnionResult> applyWorkUnionResult);

	void getWorkUnionApplyList(int workUnionId, int pageIndex, int pageSize,
			I90RPCCallbackHandler<GetWorkUnionApplyResult> getWorkUnionApplyResult);

	void rejectWorkUnionApply(int workUnionId, long userId,
			I90RPCCallbackHandler<RejectWorkUnionApplyResult> rejectWorkUnionApplyResult);

	/**
	 * Main photos and album photos share the WorkUnionPhoto model and AddWorkUnionPhotoResult,
	 * differing only in which call receives them.
	 */
	void addWorkUnionMainPhoto(WorkUnionPhoto workUnionPhoto,
			I90RPCCallbackHandler<AddWorkUnionPhotoResult> addWorkUnionPhotoResult);

	void addWorkUnionAlbumPhoto(WorkUnionPhoto workUnionPhoto,
			I90RPCCallbackHandler<AddWorkUnionPhotoResult> addWorkUnionPhotoResult);

	/**
	 * Pages within one album of one union, so both ids are needed along with the page pair.
	 */
	void getWorkUnionPhotos(int workUnionId, int albumId, int pageIndex, int pageSize,
			I90RPCCallbackHandler<GetWorkUnionPhotoResult> getWorkUnionPhotoResult);

	/**
	 * Takes a list of photo ids so several album photos go in one call.
	 */
	void delWorkUnionAlbumPhoto(int workUnionId, List<Long> photoIds,
			I90RPCCallbackHandler<DelWorkUnionPhotoResult> delWorkUnionPhotoResult);
}
