package com.i90.app.model.job;

/**
 * 职位描述的显示
 */
public enum JobDescrShowType {
    /**
     * Mixed-case names; name() and valueOf() use them exactly as spelled.
     */
    unknow, EntpriseNameTop, JobNameTop, OnlyJobName; //EntpriseNameTop:描述的第一行显示为公司名称  JobNameTop:描述的第一行显示为职位名称  OnlyJobName:只有职位描述
}
