package com.i90.app.model.sns;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Has no unknow constant, so the deserializer falls back to common.
 */
@JsonDeserialize(using=ForumTypeDeserializer.class)
public enum ForumType {
	common,		/* 普通帖子 */
	topic,		/* 话题 */
	secKill,	/* 秒杀活动 */
	top,		/* 置顶的秒杀活动 */
	feed		/* 饭否 */
	;
}
