/*
 * Describes one row of the home page, mapped to the database through BaseModel and sent as JSON.
 * Its title and descr start empty and its status starts OPEN, while type has no default and stays
 * null until set. status, adminUid, cSort and validCellCnt are @JsonIgnore, so JSON output leaves
 * them out; validCellCnt is also @JdbcTransient and Java transient, holding only a value set in
 * memory.
 */
package com.i90.app.model.wyh.news;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 首页ROW实体类，用于数据库映射以及网络传输过程中的序列化和逆序列化
 * 
 * 
 */
public class HomePageRow extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * ROW ID
     */
    @JdbcId(strategy = IdGenerationType.DB_AUTO)
    private int id;

    /**
     * 标题
     */
    private String title = "";

    /**
     * ROW类型
     */
    private HomePageRowType type;

    /**
     * 状态
     */
    @JsonIgnore
    private HomePageCellStatus status = HomePageCellStatus.OPEN;

    /**
     * 描述
     */
    private String descr = "";

    /**
     * 管理员UID
     */
    @JsonIgnore
    private int adminUid;

    /**
     * 关联的UID,一个UID 一个CELL 或N多CELL
     */
    private long uid;

    /**
     * 点击次数
     *
     */
    private long clickCnt;


    /**
     * 顺序标记
     */
    @JsonIgnore
    private int cSort;

    /**
     * 有效的CELL个数
     */
    @JdbcTransient
    @JsonIgnore
    private transient int validCellCnt;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HomePageRowType getType() {
        return type;
    }

    public void setType(HomePageRowType type) {
        this.type = type;
    }

    public HomePageCellStatus getStatus() {
        return status;
    }

    /**
     * Accepts null with no check, replacing the OPEN default.
     */
    public void setStatus(HomePageCellStatus status) {
        this.status = status;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getAdminUid() {
        return adminUid;
    }

    public void setAdminUid(int adminUid) {
        this.adminUid = adminUid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getClickCnt() {
        return clickCnt;
    }

    public void setClickCnt(long clickCnt) {
        this.clickCnt = clickCnt;
    }

    /**
     * Accessor names keep the field's lowercase c (getcSort), so bean-style lookup derives the
     * property name cSort; renaming them changes that property.
     */
    public int getcSort() {
        return cSort;
    }

    public void setcSort(int cSort) {
        this.cSort = cSort;
    }

    /**
     * Because the field is Java transient, a copy made by Java serialization comes back with 0
     * here; it must be set again after deserializing.
     */
    public int getValidCellCnt() {
        return validCellCnt;
    }

    public void setValidCellCnt(int validCellCnt) {
        this.validCellCnt = validCellCnt;
    }

}
