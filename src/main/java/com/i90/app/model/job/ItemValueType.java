package com.i90.app.model.job;

public enum ItemValueType {
    unknow, string, intvalue, floatvalue,
    multichoices, // 多选
    /**
     * radio and select are both single choice; only the display differs.
     */
    radio, // 单选
    select, // 单选
    link, textarea // 可以提供不同的前台表现形式
}
