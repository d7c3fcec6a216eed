/*
 * Enumerates chat message kinds. JSON values are read through ChatMessageTypeJsonDeserializer,
 * whose default is unknow.
 */
package com.i90.app.model.sns;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using=ChatMessageTypeJsonDeserializer.class)
public enum ChatMessageType {
	unknow,
	common,
	pic,			/* 图片消息 */
	point,			/* 充值积分 */
	present,		/* 汪币赠送 */
	blockade,		/* 聊天拉黑 */
	jobdescr,		/* 职位描述 */
}
