/*
 * Names app functions that can be switched off; JSON names that match no constant read as unknow.
 */
package com.i90.app.model;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using=CloseableAppFunctionDeserializer.class)
public enum CloseableAppFunction {
	unknow,
	nearjob,
	customizedjob
}
