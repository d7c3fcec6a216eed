/*
 * Holds four separate unread counts, for system, activity, about-me and work-union messages, each
 * a long defaulting to 0. No total is kept, so a caller that needs one must add up the four
 * getters.
 */
package com.i90.wyh.web.dto;

/**
 * 未读消息数
 */
public class GetMessageCountResult extends BaseDTO {
    private static final long serialVersionUID = 1L;

    /**
     * The setters accept any long value, and the class does no range checking on any of the four
     * counts.
     */
    private long                 sysMessageCount;

    private long                 activityMessageCount;

    private long                 aboutmeMessageCount;

    private long                 workUnionMessageCount;

    public long getSysMessageCount() {
        return sysMessageCount;
    }

    public void setSysMessageCount(long sysMessageCount) {
        this.sysMessageCount = sysMessageCount;
    }

    public long getActivityMessageCount() {
        return activityMessageCount;
    }

    public void setActivityMessageCount(long activityMessageCount) {
        this.activityMessageCount = activityMessageCount;
    }

    public long getAboutmeMessageCount() {
        return aboutmeMessageCount;
    }

    public void setAboutmeMessageCount(long aboutmeMessageCount) {
        this.aboutmeMessageCount = aboutmeMessageCount;
    }

    public long getWorkUnionMessageCount() {
        return workUnionMessageCount;
    }

    public void setWorkUnionMessageCount(long workUnionMessageCount) {
        this.workUnionMessageCount = workUnionMessageCount;
    }

}
