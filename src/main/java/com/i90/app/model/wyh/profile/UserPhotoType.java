/*
 * Photo kinds PORTRAIT and ACHIEVE, with UNKNOW first at ordinal 0.
 */
package com.i90.app.model.wyh.profile;

public enum UserPhotoType {

    UNKNOW,

    
    /** 头像 */
    PORTRAIT,
    
    /** 成就 */
    ACHIEVE;
}
