/*
 * Holds one request to create a work union. It carries the proposed logo path, name, description
 * and industry id, the creator and chairman uids, and the applicant's text. Review results go in
 * operUid, operTime, operDescr and workunionId. A new request starts in status apply, with empty
 * strings for text columns and null operTime. Its int id is the only id in this package generated
 * with DB_AUTO instead of APP_AUTO, and it matches the int workUnionApplyId in
 * WUCreateApplyTagRel. The logo URL, chairman profile, applicant ID card and operator user are
 * kept out of the stored columns.
 */
package com.i90.app.model.wyh.union;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.manager.ManagerUser;
import com.i90.app.model.wyh.UserIdCardInfo;
import com.i90.app.model.wyh.profile.UserProfile;
import com.i90.app.model.wyhmedia.VideoTag;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class WorkUnionCreateApply extends BaseModel {
    private static final long serialVersionUID = 1L;

    @JdbcId(strategy = IdGenerationType.DB_AUTO)
    private int id;
    //创建人uid
    private long uid;
    //会长uid
    private long chairmanUid;
    //标志
    private String logoPath = "";
    //工会名称
    private String name = "";
    //工会描述
    private String workunionDescr = "";
    //行业类型Id
    private int wnIndustryId;
    //审核状态
    @JsonIgnore
    private WorkUnionCreateApplyStatus applyStatus = WorkUnionCreateApplyStatus.apply;
    //申请描述
    private String applyDescr = "";
    //审核人uid
    private int operUid;
    @JdbcTransient
    private List<VideoTag> tagList;
    //审核时间
    private Date operTime;
    //工会id
    private int workunionId;
    //审核说明
    private String operDescr = "";

    @JdbcTransient
    @JsonIgnore
    private transient String logoHttpUrl;

    @JdbcTransient
    @JsonIgnore
    private transient UserProfile chairmanUserProfile;

    @JdbcTransient
    @JsonIgnore
    private transient UserIdCardInfo applyUserCardInfo;

    @JdbcTransient
    @JsonIgnore
    private transient ManagerUser operUser;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWnIndustryId() {
        return wnIndustryId;
    }

    public void setWnIndustryId(int wnIndustryId) {
        this.wnIndustryId = wnIndustryId;
    }

    public List<VideoTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<VideoTag> tagList) {
        this.tagList = tagList;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getChairmanUid() {
        return chairmanUid;
    }

    public void setChairmanUid(long chairmanUid) {
        this.chairmanUid = chairmanUid;
    }

    public String getWorkunionDescr() {
        return workunionDescr;
    }

    public void setWorkunionDescr(String workunionDescr) {
        this.workunionDescr = workunionDescr;
    }

    /**
     * applyStatus defaults to apply, so a newly built request keeps that value until
     * setApplyStatus moves it to sucess or fail.
     */
    public WorkUnionCreateApplyStatus getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(WorkUnionCreateApplyStatus applyStatus) {
        this.applyStatus = applyStatus;
    }

    /**
     * workunionId is an int like WorkUnion's id and reads 0 until it is set.
     */
    public int getWorkunionId() {
        return workunionId;
    }

    public void setWorkunionId(int workunionId) {
        this.workunionId = workunionId;
    }

    public int getOperUid() {
        return operUid;
    }

    public void setOperUid(int operUid) {
        this.operUid = operUid;
    }

    public String getApplyDescr() {
        return applyDescr;
    }

    public void setApplyDescr(String applyDescr) {
        this.applyDescr = applyDescr;
    }

    /**
     * operTime is null until set, so callers that format it must handle null.
     */
    public Date getOperTime() {
        return operTime;
    }

    public void setOperTime(Date operTime) {
        this.operTime = operTime;
    }

    public String getOperDescr() {
        return operDescr;
    }

    public void setOperDescr(String operDescr) {
        this.operDescr = operDescr;
    }

    public ManagerUser getOperUser() {
        return operUser;
    }

    public void setOperUser(ManagerUser operUser) {
        this.operUser = operUser;
    }

    public String getLogoHttpUrl() {
        return logoHttpUrl;
    }

    public void setLogoHttpUrl(String logoHttpUrl) {
        this.logoHttpUrl = logoHttpUrl;
    }

    public UserProfile getChairmanUserProfile() {
        return chairmanUserProfile;
    }

    public void setChairmanUserProfile(UserProfile chairmanUserProfile) {
        this.chairmanUserProfile = chairmanUserProfile;
    }

    public UserIdCardInfo getApplyUserCardInfo() {
        return applyUserCardInfo;
    }

    public void setApplyUserCardInfo(UserIdCardInfo applyUserCardInfo) {
        this.applyUserCardInfo = applyUserCardInfo;
    }

}
