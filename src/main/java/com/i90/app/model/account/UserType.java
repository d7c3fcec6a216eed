package com.i90.app.model.account;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * 用户类型
 */
@JsonDeserialize(using = UserTypeJsonDeserializer.class)
public enum UserType {
	//0未知
	unknow,
	//1普通用户
	ordinary,
	//2天使用户
	angel,
	//3 VIP用户
	vip,
	//4马甲用户
	majia,
	//5官方用户
	Official,
	//6商家用户
	commercial,
	//7运营人员
	innerOper,
	//8游戏用户
	snsMan,
	//9离线
	offlineMan,
	//10系统号
	sys,
	//11客服
	cs,
	//12兼职主管
	agent;
	

}
