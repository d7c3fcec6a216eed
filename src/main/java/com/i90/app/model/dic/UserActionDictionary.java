/*
 * Describes one user action as a row: an id, names, a description and an app id. The strings start
 * empty rather than null, so an unset row reads as empty text, not null.
 */
package com.i90.app.model.dic;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

/**
 * 用户行为字典表 not using javaEnum
 */
public class UserActionDictionary extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * APP_MANUAL marks this id as supplied by the application rather than generated. It stays 0
     * until setId is called, so two unset rows would share id 0.
     */
    @JdbcId(strategy = IdGenerationType.APP_MANUAL)
    private int id;
    private String actionName = "";
    private String simpleName = "";
    private String descr = "";
    private int appid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }
}
