/*
 * Records one apply by a user to a work union, with the fields checkUid, processTm, channel, aUid,
 * status, remark and handled. A new instance starts with channel active, status apply and an empty
 * remark. processTm is null and the uid fields and handled are 0 until they are set.
 */
package com.i90.app.model.wyh.union;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

public class WorkUnionApply extends BaseModel {

    private static final long serialVersionUID = 1L;
    @JdbcId(strategy = IdGenerationType.APP_AUTO)
    private long id;
    /**
     * An int, to match the int id of WorkUnion, while this row's own id is a long.
     */
    private int workUnionId;
    private long uid;
    /**
     * checkUid and processTm read 0 and null on a fresh apply, so code reading them must allow for
     * the unset case.
     */
    private long checkUid;
    private Date processTm;
    private ApplyChannel channel = ApplyChannel.active;
    /**
     * aUid is a separate uid column from uid and checkUid. Its accessors are named getaUid and
     * setaUid, and renaming them changes the property name that bean-style tools derive from them.
     */
    private long aUid;
    private WorkUnionApplyStatus status = WorkUnionApplyStatus.apply;
    @JsonIgnore
    private String remark = "";
    /**
     * A byte that reads 0 until setHandled is called.
     */
    private byte handled;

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

    public long getCheckUid() {
        return checkUid;
    }

    public void setCheckUid(long checkUid) {
        this.checkUid = checkUid;
    }

    public Date getProcessTm() {
        return processTm;
    }

    public void setProcessTm(Date processTm) {
        this.processTm = processTm;
    }

    public ApplyChannel getChannel() {
        return channel;
    }

    public void setChannel(ApplyChannel channel) {
        this.channel = channel;
    }

    public long getaUid() {
        return aUid;
    }

    public void setaUid(long aUid) {
        this.aUid = aUid;
    }

    public WorkUnionApplyStatus getStatus() {
        return status;
    }

    public void setStatus(WorkUnionApplyStatus status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public byte getHandled() {
        return handled;
    }

    public void setHandled(byte handled) {
        this.handled = handled;
    }


}
