/*
 * Declares only the id and uid getters, both returning long.
 */
package com.i90.app.model.sns;

public interface IForumMessage {
	    long getId();
	    long getUid();
}
