/*
 * Names how an activity's rule content is given; RewardActivity defaults to unknow.
 */
package com.i90.app.model.wyhmedia;

/**
 * 活动规则内容类型
 *
 */
public enum ActivityRuleContentType {
	unknow,web,text
}
