/*
 * Pairs a job record with a short summary of its project. The three constructors let callers fill
 * in neither, only the job, or both.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.wyh.web.dto.BaseDTO;

public class WyhJobInfoData extends BaseDTO {
    private static final long serialVersionUID = 1L;
    private WyhJobInfo jobInfo;
    private BusinessProjectSimpleInfo project;

    public WyhJobInfoData() {
    }

    /**
     * Leaves project null; it gets a value only through the two-argument constructor or
     * setProject.
     */
    public WyhJobInfoData(WyhJobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }

    public WyhJobInfoData(WyhJobInfo jobInfo, BusinessProjectSimpleInfo project) {
        this.jobInfo = jobInfo;
        this.project = project;
    }

    public WyhJobInfo getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(WyhJobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }

    public BusinessProjectSimpleInfo getProject() {
        return project;
    }

    public void setProject(BusinessProjectSimpleInfo project) {
        this.project = project;
    }
}
