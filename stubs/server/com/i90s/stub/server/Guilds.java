package com.i90s.stub.server;

import com.i90.app.model.CommonStatus;
import com.i90.app.model.WyhContentType;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.union.ApplyChannel;
import com.i90.app.model.wyh.union.UnionPrivilege;
import com.i90.app.model.wyh.union.WorkUnion;
import com.i90.app.model.wyh.union.WorkUnionAlbum;
import com.i90.app.model.wyh.union.WorkUnionMember;
import com.i90.app.model.wyh.union.WorkUnionNotice;
import com.i90.app.model.wyh.union.WorkUnionPhoto;
import com.i90.app.model.wyh.union.WorkUnionPhotoType;
import com.i90.app.model.wyh.union.WorkUnionStatus;
import com.i90.app.model.wyh.union.WorkUnionVisibility;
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
import com.i90.wyh.web.dto.WorkUnionApplyContent;
import com.i90.wyh.web.dto.WorkUnionContent;
import com.i90.wyh.web.dto.WorkUnionForm;
import com.i90.wyh.web.dto.WorkUnionHomePage;
import com.i90.wyh.web.dto.WorkUnionLogContent;
import com.i90.wyh.web.dto.WorkUnionNoticeContent;
import com.i90.wyh.web.dto.WorkUnionPhotoContent;
import com.i90.wyh.web.handler.api.WorkUnionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: WorkUnionHandler (guilds). A user is in one guild at most;
 * roles are 1 chairman, 2 admin, 3 member; each call checks the privilege (the app's
 * JurisdictionsConstants ids) of the caller's role in that guild.
 */
public class Guilds implements WorkUnionHandler {
    static final String[] ROLE_NAMES = {"", "Chairman", "Admin", "Member"};
    static final int CHAIRMAN = 1;
    static final int ADMIN = 2;
    static final int MEMBER = 3;

    static final int ADD_WORK_UNION = 1;
    static final int MODIFY_WORK_UNION = 2;
    static final int ADD_ALBUM = 3;
    static final int MODIFY_ALBUM = 4;
    static final int GET_ALBUMS = 5;
    static final int ADD_MAIN_PHOTO = 6;
    static final int DEL_MAIN_PHOTO = 7;
    static final int ADD_ALBUM_PHOTO = 8;
    static final int DEL_ALBUM_PHOTO = 9;
    static final int GET_PHOTOS = 10;
    static final int GET_APPLIES = 11;
    static final int ADD_NOTICE = 12;
    static final int MODIFY_NOTICE = 13;
    static final int GET_NOTICES = 14;
    static final int GET_NOTICE = 15;
    static final int ADD_MEMBER = 16;
    static final int SET_ROLE = 17;
    static final int DEL_MEMBER = 18;
    static final int GET_LOGS = 19;

    static final Map<Integer, List<Integer>> PRIVILEGES = new LinkedHashMap<>();

    static {
        PRIVILEGES.put(0, Arrays.asList(ADD_WORK_UNION));
        PRIVILEGES.put(CHAIRMAN, Arrays.asList(MODIFY_WORK_UNION, ADD_ALBUM, MODIFY_ALBUM, GET_ALBUMS, ADD_MAIN_PHOTO, DEL_MAIN_PHOTO,
                ADD_ALBUM_PHOTO, DEL_ALBUM_PHOTO, GET_PHOTOS, GET_APPLIES, ADD_NOTICE, MODIFY_NOTICE, GET_NOTICES, GET_NOTICE, ADD_MEMBER,
                SET_ROLE, DEL_MEMBER, GET_LOGS));
        PRIVILEGES.put(ADMIN, Arrays.asList(ADD_ALBUM, MODIFY_ALBUM, GET_ALBUMS, ADD_MAIN_PHOTO, DEL_MAIN_PHOTO, ADD_ALBUM_PHOTO,
                DEL_ALBUM_PHOTO, GET_PHOTOS, GET_APPLIES, ADD_NOTICE, MODIFY_NOTICE, GET_NOTICES, GET_NOTICE, ADD_MEMBER, DEL_MEMBER, GET_LOGS));
        PRIVILEGES.put(MEMBER, Arrays.asList(GET_ALBUMS, ADD_ALBUM_PHOTO, GET_PHOTOS, GET_NOTICES, GET_NOTICE, GET_LOGS));
    }

