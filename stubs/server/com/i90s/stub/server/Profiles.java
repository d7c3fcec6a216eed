/*
 * Serves the profile and OCR calls from the shared Store, mostly for the caller that Call.me()
 * resolves. profile() creates a user's Profile row on first read, copying tel and gender from the
 * User row, so readers and writers share one row. Static helpers turn rows into the reply objects,
 * and overview() and the other getters compose them. The add methods create a row when the
 * incoming id is 0 and otherwise edit an existing one after own() checks that it belongs to the
 * caller; the delete methods run the same check first.
 */
package com.i90s.stub.server;

import com.i90.app.model.Gender;
import com.i90.app.model.IdCardSide;
import com.i90.app.model.wyh.UserIdCardInfo;
import com.i90.app.model.wyh.profile.UserEducationExp;
import com.i90.app.model.wyh.profile.UserExperience;
import com.i90.app.model.wyh.profile.UserPhoto;
import com.i90.app.model.wyh.profile.UserPhotoType;
import com.i90.app.model.wyh.profile.UserProfileStatus;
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
import com.i90.wyh.web.dto.EducationExperienceData;
import com.i90.wyh.web.dto.GetProfileOverview;
import com.i90.wyh.web.dto.GetUserIdCardInfoResult;
import com.i90.wyh.web.dto.GetUserProfilePhoto;
import com.i90.wyh.web.dto.GetUserProfileResult;
import com.i90.wyh.web.dto.GetUserProfileResult1;
import com.i90.wyh.web.dto.GetUserProfileResult2;
import com.i90.wyh.web.dto.GetVideoTagResult;
import com.i90.wyh.web.dto.IdCardOcrResult;
import com.i90.wyh.web.dto.ProfileBaseInfo;
import com.i90.wyh.web.dto.SaveUserProfileResult1;
import com.i90.wyh.web.dto.SaveUserProfileResult2;
import com.i90.wyh.web.dto.UserExperienceData;
import com.i90.wyh.web.dto.UserProfileForm1;
import com.i90.wyh.web.dto.UserProfileForm2;
import com.i90.wyh.web.dto.UserProfilePhotoData;
import com.i90.wyh.web.dto.UserProfileVideoData;
import com.i90.wyh.web.dto.UserProjectData;
import com.i90.wyh.web.dto.UserWorkSituation;
import com.i90.wyh.web.handler.api.ImgOcrHandler;
import com.i90.wyh.web.handler.api.UserProfileHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the app's backend: UserProfileHandler (the résumé: base data, work situation,
 * experiences, education, projects, photos) and ImgOcrHandler. Reading an ID card image is
 * outside: the "OCR" answers the holder's name and a card number derived from the user, and the
 * card then counts as verified.
 */
public class Profiles implements UserProfileHandler, ImgOcrHandler {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    static Store s() {
        return Views.store();
    }

    /** The user's profile row, made on first use. */
    static Store.Profile profile(long uid) {
        Store.Profile p = s().profiles.first(x -> x.uid == uid);
        if (p == null) {
            p = new Store.Profile();
            p.uid = uid;
            Store.User u = s().users.get(uid);
            if (u != null) {
                p.tel = u.tel;
                p.gender = u.gender;
            }
            s().profiles.add(p);
        }
        return p;
    }

