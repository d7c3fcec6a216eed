/*
 * Describes one photo album of a work union, holding its title, description, cover path,
 * visibility and status columns, tied to a union by workUnionId. A new album is visible to ALL and
 * has status OPEN, with empty strings rather than null for its text columns. WorkUnionPhoto points
 * back to an album through its long albumId, which matches the long id here.
 */
package com.i90.app.model.wyh.union;

import com.i90.app.model.BaseModel;
import com.i90.app.model.CommonStatus;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import org.codehaus.jackson.annotate.JsonIgnore;

public class WorkUnionAlbum extends BaseModel {

    private static final long serialVersionUID = 1L;
    @JdbcId(strategy = IdGenerationType.APP_AUTO)
    private long id;
    /**
     * An int, to match the int id of WorkUnion.
     */
    private int workUnionId;
    //相册标题
    private String title = "";
    //相册描述
    private String descr = "";
    //封面路径
    private String picPath = "";
    //相册可见范围
    private WorkUnionVisibility visibility = WorkUnionVisibility.ALL;
    //相册状态
    private CommonStatus status = CommonStatus.OPEN;

    /**
     * picHttpUrl is not a column and is transient, so it is null on a new or Java-deserialized
     * album until a caller sets it again.
     */
    @JdbcTransient
    @JsonIgnore
    private transient String picHttpUrl;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public WorkUnionVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(WorkUnionVisibility visibility) {
        this.visibility = visibility;
    }

    public CommonStatus getStatus() {
        return status;
    }

    public void setStatus(CommonStatus status) {
        this.status = status;
    }

    public String getPicHttpUrl() {
        return picHttpUrl;
    }

    public void setPicHttpUrl(String picHttpUrl) {
        this.picHttpUrl = picHttpUrl;
    }

}
