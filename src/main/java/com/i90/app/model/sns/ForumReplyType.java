/*
 * Enumerates reply kinds; ForumReply.isLikeReply tests for the like value.
 */
package com.i90.app.model.sns;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using=ForumReplyTypeDeserializer.class)
public enum ForumReplyType {
	unknow,
	common,
	like,
	;
}
