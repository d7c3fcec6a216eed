/*
 * Binds one tag to one job by storing tagId and jobId in a BaseModel row with its own long id. The
 * matching JobCollectionTag and JobInfo objects can be attached in transient fields that Java
 * serialization and Jackson JSON output skip.
 */
package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 职位Job与标签Tag的绑定关系
 */
public class JobCollectionTag2JobRelation extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Uses the APP_AUTO strategy, unlike the caller-supplied String key of Five8JobInfo. id is 0
     * until set.
     */
    @JdbcId(strategy = IdGenerationType.APP_AUTO)
    private long id;

    /**
     * tagId is an int and jobId a long. Nothing in this class checks that either refers to an
     * existing tag or job.
     */
    private int tagId;
    private long jobId;

    ///////////////////////////////

    @JdbcTransient
    @JsonIgnore
    private transient JobCollectionTag jobcollectionTag;

    @JdbcTransient
    @JsonIgnore
    private transient JobInfo jobInfo;

    ///////////////////////////////

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public JobCollectionTag getJobcollectionTag() {
        return jobcollectionTag;
    }

    public void setJobcollectionTag(JobCollectionTag jobcollectionTag) {
        this.jobcollectionTag = jobcollectionTag;
    }

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(JobInfo jobInfo) {
        this.jobInfo = jobInfo;
    }
}
