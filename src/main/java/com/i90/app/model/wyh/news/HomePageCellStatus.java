/*
 * Cell states OPEN and CLOSED, with UNKNOW first at ordinal 0.
 */
package com.i90.app.model.wyh.news;

/**
 * 首页CELL状态
 * 
 */
public enum HomePageCellStatus {

    UNKNOW,
    
    /** 有效状态 */
    OPEN,
    
    /** 关闭状态 */
    CLOSED;

}
