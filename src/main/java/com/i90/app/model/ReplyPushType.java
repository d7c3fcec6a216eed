/*
 * Kinds of reply-related push, with no fallback constant for unknown values.
 */
package com.i90.app.model;

public enum ReplyPushType {
	forumReply,
	likeReply,
	related;
}