    static Store s() {
        return Views.store();
    }

    static Store.Guild guild(int id) {
        return RpcError.found(s().guilds.get(id), "Guild");
    }

    static Store.Member member(int guildId, long uid) {
        return s().members.first(m -> m.guildId == guildId && m.uid == uid);
    }

    static int roleOf(int guildId, long uid) {
        Store.Member m = member(guildId, uid);
        return m == null ? 0 : m.roleId;
    }

    /** The caller, refused unless its role in the guild has the privilege. */
    static Store.User allowed(int guildId, int privilege) {
        Store.User me = Call.me();
        guild(guildId);
        RpcError.check(PRIVILEGES.get(roleOf(guildId, me.id)).contains(privilege), "You are not allowed to do this in the guild");
        return me;
    }

    static void log(int guildId, long uid, String msg) {
        Store.GuildLog l = new Store.GuildLog();
        l.guildId = guildId;
        l.uid = uid;
        l.msg = msg;
        s().guildLogs.add(l);
    }

    static WorkUnion workUnion(Store.Guild g) {
        WorkUnion w = new WorkUnion();
        w.setId((int) g.id);
        w.setUid(g.chairmanUid);
        w.setChairmanUid(g.chairmanUid);
        w.setLogoPath(g.logoPath);
        w.setLogoHttpUrl(Views.url(Views.IMG_BUCKET, g.logoPath));
        w.setName(g.name);
        w.setWnIndustryId(g.industryId);
        w.setWnIndustryName(Views.dictName(s().industries, g.industryId));
        w.setDescr(g.descr);
        w.setStatus(WorkUnionStatus.NORMAL);
        w.setTagList(Views.tags(g.tagIds));
        w.setCtime(g.ctime);
        return w;
    }

    static List<WorkUnionPhotoContent> photos(List<Store.Photo> rows) {
        long me = Call.uid();
        List<WorkUnionPhotoContent> list = new ArrayList<>();
        for (Store.Photo p : rows) {
            WorkUnionPhotoContent c = new WorkUnionPhotoContent();
            c.setPhotoId(p.id);
            c.setAblumId(p.albumId);
            c.setPicPath(p.picPath);
            c.setSelfPhoto(p.uid == me);
            c.setCreateTm(p.ctime);
            c.setUserInfo(Views.viewInfo(p.uid));
            list.add(c);
        }
        return list;
    }

    static List<WyhUserBaseViewInfo> memberViews(int guildId, int size) {
        List<WyhUserBaseViewInfo> list = new ArrayList<>();
        for (Store.Member m : Store.page(members(guildId), 0, size)) {
            list.add(Views.viewInfo(m.uid));
        }
        return list;
    }

    /** Members, chairman first, then admins, then the rest by joining. */
    static List<Store.Member> members(int guildId) {
        List<Store.Member> list = s().members.where(m -> m.guildId == guildId);
        list.sort((a, b) -> a.roleId - b.roleId);
        return list;
    }

    static List<WorkUnionNoticeContent> notices(List<Store.Notice> rows) {
        List<WorkUnionNoticeContent> list = new ArrayList<>();
        for (Store.Notice n : rows) {
            list.add(notice(n));
        }
        return list;
    }

    static WorkUnionNoticeContent notice(Store.Notice n) {
        WorkUnionNoticeContent c = new WorkUnionNoticeContent();
        c.setNoticeId(n.id);
        c.setTitle(n.title);
        c.setContent(n.content);
        c.setCreateTm(n.ctime);
        return c;
    }

