/*
 * Represents one job order between a publisher and a jobber, tying jobId, pubUid and jobberUid to
 * an order status, a close phase and create and close times. The @Entity annotation names the
 * table trade_wyhjoborder. jobInfo, statusText, jobberUserViewInfo and jobberUProfile carry
 * @JdbcTransient and are filled only through setters; jobInfo and jobberUProfile are also
 * @JsonIgnore, so JSON output omits them while statusText and jobberUserViewInfo are included.
 */
package com.i90.app.model.wyh.trade;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.Entity;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.view.ViewText;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.profile.UserProfile;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

@Entity(table = "trade_wyhjoborder")
public class WyhJobOrder extends BaseModel {

    private static final long serialVersionUID = 1L;


    /**
     * Uses APP_AUTO, unlike the DB_AUTO ids of LiveUserStat and HomePageRow.
     */
    @JdbcId(strategy = IdGenerationType.APP_AUTO)
    private long id;

    /**
     * 订单号
     */
    private String orderNo = "";

    /**
     * 工作号
     */
    private long jobId;

    /**
     * 最后一条操作日志ID
     */
    private long lastOpLogId;

    /**
     * 创建时间
     */
    private Date createTm;

    /**
     * 发布者用户ID
     */
    private long pubUid;

    /**
     * 应聘者用户ID
     */
    private long jobberUid;

    /**
     * 订单状态
     */
    private WyhJobOrderStatus status;

    /**
     * 关闭原因
     */
    private WyhJobClosePhase closePhase = WyhJobClosePhase.UNKNOW;

    /**
     * 工作信息
     */
    @JdbcTransient
    @JsonIgnore
    private WyhJobInfo jobInfo;

    /**
     * 状态显示文本
     */
    @JdbcTransient
    private ViewText statusText;

    /**
     * 应聘者用户视图信息
     */
    @JdbcTransient
    private WyhUserBaseViewInfo jobberUserViewInfo;

    /**
     * 关闭时间
     */
    private Date closeTime;

    /**
     * Marked Java transient as well, so Java serialization drops it and a deserialized order holds
     * null here.
     */
    @JdbcTransient
    @JsonIgnore
    private transient UserProfile jobberUProfile;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getJobberUid() {
        return jobberUid;
    }

    public void setJobberUid(long jobberUid) {
        this.jobberUid = jobberUid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * status has no default and is null on a new order, whereas closePhase starts at UNKNOW;
     * callers reading status must allow for null.
     */
    public WyhJobOrderStatus getStatus() {
        return status;
    }

    public void setStatus(WyhJobOrderStatus status) {
        this.status = status;
    }

    public WyhJobClosePhase getClosePhase() {
        return closePhase;
    }

    public void setClosePhase(WyhJobClosePhase closePhase) {
        this.closePhase = closePhase;
    }

    public Date getCreateTm() {
        return createTm;
    }

    public void setCreateTm(Date createTm) {
        this.createTm = createTm;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public WyhJobInfo getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(WyhJobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }

    public ViewText getStatusText() {
        return statusText;
    }

    public void setStatusText(ViewText statusText) {
        this.statusText = statusText;
    }

    public long getPubUid() {
        return pubUid;
    }

    public void setPubUid(long pubUid) {
        this.pubUid = pubUid;
    }

    public WyhUserBaseViewInfo getJobberUserViewInfo() {
        return jobberUserViewInfo;
    }

    public void setJobberUserViewInfo(WyhUserBaseViewInfo jobberUserViewInfo) {
        this.jobberUserViewInfo = jobberUserViewInfo;
    }

    /**
     * closeTime starts null and, like closePhase, is set independently of status.
     */
    public Date getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(Date closeTime) {
        this.closeTime = closeTime;
    }

    public UserProfile getJobberUProfile() {
        return jobberUProfile;
    }

    public void setJobberUProfile(UserProfile jobberUProfile) {
        this.jobberUProfile = jobberUProfile;
    }

    /**
     * Holds only the id of the latest operation log entry; nothing here keeps it in step with
     * status.
     */
    public long getLastOpLogId() {
        return lastOpLogId;
    }

    public void setLastOpLogId(long lastOpLogId) {
        this.lastOpLogId = lastOpLogId;
    }

}
