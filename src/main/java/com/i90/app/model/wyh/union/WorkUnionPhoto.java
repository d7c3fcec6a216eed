/*
 * Holds one photo belonging to a work union: uid, title, picture path, description, the int
 * workUnionId and the long albumId. photoType defaults to UNKNOW and status to CK_NONE. A new
 * photo is therefore neither MAIN nor ALBUM and stays in the not-yet-reviewed state until both are
 * set.
 */
package com.i90.app.model.wyh.union;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import org.codehaus.jackson.annotate.JsonIgnore;

public class WorkUnionPhoto extends BaseModel {
    private static final long serialVersionUID = 1L;
    @JdbcId(strategy = IdGenerationType.APP_AUTO)
    private long id;
    private long uid;
    private String title = "";
    private String picPath = "";
    //描述
    private String descr = "";
    /**
     * An int, to match the int id of WorkUnion.
     */
    private int workUnionId;
    /**
     * A long, to match the long id of WorkUnionAlbum; it reads 0 until set.
     */
    private long albumId;

    private WorkUnionPhotoType photoType = WorkUnionPhotoType.UNKNOW;
    //默认待审核
    @JsonIgnore
    private PhotoStatus status = PhotoStatus.CK_NONE;

    /**
     * picHttpUrl is not a column and is transient, so it is null on a new or Java-deserialized
     * photo until a caller sets it.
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

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getWorkUnionId() {
        return workUnionId;
    }

    public void setWorkUnionId(int workUnionId) {
        this.workUnionId = workUnionId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public WorkUnionPhotoType getPhotoType() {
        return photoType;
    }

    public void setPhotoType(WorkUnionPhotoType photoType) {
        this.photoType = photoType;
    }

    public PhotoStatus getStatus() {
        return status;
    }

    public void setStatus(PhotoStatus status) {
        this.status = status;
    }

    public String getPicHttpUrl() {
        return picHttpUrl;
    }

    public void setPicHttpUrl(String picHttpUrl) {
        this.picHttpUrl = picHttpUrl;
    }

}