    @Override
    public WorkUnionHomePage getWorkUnionHomePage() {
        Store.User me = Call.me();
        Store.Member m = s().members.first(x -> x.uid == me.id);
        RpcError.check(m != null, "You are not in a guild");
        Store.Guild g = guild(m.guildId);
        WorkUnionHomePage h = new WorkUnionHomePage();
        h.setWorkUnion(workUnion(g));
        h.setPhotoContentList(photos(Store.page(s().photos.newest(p -> p.guildId == g.id && p.main), 0, 8)));
        h.setUserInfos(memberViews((int) g.id, 8));
        h.setNotices(notices(Store.page(s().notices.newest(n -> n.guildId == g.id), 0, 3)));
        h.setRole(Views.role(m.roleId));
        h.setWorkUnionMemberNum(s().members.count(x -> x.guildId == g.id));
        h.setWorkUnionApplyNum(s().guildApplies.count(x -> x.guildId == g.id));
        return h;
    }

    @Override
    public GetPrivilegeResult getPrivileges() {
        Store.User me = Call.me();
        Store.Member m = s().members.first(x -> x.uid == me.id);
        Map<Integer, UnionPrivilege> map = new LinkedHashMap<>();
        for (int id : PRIVILEGES.get(m == null ? 0 : m.roleId)) {
            map.put(id, new UnionPrivilege());
        }
        GetPrivilegeResult r = new GetPrivilegeResult();
        r.setPrivileges(map);
        return r;
    }

    @Override
    public GetWorkUnionResult getWorkUnions(int page, int pageSize) {
        List<WorkUnionContent> list = new ArrayList<>();
        for (Store.Guild g : Store.page(s().guilds.newest(x -> true), page, pageSize)) {
            WorkUnionContent c = new WorkUnionContent();
            c.setWorkUnion(workUnion(g));
            c.setUserInfo(Views.showInfo(g.chairmanUid));
            list.add(c);
        }
        GetWorkUnionResult r = new GetWorkUnionResult();
        r.setWorkUnions(list);
        long me = Call.uid();
        r.setCanCreateWU(me != 0 && s().members.first(x -> x.uid == me) == null);
        return r;
    }

    @Override
    public EditWorkUnionResult addWorkUnion(WorkUnionForm form) {
        Store.User me = Call.me();
        RpcError.check(s().members.first(x -> x.uid == me.id) == null, "You are already in a guild");
        RpcError.check(form.getName() != null && !form.getName().trim().isEmpty(), "Please enter the guild's name");
        String name = form.getName().trim();
        RpcError.check(s().guilds.first(g -> g.name.equals(name)) == null, "This name is taken");
        Store.Guild g = new Store.Guild();
        g.chairmanUid = me.id;
        g.name = name;
        g.logoPath = form.getLogoPath() == null ? "" : form.getLogoPath();
        g.industryId = form.getWnIndustryId();
        g.tagIds = Views.tagIds(form.getTagList(), "SERVICE");
        s().guilds.add(g);
        Store.Member m = new Store.Member();
        m.guildId = (int) g.id;
        m.uid = me.id;
        m.roleId = CHAIRMAN;
        s().members.add(m);
        s().guildApplies.removeIf(a -> a.uid == me.id);
        log((int) g.id, me.id, me.nickname + " created the guild");
        EditWorkUnionResult r = new EditWorkUnionResult();
        r.setWorkUnionId((int) g.id);
        return r;
    }

    @Override
    public ApplyWorkUnionResult apply(int workUnionId) {
        Store.User me = Call.me();
        guild(workUnionId);
        RpcError.check(s().members.first(x -> x.uid == me.id) == null, "You are already in a guild");
        RpcError.check(s().guildApplies.first(a -> a.uid == me.id && a.guildId == workUnionId) == null, "You already applied");
        Store.GuildApply a = new Store.GuildApply();
        a.guildId = workUnionId;
        a.uid = me.id;
        s().guildApplies.add(a);
        ApplyWorkUnionResult r = new ApplyWorkUnionResult();
        r.setWorkUnionId(workUnionId);
        r.setApplyId(a.id);
        return r;
    }

    static List<WorkUnionAlbum> albums(int guildId, boolean member, int page, int pageSize) {
        List<WorkUnionAlbum> list = new ArrayList<>();
        List<Store.Album> rows = s().albums.newest(x -> x.guildId == guildId && (member || x.visibility != WorkUnionVisibility.MEMBER));
        for (Store.Album a : Store.page(rows, page, pageSize)) {
            list.add(album(a));
        }
        return list;
    }

