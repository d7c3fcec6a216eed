/*
 * Adds nothing to ForumReply, so it keeps the common, notCheck and snstalk defaults.
 */
package com.i90.app.model.sns;

public class HaowaActivityReply extends ForumReply {

	private static final long serialVersionUID = 1L;

}
