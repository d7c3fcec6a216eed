/*
 * Lists the channels through which a user's cash changes. Its deserializer reports UNKNOW as the
 * default.
 */
package com.i90.app.model.account;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using = UserCashChangeChannelDeserializer.class)
public enum UserCashChangeChannel {
	UNKNOW,
	DLOTTERY,//兑奖
	APPLY,//申请提现
	SYS_PAY,//系统打款
	SYS_COST;//系统扣款
}