    static WorkUnionAlbum album(Store.Album a) {
        WorkUnionAlbum w = new WorkUnionAlbum();
        w.setId(a.id);
        w.setWorkUnionId(a.guildId);
        w.setTitle(a.title);
        w.setDescr(a.descr);
        Store.Photo last = s().photos.newest(p -> p.albumId == a.id).stream().findFirst().orElse(null);
        w.setPicPath(last != null ? last.picPath : a.picPath);
        w.setPicHttpUrl(Views.url(Views.IMG_BUCKET, w.getPicPath()));
        w.setVisibility(a.visibility);
        w.setStatus(CommonStatus.OPEN);
        w.setCtime(a.ctime);
        return w;
    }

    @Override
    public GetWorkUnionAlbumResult getWorkUnionAlbums(int workUnionId, int page, int pageSize) {
        allowed(workUnionId, GET_ALBUMS);
        GetWorkUnionAlbumResult r = new GetWorkUnionAlbumResult();
        r.setWorkUnionAlbums(albums(workUnionId, true, page, pageSize));
        return r;
    }

    /** Albums seen only by members are left out for others. */
    @Override
    public GetWorkUnionAlbumResult getOtherWorkUnionAlbums(int workUnionId, int page, int pageSize) {
        guild(workUnionId);
        GetWorkUnionAlbumResult r = new GetWorkUnionAlbumResult();
        r.setWorkUnionAlbums(albums(workUnionId, roleOf(workUnionId, Call.uid()) != 0, page, pageSize));
        return r;
    }

    @Override
    public EditWorkUnionAblumResult addWorkUnionAlbum(WorkUnionAlbum album) {
        Store.User me = allowed(album.getWorkUnionId(), ADD_ALBUM);
        RpcError.check(album.getTitle() != null && !album.getTitle().trim().isEmpty(), "Please enter the album's title");
        Store.Album a = new Store.Album();
        a.guildId = album.getWorkUnionId();
        a.title = album.getTitle().trim();
        a.descr = album.getDescr() == null ? "" : album.getDescr();
        a.picPath = album.getPicPath() == null ? "" : album.getPicPath();
        a.visibility = album.getVisibility() == WorkUnionVisibility.MEMBER ? WorkUnionVisibility.MEMBER : WorkUnionVisibility.ALL;
        s().albums.add(a);
        log(a.guildId, me.id, me.nickname + " created the album " + a.title);
        EditWorkUnionAblumResult r = new EditWorkUnionAblumResult();
        r.setWorkUnionId(a.guildId);
        r.setAblumId(a.id);
        r.setCreateTm(new java.sql.Date(a.ctime.getTime()));
        return r;
    }

    private AddWorkUnionPhotoResult addPhoto(WorkUnionPhoto photo, boolean main) {
        Store.User me = allowed(photo.getWorkUnionId(), main ? ADD_MAIN_PHOTO : ADD_ALBUM_PHOTO);
        RpcError.check(photo.getPicPath() != null && !photo.getPicPath().isEmpty(), "No photo");
        if (!main) {
            Store.Album a = RpcError.found(s().albums.get(photo.getAlbumId()), "Album");
            RpcError.check(a.guildId == photo.getWorkUnionId(), "The album is not in this guild");
        }
        Store.Photo p = new Store.Photo();
        p.guildId = photo.getWorkUnionId();
        p.albumId = main ? 0 : photo.getAlbumId();
        p.uid = me.id;
        p.picPath = photo.getPicPath();
        p.main = main;
        s().photos.add(p);
        log(p.guildId, me.id, me.nickname + (main ? " added a guild photo" : " added a photo to an album"));
        AddWorkUnionPhotoResult r = new AddWorkUnionPhotoResult();
        r.setWorkUnionId(p.guildId);
        r.setAlbumId(p.albumId);
        r.setPhotoId(p.id);
        r.setPhotoType(main ? WorkUnionPhotoType.MAIN : WorkUnionPhotoType.ALBUM);
        r.setPicPath(p.picPath);
        r.setCreateTm(p.ctime);
        return r;
    }

