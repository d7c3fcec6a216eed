/*
 * Two states, with closed declared before open, so ordinal() gives closed 0 and open 1.
 */
package com.i90.app.model.job;

/**
 * 类目对应的项目状态
 */
public enum ItemStatus {
    closed, open;
}
