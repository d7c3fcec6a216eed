/*
 * Records one report a user files against a job. It holds the reporting user id, the job id, a
 * cause id and a report code, under a long id marked DB_AUTO.
 */
package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

/**
 * 用户举报
 */
public class ComplainJobReport extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Typed long like jobId, while uid and causeId are int. It is 0 until setId is called.
     */
    @JdbcId(strategy = IdGenerationType.DB_AUTO)
    private long id;

    private String reportCode;

    private int uid;
    private long jobId;
    private int causeId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public int getCauseId() {
        return causeId;
    }

    public void setCauseId(int causeId) {
        this.causeId = causeId;
    }

}