    static int age(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar b = Calendar.getInstance();
        b.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        boolean before = now.get(Calendar.MONTH) < b.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == b.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH);
        return before ? age - 1 : age;
    }

    /** Name, number, and the gender and age the number encodes. */
    static UserIdCardInfo idCardInfo(String name, String num) {
        UserIdCardInfo i = new UserIdCardInfo();
        i.setName(name);
        i.setNum(num);
        if (num != null && num.length() == 18) {
            i.setGender((num.charAt(16) - '0') % 2 == 1 ? Gender.male : Gender.female);
            Calendar c = Calendar.getInstance();
            c.set(Integer.parseInt(num.substring(6, 10)), Integer.parseInt(num.substring(10, 12)) - 1, Integer.parseInt(num.substring(12, 14)));
            i.setUserAge(age(c.getTime()));
        }
        return i;
    }

    /** An 18-digit number with a valid check digit, for this user's birthday (or 1990-01-01) and gender. */
    static String idNumber(Store.User u, Store.Profile p) {
        Calendar c = Calendar.getInstance();
        c.set(1990, Calendar.JANUARY, 1);
        if (p.birthday != null) {
            c.setTime(p.birthday);
        }
        int seq = (int) (u.id % 50) * 2 + (u.gender == Gender.female ? 0 : 1);
        String body = String.format("440305%04d%02d%02d%03d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), seq);
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return body + ID_CHECK.charAt(sum % 11);
    }

    private static IdCardOcrResult ocr(IdCardSide side, String bucket, String key) {
        Store.User me = Call.me();
        Store.Profile p = profile(me.id);
        if (side != IdCardSide.back) {
            p.idCardName = p.realname.isEmpty() ? me.nickname : p.realname;
            p.idCardNum = idNumber(me, p);
            p.idCardPath = key;
            if (p.realname.isEmpty()) {
                p.realname = p.idCardName;
            }
        }
        IdCardOcrResult r = new IdCardOcrResult();
        r.setSide(side);
        r.setUserIdCardInfo(idCardInfo(p.idCardName, p.idCardNum));
        r.setIdCardUrl(Views.url(bucket, key));
        return r;
    }

    @Override
    public IdCardOcrResult getIdCardOcrByImageContent(IdCardSide side, String imageContent) {
        return ocr(side, "idcard", "");
    }

    @Override
    public IdCardOcrResult getIdCardOcrByOssFile(IdCardSide side, String bucketName, String fileKey) {
        RpcError.check(fileKey != null && !fileKey.isEmpty(), "Please take a photo of your ID card");
        return ocr(side, bucketName, fileKey);
    }

    static ProfileBaseInfo baseInfo(Store.Profile p, boolean self) {
        ProfileBaseInfo b = new ProfileBaseInfo();
        b.setRealname(p.realname);
        // a gender never set is answered as none, which the app's form asks for
        b.setGender(p.gender == Gender.unknow ? null : p.gender);
        b.setBirthday(p.birthday);
        b.setUserAge(age(p.birthday));
        b.setNativeCityId(p.nativeCityId);
        b.setNation(p.nation);
        b.setTel(self ? p.tel : "");
        b.setTelKey("U" + p.uid);
        b.setDescr(p.descr);
        b.setStatus(p.idCardNum != null ? UserProfileStatus.CK_SUC : UserProfileStatus.UN_CK);
        return b;
    }

    static UserWorkSituation situation(Store.User u, Store.Profile p) {
        UserWorkSituation w = new UserWorkSituation();
        w.setIndustryId(u.industryId);
        w.setJobCatId(u.jobCatId);
        w.setIndustry(Views.jobCat(s().jobCats, u.industryId));
        w.setJobCat(Views.jobCat(s().jobCats, u.jobCatId));
        w.setLiveCityId(p.liveCityId);
        w.setDistrictId(p.districtId);
        w.setSkillTagList(Views.tags(u.skillTagIds));
        return w;
    }

    static UserProfilePhotoData photos(long uid, UserPhotoType type, int offset, int size) {
        ArrayList<UserPhoto> list = new ArrayList<>();
        for (Store.ProfilePhoto ph : Store.page(s().profilePhotos.newest(x -> x.uid == uid && x.type == type), offset, size)) {
            UserPhoto up = new UserPhoto();
            up.setId(ph.id);
            up.setPicPath(ph.picPath);
            up.setCtime(ph.ctime);
            list.add(up);
        }
        UserProfilePhotoData d = new UserProfilePhotoData();
        d.setPhotoList(list);
        return d;
    }

    static UserExperienceData experiences(long uid, int offset, int size) {
        List<UserExperience> list = new ArrayList<>();
        for (Store.Experience e : Store.page(s().experiences.newest(x -> x.uid == uid), offset, size)) {
            list.add(experience(e));
        }
        UserExperienceData d = new UserExperienceData();
        d.setExperienceList(list);
        return d;
    }

    static UserExperience experience(Store.Experience e) {
        UserExperience x = new UserExperience();
        x.setId(e.id);
        x.setComName(e.comName);
        x.setComIndustryId(e.comIndustryId);
        x.setComIndustryName(Views.dictName(s().industries, e.comIndustryId));
        x.setJobGrade(e.jobGrade);
        x.setDescr(e.descr);
        x.setStartDate(e.startDate);
        x.setEndDate(e.endDate);
        return x;
    }

    static UserEducationExp school(Store.School e) {
        UserEducationExp x = new UserEducationExp();
        x.setId(e.id);
        x.setSchoolName(e.schoolName);
        x.setSpecialty(e.specialty);
        x.setEducation(e.education);
        x.setStartTm(e.startTm);
        x.setEndTm(e.endTm);
        x.setOtherReward(e.otherReward);
        return x;
    }

    static UserProjectExp projectExp(Store.ProjectExp e) {
        UserProjectExp x = new UserProjectExp();
        x.setId(e.id);
        x.setName(e.name);
        x.setDuty(e.duty);
        x.setDescr(e.descr);
        x.setStartTm(e.startTm);
        x.setEndTm(e.endTm);
        return x;
    }

    static GetProfileOverview overview(long uid) {
        Store.User u = RpcError.found(s().users.get(uid), "User");
        Store.Profile p = profile(uid);
        GetProfileOverview o = new GetProfileOverview();
        o.setPortraitPotoData(photos(uid, UserPhotoType.PORTRAIT, 0, 0));
        o.setAchievePotoData(photos(uid, UserPhotoType.ACHIEVE, 0, 0));
        o.setProfileBaseInfo(baseInfo(p, uid == Call.uid()));
        o.setUserWorkSituation(situation(u, p));
        o.setExperienceData(experiences(uid, 0, 0));
        List<UserProjectExp> projects = new ArrayList<>();
        s().projectExps.newest(x -> x.uid == uid).forEach(x -> projects.add(projectExp(x)));
        UserProjectData pd = new UserProjectData();
        pd.setUserProjectList(projects);
        o.setUserProjectData(pd);
        List<UserEducationExp> schools = new ArrayList<>();
        s().schools.newest(x -> x.uid == uid).forEach(x -> schools.add(school(x)));
        EducationExperienceData ed = new EducationExperienceData();
        ed.setEducationExperienceList(schools);
        o.setEducationExperienceData(ed);
        UserProfileVideoData vd = new UserProfileVideoData();
        vd.setVideoContentList(Views.videoContents(s().videos.newest(v -> v.uid == uid && v.profileVideo)));
        o.setAchieveVideoData(vd);
        return o;
    }

    @Override
    public GetUserProfileResult getUserProfile() {
        return getOtherUserProfile(Call.me().id);
    }

    @Override
    public GetUserProfileResult1 getUserProfile1() {
        Store.User me = Call.me();
        Store.Profile p = profile(me.id);
        GetUserProfileResult1 r = new GetUserProfileResult1();
        r.setIdCardResult(Users.idCard(p));
        r.setTel(p.tel);
        r.setRealauth(Views.realauth(p));
        r.setPortraitPotoData(photos(me.id, UserPhotoType.PORTRAIT, 0, 0));
        return r;
    }

    @Override
    public GetUserProfileResult2 getUserProfile2() {
        Store.User me = Call.me();
        Store.Profile p = profile(me.id);
        GetUserProfileResult2 r = new GetUserProfileResult2();
        r.setIndustry(Views.jobCat(s().jobCats, me.industryId));
        r.setJobCat(Views.jobCat(s().jobCats, me.jobCatId));
        r.setLiveCityId(p.liveCityId);
        r.setSkillTagList(Views.tags(me.skillTagIds));
        r.setExperienceData(experiences(me.id, 0, 0));
        return r;
    }

    @Override
    public GetProfileOverview getProfileOverview() {
        return overview(Call.me().id);
    }

    @Override
    public GetProfileOverview getProfileOverview4Edit() {
        return overview(Call.me().id);
    }

    @Override
    public GetProfileOverview getProfileOverview4Web(long userId) {
        return overview(userId);
    }

    @Override
    public SaveUserProfileResult1 saveUserProfile1(UserProfileForm1 form) {
        Store.Profile p = profile(Call.me().id);
        RpcError.check(LoginService.validTel(form.getTel()), "Please enter a valid phone number");
        p.tel = form.getTel();
        return new SaveUserProfileResult1();
    }

    @Override
    public SaveUserProfileResult2 saveUserProfile2(UserProfileForm2 form) {
        Store.User me = Call.me();
        me.industryId = form.getIndustryId();
        me.jobCatId = form.getJobCatId();
        profile(me.id).liveCityId = form.getLiveCityId();
        me.skillTagIds = Views.tagIds(form.getTagList(), "SKILL");
        return new SaveUserProfileResult2();
    }

    @Override
    public GetVideoTagResult getSkillTagList(String keyword) {
        return VideoService.tagResult(keyword, "SKILL");
    }

    @Override
    public GetUserProfilePhoto getUserProfilePhoto(UserPhotoType photoType, int pageId, int pageSize) {
        return getOtherUserProfilePhoto(Call.me().id, photoType, pageId, pageSize);
    }

    @Override
    public AddUserProfilePhotoResult addUserProfilePhoto(AddUserProfilePhotoForm form) {
        Store.User me = Call.me();
        RpcError.check(form.getPhotoPath() != null && !form.getPhotoPath().isEmpty(), "No photo");
        RpcError.check(form.getPhotoType() == UserPhotoType.PORTRAIT || form.getPhotoType() == UserPhotoType.ACHIEVE, "Unknown photo type");
        Store.ProfilePhoto ph = new Store.ProfilePhoto();
        ph.uid = me.id;
        ph.type = form.getPhotoType();
        ph.picPath = form.getPhotoPath();
        s().profilePhotos.add(ph);
        UserPhoto up = new UserPhoto();
        up.setId(ph.id);
        up.setPicPath(ph.picPath);
        up.setCtime(ph.ctime);
        AddUserProfilePhotoResult r = new AddUserProfilePhotoResult();
        r.setPhoto(up);
        return r;
    }

    @Override
    public DelUserProfilePhotoResult delUserProfilePhoto(long photoId) {
        long me = Call.me().id;
        Store.ProfilePhoto ph = RpcError.found(s().profilePhotos.get(photoId), "Photo");
        RpcError.check(ph.uid == me, "Not your photo");
        s().profilePhotos.remove(photoId);
        DelUserProfilePhotoResult r = new DelUserProfilePhotoResult();
        r.setPhotoId(photoId);
        r.setPhotoType(ph.type);
        r.setSuc(true);
        return r;
    }

    @Override
    public BatchDelUserProfilePhotoResult batchDelUserProfilePhoto(List<Long> photoIds) {
        long me = Call.me().id;
        int before = s().profilePhotos.count(x -> true);
        s().profilePhotos.removeIf(x -> x.uid == me && photoIds != null && photoIds.contains(x.id));
        BatchDelUserProfilePhotoResult r = new BatchDelUserProfilePhotoResult();
        r.setSuc(s().profilePhotos.count(x -> true) < before);
        return r;
    }

    @Override
    public BatchDelUserProfileVideoResult batchDelUserProfileVideo(List<Long> videoIds) {
        long me = Call.me().id;
        int before = s().videos.count(x -> true);
        s().videos.removeIf(v -> v.uid == me && v.profileVideo && videoIds != null && videoIds.contains(v.id));
        BatchDelUserProfileVideoResult r = new BatchDelUserProfileVideoResult();
        r.setSuc(s().videos.count(x -> true) < before);
        return r;
    }

    @Override
    public AddProfileBaseInfoResult addProfileBaseInfo(ProfileBaseInfo base) {
        Store.User me = Call.me();
        Store.Profile p = profile(me.id);
        RpcError.check(base.getRealname() != null && !base.getRealname().trim().isEmpty(), "Please enter your name");
        p.realname = base.getRealname().trim();
        if (base.getGender() != null) {
            p.gender = base.getGender();
            me.gender = base.getGender();
        }
        p.birthday = base.getBirthday();
        p.nativeCityId = base.getNativeCityId();
        p.nation = base.getNation() == null ? "" : base.getNation();
        if (base.getTel() != null && !base.getTel().isEmpty()) {
            p.tel = base.getTel();
        }
        p.descr = base.getDescr() == null ? "" : base.getDescr();
        AddProfileBaseInfoResult r = new AddProfileBaseInfoResult();
        r.setProfileBaseInfo(baseInfo(p, true));
        return r;
    }

    @Override
    public AddUserProjectResult addUserProjectExp(UserProjectExp work) {
        long me = Call.me().id;
        RpcError.check(work.getName() != null && !work.getName().trim().isEmpty(), "Please enter the project");
        Store.ProjectExp e = work.getId() == 0 ? new Store.ProjectExp() : own(s().projectExps.get(work.getId()), me);
        e.uid = me;
        e.name = work.getName().trim();
        e.duty = work.getDuty() == null ? "" : work.getDuty();
        e.descr = work.getDescr() == null ? "" : work.getDescr();
        e.startTm = work.getStartTm();
        e.endTm = work.getEndTm();
        if (e.id == 0) {
            s().projectExps.add(e);
        }
        AddUserProjectResult r = new AddUserProjectResult();
        r.setUserProject(projectExp(e));
        return r;
    }

    private static <T extends Store.Row> T own(T row, long me) {
        RpcError.found(row, "Entry");
        long uid = row instanceof Store.ProjectExp ? ((Store.ProjectExp) row).uid
                : row instanceof Store.Experience ? ((Store.Experience) row).uid : ((Store.School) row).uid;
        RpcError.check(uid == me, "Not your entry");
        return row;
    }

    @Override
    public DelUserProjectExpResult delUserProjectExp(long workId) {
        own(s().projectExps.get(workId), Call.me().id);
        s().projectExps.remove(workId);
        DelUserProjectExpResult r = new DelUserProjectExpResult();
        r.setUserProjectExpId(workId);
        return r;
    }

    @Override
    public UserExperienceData getUserExperienceList(int pageId, int pageSize) {
        return experiences(Call.me().id, pageId, pageSize);
    }

    @Override
    public AddUserExperienceResult addUserExperience(UserExperience exp) {
        long me = Call.me().id;
        RpcError.check(exp.getComName() != null && !exp.getComName().trim().isEmpty(), "Please enter the company");
        Store.Experience e = exp.getId() == 0 ? new Store.Experience() : own(s().experiences.get(exp.getId()), me);
        e.uid = me;
        e.comName = exp.getComName().trim();
        e.comIndustryId = exp.getComIndustryId();
        e.jobGrade = exp.getJobGrade() == null ? "" : exp.getJobGrade();
        e.descr = exp.getDescr() == null ? "" : exp.getDescr();
        e.startDate = exp.getStartDate();
        e.endDate = exp.getEndDate();
        if (e.id == 0) {
            s().experiences.add(e);
        }
        AddUserExperienceResult r = new AddUserExperienceResult();
        r.setUserExperience(experience(e));
        return r;
    }

    @Override
    public DelUserExperienceResult delUserExperience(long experienceId) {
        own(s().experiences.get(experienceId), Call.me().id);
        s().experiences.remove(experienceId);
        DelUserExperienceResult r = new DelUserExperienceResult();
        r.setExperienceId(experienceId);
        r.setSuc(true);
        return r;
    }

    @Override
    public GetUserIdCardInfoResult getUserIdCardInfo() {
        return Users.idCard(profile(Call.me().id));
    }

    @Override
    public AddEducationExperienceResult addUserEducationExp(UserEducationExp edu) {
        long me = Call.me().id;
        RpcError.check(edu.getSchoolName() != null && !edu.getSchoolName().trim().isEmpty(), "Please enter the school");
        Store.School e = edu.getId() == 0 ? new Store.School() : own(s().schools.get(edu.getId()), me);
        e.uid = me;
        e.schoolName = edu.getSchoolName().trim();
        e.specialty = edu.getSpecialty() == null ? "" : edu.getSpecialty();
        e.education = edu.getEducation();
        e.startTm = edu.getStartTm();
        e.endTm = edu.getEndTm();
        e.otherReward = edu.getOtherReward() == null ? "" : edu.getOtherReward();
        if (e.id == 0) {
            s().schools.add(e);
        }
        AddEducationExperienceResult r = new AddEducationExperienceResult();
        r.setEducationExperience(school(e));
        return r;
    }

    @Override
    public DelEducationExperienceResult delUserEducationExp(long eduExpId) {
        own(s().schools.get(eduExpId), Call.me().id);
        s().schools.remove(eduExpId);
        DelEducationExperienceResult r = new DelEducationExperienceResult();
        r.setEducationExperienceId(eduExpId);
        return r;
    }

    @Override
    public AddWorkSituationResult addWorkSituation(UserWorkSituation w) {
        Store.User me = Call.me();
        Store.Profile p = profile(me.id);
        int industry = w.getIndustryId() != 0 ? w.getIndustryId() : w.getIndustry() == null ? 0 : w.getIndustry().getId();
        int jobCat = w.getJobCatId() != 0 ? w.getJobCatId() : w.getJobCat() == null ? 0 : w.getJobCat().getId();
        RpcError.check(s().jobCats.get(industry) != null, "Please choose an industry");
        RpcError.check(s().jobCats.get(jobCat) != null, "Please choose a job");
        me.industryId = industry;
        me.jobCatId = jobCat;
        p.liveCityId = w.getLiveCityId();
        p.districtId = w.getDistrictId();
        me.skillTagIds = Views.tagIds(w.getSkillTagList(), "SKILL");
        AddWorkSituationResult r = new AddWorkSituationResult();
        r.setWorkSituation(situation(me, p));
        return r;
    }

    @Override
    public UserExperienceData getOtherExperienceList(long userId, int pageId, int pageSize) {
        return experiences(userId, pageId, pageSize);
    }

    @Override
    public GetUserProfileResult getOtherUserProfile(long otherId) {
        Store.User u = RpcError.found(s().users.get(otherId), "User");
        Store.Profile p = profile(otherId);
        GetUserProfileResult r = new GetUserProfileResult();
        r.setUid(otherId);
        r.setIndustry(Views.jobCat(s().jobCats, u.industryId));
        r.setJobCat(Views.jobCat(s().jobCats, u.jobCatId));
        r.setUserAge(age(p.birthday));
        r.setSkillTagList(Views.tags(u.skillTagIds));
        r.setPortraitPotoData(photos(otherId, UserPhotoType.PORTRAIT, 0, 0));
        r.setAchievePotoData(photos(otherId, UserPhotoType.ACHIEVE, 0, 0));
        r.setRealauth(Views.realauth(p));
        r.setExperienceData(experiences(otherId, 0, 0));
        return r;
    }

    @Override
    public GetProfileOverview getOtherProfileOverview(long otherId) {
        return overview(otherId);
    }

    @Override
    public GetUserProfilePhoto getOtherUserProfilePhoto(long userId, UserPhotoType photoType, int pageId, int pageSize) {
        GetUserProfilePhoto r = new GetUserProfilePhoto();
        r.setProfilePhotoData(photos(userId, photoType, pageId, pageSize));
        return r;
    }

    @Override
    public GetUserProfilePhoto getUserProfilePhoto4Web(long userId, UserPhotoType photoType, int pageId, int pageSize) {
        return getOtherUserProfilePhoto(userId, photoType, pageId, pageSize);
    }
}
