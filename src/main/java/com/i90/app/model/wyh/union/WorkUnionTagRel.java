/*
 * Links one tag id to one WorkUnion through its int id. It mirrors WUCreateApplyTagRel, which
 * links tags to a WorkUnionCreateApply instead. Both link fields read 0 until they are set.
 */
package com.i90.app.model.wyh.union;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

public class WorkUnionTagRel extends BaseModel {

    private static final long serialVersionUID = 1L;
    @JdbcId(strategy = IdGenerationType.APP_AUTO)
    private long id;
    private int workUnionId;
    private int tagId;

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

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

}
