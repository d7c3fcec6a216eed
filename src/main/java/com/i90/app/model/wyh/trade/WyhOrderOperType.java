package com.i90.app.model.wyh.trade;

/**
 * 订单操作类型
 *
 */
public enum WyhOrderOperType {

    /**
     * UNKNOW holds ordinal 0. Several names match WyhJobClosePhase constants, but the two enums
     * are separate types and their ordinals differ.
     */
    UNKNOW,

    /** 应聘者应聘该工作 */
    JOBBER_APPLY,

    /** 应聘者放弃该工作 */
    JOBBER_APPLY_CANCEL,

    /** 发布者拒绝应聘者的应聘要求 */
    PUB_REJECT_APPLY,

    /** 发布者同意应聘者的应聘要求 */
    PUB_AGREE_APPLY,

    /** 发布者同意取消该工作 */
    PUB_AGREE_CANCEL,

    /** 应聘者同意取消该工作 */
    JOBBER_AGREE_CANCEL,

    /** 应聘者确认参与该项工作 */
    JOBBER_CONFIRM,

    /** 发布者强制取消工作(爽约) */
    PUB_FORCE_CANCEL,

    /** 发布者强制确认取消 */
    PUB_CONFER_CANCEL,

    /** 发布者验收完成该工作 */
    PUB_CONFIRM_FIN,

    /** 发布者验收不完成该工作 */
    PUB_CONFIRM_UNFIN,

    /** 发布者支付薪水(最终所有工作状态) */
    PUB_PAY

}
