/*
 * Enumerates activity states; JSON values are read through HaowaActivityStatusDeserializer.
 */
package com.i90.app.model.sns;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using=HaowaActivityStatusDeserializer.class)
public enum HaowaActivityStatus { 
	UNKNOW,
	OPEN,
	END,
	CLOSED,
	;
}
