/*
 * Classifies a Message; its messageType field starts as unknow.
 */
package com.i90.app.model.wyhmedia;

/**
 * 消息类型
 *
 */
public enum MessageType {

	unknow,sys,activity,workUnion/**打工联盟消息*/
}
