/*
 * Wraps a map from profile item name to a completion flag, with four static constants, and
 * matching static getters, giving the item keys. The map starts null and is stored by reference
 * exactly as passed to setIntegrities.
 */
package com.i90.app.model.wyh.profile;

import java.io.Serializable;
import java.util.Map;

/**
 * 多页面简历数据完整性检查类
 *
 */
public class UserProfileIntegrity implements Serializable {

    /**
     * 基本信息
     */
    public static final transient String PROFILE_ITEM_BASE_INFO = "baseInfo";

    /**
     * 工作状态
     */
    public static final transient String PROFILE_ITEM_WORK_STATE = "workState";

    /**
     * 教育经历
     */
    public static final transient String PROFILE_ITEM_EDU_EXPS = "educationExperiences";

    /**
     * 个人照片
     */
    public static final transient String PROFILE_ITEM_PHOTO = "photoes";

    /**
     * 数据完整性标记map集合，key为项目处理页面名，value为boolean
     */

    private Map<String, Boolean> integrities;

    private static final long serialVersionUID = 1L;

    /**
     * Returns null until setIntegrities is called, then the same map the caller supplied, so the
     * caller's later changes to it show here.
     */
    public Map<String, Boolean> getIntegrities() {
        return integrities;
    }

    public void setIntegrities(Map<String, Boolean> integrities) {
        this.integrities = integrities;
    }

    public static String getProfileItemPhoto() {
        return PROFILE_ITEM_PHOTO;
    }

    public static String getProfileItemBaseInfo() {
        return PROFILE_ITEM_BASE_INFO;
    }

    public static String getProfileItemWorkState() {
        return PROFILE_ITEM_WORK_STATE;
    }

    public static String getProfileItemEduExps() {
        return PROFILE_ITEM_EDU_EXPS;
    }

}
