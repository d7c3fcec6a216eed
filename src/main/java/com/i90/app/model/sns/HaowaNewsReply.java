/*
 * Adds nothing to ForumReply; it gives the reply lists of HaowaNews their own element type.
 */
package com.i90.app.model.sns;

public class HaowaNewsReply extends ForumReply
 {

	private static final long serialVersionUID = 1L;

}