    @Override
    public AddWorkUnionPhotoResult addWorkUnionMainPhoto(WorkUnionPhoto photo) {
        return addPhoto(photo, true);
    }

    private DelWorkUnionPhotoResult delPhotos(int workUnionId, List<Long> ids, boolean main) {
        Store.User me = Call.me();
        int role = roleOf(workUnionId, me.id);
        boolean manager = PRIVILEGES.get(role).contains(main ? DEL_MAIN_PHOTO : DEL_ALBUM_PHOTO);
        List<Store.Photo> rows = s().photos.where(p -> p.guildId == workUnionId && p.main == main && ids.contains(p.id));
        RpcError.check(!rows.isEmpty(), "Photo not found");
        for (Store.Photo p : rows) {
            RpcError.check(manager || (role != 0 && p.uid == me.id), "You are not allowed to do this in the guild");
        }
        for (Store.Photo p : rows) {
            s().photos.remove(p.id);
        }
        DelWorkUnionPhotoResult r = new DelWorkUnionPhotoResult();
        r.setPhotoContents(photos(rows));
        return r;
    }

    @Override
    public DelWorkUnionPhotoResult delWorkUnionMainPhoto(int workUnionId, long photoId) {
        return delPhotos(workUnionId, Arrays.asList(photoId), true);
    }

    @Override
    public DelWorkUnionAlbumResult delWorkUnionAlbum(int workUnionId, long albumId) {
        Store.User me = allowed(workUnionId, MODIFY_ALBUM);
        Store.Album a = RpcError.found(s().albums.get(albumId), "Album");
        RpcError.check(a.guildId == workUnionId, "The album is not in this guild");
        WorkUnionAlbum gone = album(a);
        s().albums.remove(albumId);
        s().photos.removeIf(p -> p.albumId == albumId);
        log(workUnionId, me.id, me.nickname + " deleted the album " + a.title);
        DelWorkUnionAlbumResult r = new DelWorkUnionAlbumResult();
        r.setWorkUnionAlbum(gone);
        r.setSuc(true);
        return r;
    }

    @Override
    public GetWorkUnionSummaryResult getWorkUnionSummary(int workUnionId) {
        Store.Guild g = guild(workUnionId);
        GetWorkUnionSummaryResult r = new GetWorkUnionSummaryResult();
        r.setWorkUnion(workUnion(g));
        r.setUnionPhotos(photos(s().photos.newest(p -> p.guildId == workUnionId && p.main)));
        return r;
    }

    @Override
    public GetWorkUnionNoticeResult getWorkUnionNoticeList(int workUnionId, int page, int pageSize) {
        allowed(workUnionId, GET_NOTICES);
        GetWorkUnionNoticeResult r = new GetWorkUnionNoticeResult();
        r.setNoticeContentList(notices(Store.page(s().notices.newest(n -> n.guildId == workUnionId), page, pageSize)));
        return r;
    }

    @Override
    public WorkUnionNoticeContent getWorkUnionNotice(int noticeId) {
        Store.Notice n = RpcError.found(s().notices.get(noticeId), "Notice");
        allowed(n.guildId, GET_NOTICE);
        return notice(n);
    }

    @Override
    public EditWorkUnionNoticeResult addWorkUnionNotice(WorkUnionNotice notice) {
        Store.User me = allowed(notice.getWorkUnionId(), ADD_NOTICE);
        RpcError.check(notice.getTitle() != null && !notice.getTitle().trim().isEmpty(), "Please enter the title");
        Store.Notice n = new Store.Notice();
        n.guildId = notice.getWorkUnionId();
        n.uid = me.id;
        n.title = notice.getTitle().trim();
        n.content = notice.getContent() == null ? "" : notice.getContent();
        s().notices.add(n);
        log(n.guildId, me.id, me.nickname + " posted the notice " + n.title);
        for (Store.Member m : s().members.where(x -> x.guildId == n.guildId && x.uid != me.id)) {
            Messages.send(m.uid, "WORKUNION", me.id, n.title, WyhContentType.workUnion, "id", String.valueOf(n.guildId));
        }
        EditWorkUnionNoticeResult r = new EditWorkUnionNoticeResult();
        r.setNoticeId(n.id);
        r.setSuc(true);
        return r;
    }

