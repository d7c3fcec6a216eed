/*
 * Kind of install invite: user, merchant, or no.
 */
package com.i90.app.model.account;

/**
 * 
 * @Description 邀请客户安装应用类型分为：用户邀请和商户邀请
 */
public enum InviteInstallType{
	no,  // 不需要赠送奖励的不记入邀请安装日志中
	userInvite,
	merchantInvite;
}
