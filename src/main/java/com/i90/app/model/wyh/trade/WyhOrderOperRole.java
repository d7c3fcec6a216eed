package com.i90.app.model.wyh.trade;

/**
 * 订单操作者类型
 *
 */
public enum WyhOrderOperRole {

    /**
     * UNKNOW holds ordinal 0. ADMIN and SYS have no matching TradeUserRole.
     */
    UNKNOW,

    /** 发帖者 */
    PUBLISHER,

    /** 应聘者 */
    JOBBER,

    /** 管理员 */
    ADMIN,

    /** 系统 */
    SYS;

}
