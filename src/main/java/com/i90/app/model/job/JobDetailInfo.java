/*
 * Holds one detail value for a job. jobId names the job, minorItemId names the item the value
 * belongs to, and textValue and link hold the value itself, both "" rather than null until set.
 */
package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.JdbcId;

/**
 * 职位对应的细节值
 */
public class JobDetailInfo extends BaseModel {

    private static final long serialVersionUID = 1L;

    @JdbcId
    private long id;

    private long jobId;

    private String textValue = "";

    private String link = "";

    private int minorItemId; //对应的项目id

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getJobId() {
        return jobId;
    }

    public void setJobId(long jobId) {
        this.jobId = jobId;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getMinorItemId() {
        return minorItemId;
    }

    public void setMinorItemId(int minorItemId) {
        this.minorItemId = minorItemId;
    }
}