    @Override
    public GetWorkUnionLogResult getWorkUnionLogs(int workUnionId, int page, int pageSize) {
        allowed(workUnionId, GET_LOGS);
        List<WorkUnionLogContent> list = new ArrayList<>();
        for (Store.GuildLog l : Store.page(s().guildLogs.newest(x -> x.guildId == workUnionId), page, pageSize)) {
            WorkUnionLogContent c = new WorkUnionLogContent();
            c.setUserInfo(Views.viewInfo(l.uid));
            c.setMsg(l.msg);
            c.setCreateTm(l.ctime);
            list.add(c);
        }
        GetWorkUnionLogResult r = new GetWorkUnionLogResult();
        r.setWorkUnionLogs(list);
        return r;
    }

    private EditWorkUnionResult modify(WorkUnion data) {
        Store.User me = allowed(data.getId(), MODIFY_WORK_UNION);
        Store.Guild g = guild(data.getId());
        if (data.getName() != null && !data.getName().trim().isEmpty()) {
            String name = data.getName().trim();
            RpcError.check(s().guilds.first(x -> x.name.equals(name) && x.id != g.id) == null, "This name is taken");
            g.name = name;
        }
        if (data.getLogoPath() != null && !data.getLogoPath().isEmpty()) {
            g.logoPath = data.getLogoPath();
        }
        if (data.getDescr() != null) {
            g.descr = data.getDescr();
        }
        if (data.getWnIndustryId() != 0) {
            g.industryId = data.getWnIndustryId();
        }
        if (data.getTagList() != null) {
            g.tagIds = Views.tagIds(data.getTagList(), "SERVICE");
        }
        log((int) g.id, me.id, me.nickname + " edited the guild");
        EditWorkUnionResult r = new EditWorkUnionResult();
        r.setWorkUnionId((int) g.id);
        return r;
    }

    @Override
    public EditWorkUnionResult modifyWorkUnionSummary(WorkUnion modifyData) {
        return modify(modifyData);
    }

    @Override
    public GetWorkUnionMemberResult getWorkUnionMembers(int workUnionId, int page, int pageSize) {
        guild(workUnionId);
        List<Long> uids = new ArrayList<>();
        List<Store.Member> all = members(workUnionId);
        for (Store.Member m : Store.page(all, page, pageSize)) {
            uids.add(m.uid);
        }
        GetWorkUnionMemberResult r = new GetWorkUnionMemberResult();
        r.setUserInfos(Views.showInfos(uids));
        r.setTotalNum(all.size());
        return r;
    }

    @Override
    public SetUpWUMemberRoleResult setUpWUMemberRole(WorkUnionMember member) {
        Store.User me = allowed(member.getWorkUnionId(), SET_ROLE);
        Store.Member m = RpcError.found(member(member.getWorkUnionId(), member.getUid()), "Member");
        RpcError.check(m.roleId != CHAIRMAN && m.uid != me.id, "The chairman's role can't change");
        RpcError.check(member.getRoleId() == ADMIN || member.getRoleId() == MEMBER, "Unknown role");
        m.roleId = member.getRoleId();
        Store.User u = s().users.get(m.uid);
        log(m.guildId, me.id, me.nickname + " made " + u.nickname + " " + ROLE_NAMES[m.roleId].toLowerCase());
        SetUpWUMemberRoleResult r = new SetUpWUMemberRoleResult();
        r.setWorkUnionId(m.guildId);
        r.setUid(m.uid);
        return r;
    }

    @Override
    public EditWorkUnionResult modifyWorkUnion(WorkUnion modifyData) {
        return modify(modifyData);
    }

