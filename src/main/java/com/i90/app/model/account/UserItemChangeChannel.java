/*
 * Lists the sources of a change to a user's items. Its deserializer reports unknow as the default.
 */
package com.i90.app.model.account;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using = UserItemChangeChannelDeserializer.class)
public enum UserItemChangeChannel {
	unknow,
	present,//赠送
	task,//完成任务
	lottery;//抽奖
}
