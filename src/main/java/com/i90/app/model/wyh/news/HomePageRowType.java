package com.i90.app.model.wyh.news;

/**
 * 首页ROW类型
 * 
 */
public enum HomePageRowType {
    /**
     * UNKNOW holds ordinal 0; type on HomePageRow starts null, not UNKNOW.
     */
    UNKNOW,
    
    /** 简单 */
    SIMPLE,

    /** 横屏Banner */
    BANNER,

    /** 头像列表 */
    HEADER_LIST;

}