    @Override
    public GetWorkUnion getWorkUnion(int workUnionId) {
        Store.Guild g = guild(workUnionId);
        long me = Call.uid();
        GetWorkUnion r = new GetWorkUnion();
        r.setWorkUnion(workUnion(g));
        r.setIntroducePhotos(photos(s().photos.newest(p -> p.guildId == workUnionId && p.main)));
        r.setChairmanUserInfo(Views.showInfo(g.chairmanUid));
        r.setUserInfos(memberViews(workUnionId, 8));
        r.setWorkUnionMemberNum(s().members.count(x -> x.guildId == workUnionId));
        r.setAlbumPhotos(photos(Store.page(s().photos.newest(p -> p.guildId == workUnionId && !p.main), 0, 8)));
        r.setRoleId(roleOf(workUnionId, me));
        r.setHasApply(me != 0 && s().guildApplies.first(a -> a.uid == me && a.guildId == workUnionId) != null);
        return r;
    }

    @Override
    public GetWorkUnionPhotoResult getWorkUnionPhotos(int workUnionId, long albumId, int page, int pageSize) {
        long me = Call.uid();
        Store.Album album = s().albums.get(albumId);
        // others see the photos of the albums shown to all
        if (roleOf(workUnionId, me) == 0 && album != null && album.guildId == workUnionId && album.visibility == WorkUnionVisibility.ALL) {
            guild(workUnionId);
        } else {
            allowed(workUnionId, GET_PHOTOS);
        }
        List<Store.Photo> rows = s().photos.newest(p -> p.guildId == workUnionId && p.albumId == albumId && !p.main);
        GetWorkUnionPhotoResult r = new GetWorkUnionPhotoResult();
        r.setPhotoContentList(photos(Store.page(rows, page, pageSize)));
        r.setSelfPhotoNum((int) rows.stream().filter(p -> p.uid == me).count());
        return r;
    }

    @Override
    public AddWorkUnionPhotoResult addWorkUnionAlbumPhoto(WorkUnionPhoto photo) {
        return addPhoto(photo, false);
    }

    @Override
    public DelWorkUnionPhotoResult delWorkUnionAlbumPhoto(int workUnionId, ArrayList<Long> photoIds) {
        return delPhotos(workUnionId, photoIds == null ? new ArrayList<>() : photoIds, false);
    }

    @Override
    public EditWorkUnionAblumResult modifyWorkUnionAlbum(WorkUnionAlbum data) {
        Store.User me = allowed(data.getWorkUnionId(), MODIFY_ALBUM);
        Store.Album a = RpcError.found(s().albums.get(data.getId()), "Album");
        RpcError.check(a.guildId == data.getWorkUnionId(), "The album is not in this guild");
        if (data.getTitle() != null && !data.getTitle().trim().isEmpty()) {
            a.title = data.getTitle().trim();
        }
        if (data.getDescr() != null) {
            a.descr = data.getDescr();
        }
        if (data.getPicPath() != null && !data.getPicPath().isEmpty()) {
            a.picPath = data.getPicPath();
        }
        if (data.getVisibility() == WorkUnionVisibility.ALL || data.getVisibility() == WorkUnionVisibility.MEMBER) {
            a.visibility = data.getVisibility();
        }
        log(a.guildId, me.id, me.nickname + " edited the album " + a.title);
        EditWorkUnionAblumResult r = new EditWorkUnionAblumResult();
        r.setWorkUnionId(a.guildId);
        r.setAblumId(a.id);
        r.setCreateTm(new java.sql.Date(a.ctime.getTime()));
        return r;
    }

    @Override
    public EditWorkUnionNoticeResult modifyWorkUnionNotice(WorkUnionNotice data) {
        Store.Notice n = RpcError.found(s().notices.get(data.getId()), "Notice");
        Store.User me = allowed(n.guildId, MODIFY_NOTICE);
        if (data.getTitle() != null && !data.getTitle().trim().isEmpty()) {
            n.title = data.getTitle().trim();
        }
        if (data.getContent() != null) {
            n.content = data.getContent();
        }
        log(n.guildId, me.id, me.nickname + " edited the notice " + n.title);
        EditWorkUnionNoticeResult r = new EditWorkUnionNoticeResult();
        r.setNoticeId(n.id);
        r.setSuc(true);
        return r;
    }

