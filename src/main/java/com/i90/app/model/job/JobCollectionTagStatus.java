package com.i90.app.model.job;

/**
 * 职位总汇标签Tag的状态
 */
public enum JobCollectionTagStatus {
    /**
     * UNKNOW comes first, ordinal 0, and stands for not set.
     */
    UNKNOW, OPEN, CLOSED;   //UNKNOW:未设置, OPEN:打开状态, CLOSED:关闭状态
}
