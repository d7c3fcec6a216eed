package com.i90.app.model.job;

/**
 * 类目数据的前台显示形式
 */
public enum JobDataShowType {
    /**
     * unknow comes first; the other four select the display form.
     */
    unknow, text, table1, table2, link;  //text:一级列表  table1:二级列表-左  table2:二级列表-右  link:文字链接
}
