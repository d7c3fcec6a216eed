package com.i90.app.model.wyh.union;

/**
 * Declaration order fixes ordinal() and compareTo(); WorkUnion starts at CK_IN.
 */
public enum WorkUnionStatus {
    UNKNOW,
    //待审核
    CK_IN,
    NORMAL,
    //停用
    STOP,
    //审核失败
    CK_FAIL;
}
