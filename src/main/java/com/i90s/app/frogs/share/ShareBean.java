/*
 * Carries the content of one share and builds it from the scene entries of the app config.
 * getShareBean looks up the scene, formats the title and description with the caller's arguments,
 * picks the first non-blank icon URL and copies the entry's content type, page address and ttl.
 * The result feeds I90ShareModel, which reads flag to choose the WeChat target.
 */
package com.i90s.app.frogs.share;

import com.i90.app.model.ShareContentInfo;
import com.i90.app.model.WyhShareContentType;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLDebug;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class ShareBean implements Serializable {

    /**
     * Read by I90ShareModel: 0 sends to a WeChat chat, any other value to the WeChat timeline.
     */
    public static final int WX_FLAG_COMMON = 0;//普通微信好友分享
    public static final int WX_FLAG_TIMELINE = 1;//朋友圈分享

    /**
     * Scene keys passed to getShareBean to pick an entry from the configured share content map.
     */
    public static final String SCENE_KEY_JOB = "jobdetail";
    public static final String SCENE_KEY_USER_LIVE = "audiencelive";
    public static final String SCENE_KEY_HOST_START_LIVE = "hoststartlive";
    public static final String SCENE_KEY_HOST_END_LIVE = "hostendlive";
    public static final String SCENE_KEY_VIDEO = "video";
    public static final String SCENE_KEY_PROFILE = "profile";
    public static final String SCENE_KEY_WORK_UNION = "workunion";
    public static final String SCENE_KEY_ACTIVITY = "activity";
    public static final String SCENE_KEY_PROJECTLIST = "projectlist";

    /**
     * Defaults to a chat share unless a factory method sets it.
     */
    private int flag = WX_FLAG_COMMON;
    private long id;
    private String title;
    private String descr;
    private String iconPath;
    private ShareContentInfo contentInfo;
    private String scene;
    private WyhShareContentType contentType;
    private String address;
    private int ttl;

    public static ShareBean getWXTimelineShareBean(String scene, long id, String iconUrl, Object[] titleParams, Object[] descrParams) {
        return getShareBean(WX_FLAG_TIMELINE, scene, id, iconUrl, titleParams, descrParams);
    }

    public static ShareBean getShareBean(String scene, long id, String iconUrl, Object[] titleParams, Object[] descrParams) {
        return getShareBean(WX_FLAG_COMMON, scene, id, iconUrl, titleParams, descrParams);
    }

    public static ShareBean getShareBean(int flag, String scene, long id, String iconUrl, Object[] titleParams, Object[] descrParams) {
        VLDebug.Assert(scene != null);
        // A scene with no entry in the share content map makes the method return null, so callers
        // must check the result.
        final ShareContentInfo contentInfo = I90FrogsAppliaction.getInstance().getAppConfig().getShareContentMap().get(scene);
        if (contentInfo != null) {
            String title = "";
            String descr = "";
            // If either format call throws, for example when a pattern needs more arguments than
            // were passed, both title and description fall back to the app name.
            try {
                title = String.format(contentInfo.getTitle(), titleParams);
                descr = String.format(contentInfo.getDescr(), descrParams);
            } catch (Exception e) {
                title = I90FrogsAppliaction.getInstance().getString(R.string.app_name);
                descr = title;
            }
            String defaultUrl = I90FrogsAppliaction.getInstance().getString(R.string.url_icon);
            String iconUrl_ = iconUrl;
            // 依次取第一个非空的图标地址
            String[] icons = new String[]{iconUrl_, contentInfo.getPicUrl(), contentInfo.getDefaultPicUrl(), defaultUrl};
            // Each element is assigned before the blank test, so when all four are blank the icon
            // ends up as the last one, the url_icon default. Example: null, blank, then a default
            // picture URL yields that default picture URL.
            for (final String icon : icons) {
                iconUrl_ = icon;
                if (!StringUtils.isBlank(iconUrl_)) {
                    break;
                }
            }
            ShareBean shareBean = new ShareBean();
            // contentInfo has no setter and is set only here.
            shareBean.contentInfo = contentInfo;
            shareBean.setFlag(flag);
            shareBean.setId(id);
            shareBean.setTitle(title);
            shareBean.setDescr(descr);
            shareBean.setIconPath(iconUrl_);
            shareBean.setScene(scene);
            shareBean.setContentType(contentInfo.getContentType());
            shareBean.setAddress(contentInfo.getUrl());
            shareBean.setTtl(contentInfo.getTtl());
            return shareBean;
        }
        return null;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public ShareContentInfo getContentInfo() {
        return contentInfo;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public WyhShareContentType getContentType() {
        return contentType;
    }

    public void setContentType(WyhShareContentType contentType) {
        this.contentType = contentType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

}
