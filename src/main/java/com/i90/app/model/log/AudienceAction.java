/*
 * Names what an audience member did, entering or leaving, with UNKNOW for neither.
 */
package com.i90.app.model.log;

public enum AudienceAction {
	
	UNKNOW,  ENTRY,  LEAVE;
	
}
