/*
 * Target scope for a push, from one device up to all devices.
 */
package com.i90.app.model.alipush;

public enum TargetType {
	/**
     * 单设备
     */
    device,
    /**
     * 同一个account
     */
    account,
    /**
     * 别名
     */
    alias,
    
    tag,
    
    /***
     * 全部设备
     */
    all;
}