    @Override
    public GetWorkUnionApplyResult getWorkUnionApplyList(int workUnionId, int page, int pageSize) {
        allowed(workUnionId, GET_APPLIES);
        List<Store.GuildApply> all = s().guildApplies.newest(a -> a.guildId == workUnionId);
        List<WorkUnionApplyContent> list = new ArrayList<>();
        for (Store.GuildApply a : Store.page(all, page, pageSize)) {
            WorkUnionApplyContent c = new WorkUnionApplyContent();
            c.setApplyId(a.id);
            c.setUid(a.uid);
            c.setChannel(ApplyChannel.active);
            c.setUserInfo(Views.viewInfo(a.uid));
            c.setLiveCityId(Profiles.profile(a.uid).liveCityId);
            c.setApplyTm(a.ctime);
            c.setUserProfileId(a.uid);
            list.add(c);
        }
        GetWorkUnionApplyResult r = new GetWorkUnionApplyResult();
        r.setApplyContentList(list);
        r.setTotalNum(all.size());
        return r;
    }

    private static Store.GuildApply applyOf(int workUnionId, long applyId) {
        Store.GuildApply a = RpcError.found(s().guildApplies.get(applyId), "Application");
        RpcError.check(a.guildId == workUnionId, "The application is not for this guild");
        return a;
    }

    @Override
    public RejectWorkUnionApplyResult rejectWorkUnionApply(int workUnionId, long applyId) {
        Store.User me = allowed(workUnionId, ADD_MEMBER);
        Store.GuildApply a = applyOf(workUnionId, applyId);
        s().guildApplies.remove(applyId);
        Messages.send(a.uid, "WORKUNION", me.id, "Your application to " + guild(workUnionId).name + " was declined",
                WyhContentType.workUnion, "id", String.valueOf(workUnionId));
        RejectWorkUnionApplyResult r = new RejectWorkUnionApplyResult();
        r.setWorkUnionId(workUnionId);
        r.setUid(a.uid);
        return r;
    }

    @Override
    public DelWorkUnionMemberResult delWorkUnionMember(int workUnionId, long memberId) {
        Store.User me = allowed(workUnionId, DEL_MEMBER);
        Store.Member m = RpcError.found(member(workUnionId, memberId), "Member");
        RpcError.check(m.roleId != CHAIRMAN && m.uid != me.id, "The chairman can't be removed");
        RpcError.check(roleOf(workUnionId, me.id) == CHAIRMAN || m.roleId == MEMBER, "Only the chairman removes admins");
        s().members.remove(m.id);
        Store.User u = s().users.get(memberId);
        log(workUnionId, me.id, me.nickname + " removed " + u.nickname);
        DelWorkUnionMemberResult r = new DelWorkUnionMemberResult();
        r.setWorkUnionId(workUnionId);
        r.setUid(memberId);
        return r;
    }

    /** The app sends the application's id. */
    @Override
    public AddWorkUnionMemberResult addWorkUnionMember(int workUnionId, long applyId) {
        Store.User me = allowed(workUnionId, ADD_MEMBER);
        Store.GuildApply a = applyOf(workUnionId, applyId);
        RpcError.check(s().members.first(x -> x.uid == a.uid) == null, "The user is already in a guild");
        Store.Member m = new Store.Member();
        m.guildId = workUnionId;
        m.uid = a.uid;
        m.roleId = MEMBER;
        s().members.add(m);
        s().guildApplies.removeIf(x -> x.uid == a.uid);
        Store.User u = s().users.get(a.uid);
        log(workUnionId, me.id, me.nickname + " accepted " + u.nickname);
        Messages.send(a.uid, "WORKUNION", me.id, "Welcome to " + guild(workUnionId).name, WyhContentType.workUnion, "id",
                String.valueOf(workUnionId));
        AddWorkUnionMemberResult r = new AddWorkUnionMemberResult();
        r.setWorkUnionId(workUnionId);
        r.setUid(a.uid);
        r.setUserInfo(Views.viewInfo(u));
        return r;
    }

    @Override
    public GetVideoTagResult searchServiceTagList(String keyword) {
        return VideoService.tagResult(keyword, "SERVICE");
    }
}
