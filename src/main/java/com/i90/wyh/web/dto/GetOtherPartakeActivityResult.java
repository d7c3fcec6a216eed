/*
 * Returns a list of PartakeActivityInfo entries. The field is null until setActivityInfoList
 * stores a list reference, which is not copied.
 */
package com.i90.wyh.web.dto;

import java.util.List;

public class GetOtherPartakeActivityResult extends BaseDTO {
    private static final long          serialVersionUID = 1L;

    private List<PartakeActivityInfo> activityInfoList;

    public List<PartakeActivityInfo> getActivityInfoList() {
        return activityInfoList;
    }

    public void setActivityInfoList(List<PartakeActivityInfo> activityInfoList) {
        this.activityInfoList = activityInfoList;
    }

}
