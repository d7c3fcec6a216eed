package com.i90.app.model.job;

public enum Five8UseStatus {

    /**
     * Five8JobInfo starts every new record as UNVERIFY.
     */
    UNVERIFY, USED, ABANDON; //未验证, 已使用, 废弃
}
