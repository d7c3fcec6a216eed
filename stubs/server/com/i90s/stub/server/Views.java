package com.i90s.stub.server;

import com.i90.app.model.dic.JobCat;
import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.WyhUserStatus;
import com.i90.app.model.wyh.WyhUserType;
import com.i90.app.model.wyh.profile.Realauth;
import com.i90.app.model.wyh.union.WorkUnionRole;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.VideoContent;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.valvodex.common.security.SecurityUtils;

/**
 * Stand-in for the app's backend: turns store rows into the DTOs the app reads.
 */
final class Views {
    /** The config's ck: with the request's dk it keys the encoded video cover and video paths. */
    static final String CK = "stub-ck-5a17";
    static String httpBase = "http://127.0.0.1:8080";
    static final String IMG_BUCKET = "img";
    static final String VIDEO_BUCKET = "video";

    private Views() {
    }

    static Store store() {
        return Call.current().store;
    }

    /** Absolute URL of an object key (keys the app uploads are relative). */
    static String url(String bucket, String key) {
        if (key == null || key.isEmpty() || key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        return httpBase + "/" + bucket + "/" + key;
    }

    /** Base64(XOR(utf8(value), md5-key of dk and ck)), as the app's covers decode. */
    static String encode(String value) {
        Call c = Call.current();
        String key = SecurityUtils.getCommonDataSecretKey(c == null ? null : c.deviceKey, CK);
        return Base64.getEncoder().encodeToString(SecurityUtils.simpleCodec(value.getBytes(StandardCharsets.UTF_8), key));
    }

    static String dictName(Store.Table<Store.Dict> table, int id) {
        Store.Dict d = table.get(id);
        return d == null ? "" : d.name;
    }

    static JobCat jobCat(Store.Table<Store.Dict> table, int id) {
        Store.Dict d = table.get(id);
        if (d == null) {
            return null;
        }
        JobCat c = new JobCat();
        c.setId((int) d.id);
        c.setParentId(d.parentId);
        c.setName(d.name);
        return c;
    }

    static WyhUser wyhUser(Store.User u) {
        Store s = store();
        WyhUser w = new WyhUser();
        w.setId(u.id);
        w.setNickname(u.nickname);
        w.setHeadIconUrl(u.headIconUrl);
        w.setTel(u.tel);
        w.setToken(u.token);
        w.setGender(u.gender);
        w.setGold(u.gold);
        w.setEnergy(u.energy);
        w.setTotalEnergy(u.totalEnergy);
        w.setCash(u.cash);
        w.setInviteCode(u.inviteCode);
        w.setInviteUid(u.inviteUid);
        w.setLiveType(u.liveType);
        w.setStatus(u.forbidLive ? WyhUserStatus.forbidLive : WyhUserStatus.normal);
        w.setType(u.admin ? WyhUserType.ADMIN : WyhUserType.COMMON);
        w.setIndustryId(u.industryId);
        w.setJobCatId(u.jobCatId);
        w.setIndustryName(dictName(s.jobCats, u.industryId));
        w.setJobCatName(dictName(s.jobCats, u.jobCatId));
        Store.Profile p = s.profiles.first(x -> x.uid == u.id);
        w.setRealname(p == null ? "" : p.realname);
        w.setRealauth(realauth(p));
        w.setProfileCompleted(p != null && !p.realname.isEmpty());
        w.setHasProfile((byte) (p != null ? 1 : 0));
        Store.Member m = s.members.first(x -> x.uid == u.id);
        w.setWorkUnionId(m == null ? 0 : m.guildId);
        w.setCtime(u.ctime);
        return w;
    }

    /** A scanned ID card counts as a passed real-name check. */
    static Realauth realauth(Store.Profile p) {
        return p != null && p.idCardNum != null ? Realauth.authSuccess : Realauth.none;
    }

    static WyhUserBaseViewInfo viewInfo(Store.User u) {
        Store s = store();
        WyhUserBaseViewInfo v = new WyhUserBaseViewInfo();
        if (u == null) {
            return v;
        }
        v.setId(u.id);
        v.setNickname(u.nickname);
        v.setHeadIconUrl(u.headIconUrl);
        v.setTel(u.tel);
        v.setGender(u.gender);
        Store.Profile p = s.profiles.first(x -> x.uid == u.id);
        v.setRealName(p == null ? "" : p.realname);
        v.setRealauth(realauth(p));
        v.setIndustryName(dictName(s.jobCats, u.industryId));
        v.setJobCatName(dictName(s.jobCats, u.jobCatId));
        return v;
    }

    static WyhUserBaseViewInfo viewInfo(long uid) {
        return viewInfo(store().users.get(uid));
    }

    static boolean follows(long uid, long target) {
        return uid != 0 && store().follows.first(f -> f.uid == uid && f.targetUid == target) != null;
    }

    static WyhUserBaseShowInfo showInfo(Store.User u) {
        Store s = store();
        WyhUserBaseShowInfo v = new WyhUserBaseShowInfo();
        if (u == null) {
            return v;
        }
        v.setId(u.id);
        v.setNickname(u.nickname);
        v.setHeadIconUrl(u.headIconUrl);
        v.setTel(u.tel);
        v.setIndustryName(dictName(s.jobCats, u.industryId));
        v.setJobCatName(dictName(s.jobCats, u.jobCatId));
        v.setLiveType(u.liveType.name());
        v.setEnergy((int) u.energy);
        v.setConcernCnt(s.follows.count(f -> f.uid == u.id));
        v.setFansCnt(s.follows.count(f -> f.targetUid == u.id));
        v.setConcern(follows(Call.uid(), u.id));
        v.setSkillTags(tags(u.skillTagIds));
        Store.Member m = s.members.first(x -> x.uid == u.id);
        if (m != null) {
            v.setRole(role(m.roleId));
        }
        return v;
    }

    static WyhUserBaseShowInfo showInfo(long uid) {
        return showInfo(store().users.get(uid));
    }

    static List<WyhUserBaseShowInfo> showInfos(List<Long> uids) {
        List<WyhUserBaseShowInfo> list = new ArrayList<>();
        for (long uid : uids) {
            list.add(showInfo(uid));
        }
        return list;
    }

    static WorkUnionRole role(int roleId) {
        WorkUnionRole r = new WorkUnionRole();
        r.setId(roleId);
        r.setName(Guilds.ROLE_NAMES[Math.max(0, Math.min(roleId, Guilds.ROLE_NAMES.length - 1))]);
        return r;
    }

    static VideoTag tag(Store.Tag t) {
        VideoTag v = new VideoTag();
        v.setId((int) t.id);
        v.setName(t.name);
        return v;
    }

    static List<VideoTag> tags(List<Integer> ids) {
        List<VideoTag> list = new ArrayList<>();
        if (ids != null) {
            for (int id : ids) {
                Store.Tag t = store().tags.get(id);
                if (t != null) {
                    list.add(tag(t));
                }
            }
        }
        return list;
    }

    /** Tag ids of the given tags: known ids are kept, new names become user tags. */
    static List<Integer> tagIds(List<VideoTag> tags, String kind) {
        List<Integer> ids = new ArrayList<>();
        if (tags != null) {
            for (VideoTag t : tags) {
                Store.Tag row = store().tags.get(t.getId());
                if (row == null && t.getName() != null && !t.getName().isEmpty()) {
                    row = store().tags.first(x -> x.name.equals(t.getName()));
                    if (row == null) {
                        row = new Store.Tag();
                        row.name = t.getName();
                        row.kind = kind;
                        store().tags.add(row);
                    }
                }
                if (row != null) {
                    ids.add((int) row.id);
                }
            }
        }
        return ids;
    }

    static VideoContent videoContent(Store.Video v) {
        VideoContent c = new VideoContent();
        c.setId(v.id);
        c.setVpMode(v.vpMode);
        c.setCoverPath(encode(url(IMG_BUCKET, v.coverPath)));
        c.setOutputPath(url(VIDEO_BUCKET, v.videoPath));
        c.setTitle(v.title);
        c.setDescr(v.descr);
        c.setActivityId(v.activityId);
        Store.User u = store().users.get(v.uid);
        c.setHeadIconUrl(u == null ? "" : u.headIconUrl);
        c.setCmdKey(v.cmdKey);
        return c;
    }

    static List<VideoContent> videoContents(List<Store.Video> videos) {
        List<VideoContent> list = new ArrayList<>();
        for (Store.Video v : videos) {
            list.add(videoContent(v));
        }
        return list;
    }
}
