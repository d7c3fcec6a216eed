/*
 * Holds one user's membership in a work union: union id, uid, role id, status and delMemberTm. A
 * new member starts NORMAL with a null delMemberTm. The member's user, profile and ID-card data
 * are kept out of the stored columns and out of Java serialization.
 */
package com.i90.app.model.wyh.union;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.wyh.UserIdCardInfo;
import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyh.profile.UserProfile;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

public class WorkUnionMember extends BaseModel {

    private static final long serialVersionUID = 1L;
    /**
     * Role codes for roleId. roleId defaults to 0, which is none of 1, 2 or 3, so a member built
     * without setRoleId holds no listed role.
     */
    public static final int CHAIRMAN = 1;
    public static final int ADMIN = 2;
    public static final int MEMBER = 3;
    @JdbcId(strategy = IdGenerationType.APP_AUTO)
    private long id;
    private int workUnionId;
    private long uid;
    private int roleId;
    //默认已加入
    private UnionMemberStatus status = UnionMemberStatus.NORMAL;
    /**
     * delMemberTm is null until set, and because status defaults to NORMAL a new member never
     * starts out REMOVED.
     */
    private Date delMemberTm;
    /**
     * These three fields are transient, so they are null after Java deserialization until a caller
     * refills them.
     */
    @JdbcTransient
    @JsonIgnore
    private transient WyhUser memberUserInfo;
    @JdbcTransient
    @JsonIgnore
    private transient UserProfile memberProfile;
    @JdbcTransient
    @JsonIgnore
    private transient UserIdCardInfo memberCardInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getWorkUnionId() {
        return workUnionId;
    }

    public void setWorkUnionId(int workUnionId) {
        this.workUnionId = workUnionId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public UnionMemberStatus getStatus() {
        return status;
    }

    public void setStatus(UnionMemberStatus status) {
        this.status = status;
    }

    public Date getDelMemberTm() {
        return delMemberTm;
    }

    public void setDelMemberTm(Date delMemberTm) {
        this.delMemberTm = delMemberTm;
    }

    public WyhUser getMemberUserInfo() {
        return memberUserInfo;
    }

    public void setMemberUserInfo(WyhUser memberUserInfo) {
        this.memberUserInfo = memberUserInfo;
    }

    public UserProfile getMemberProfile() {
        return memberProfile;
    }

    public void setMemberProfile(UserProfile memberProfile) {
        this.memberProfile = memberProfile;
    }

    public UserIdCardInfo getMemberCardInfo() {
        return memberCardInfo;
    }

    public void setMemberCardInfo(UserIdCardInfo memberCardInfo) {
        this.memberCardInfo = memberCardInfo;
    }

}
