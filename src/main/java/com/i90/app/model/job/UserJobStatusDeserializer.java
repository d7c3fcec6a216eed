/*
 * Jackson deserializer for UserJobStatus that gives the EnumJsonDeserializer base the enum class
 * and LEAVE from getDefaultEnum.
 */
package com.i90.app.model.job;

import com.i90.app.model.EnumJsonDeserializer;

public class UserJobStatusDeserializer extends EnumJsonDeserializer<UserJobStatus> {

	@Override
	public Class<? extends Enum> getEnumType() {
		return UserJobStatus.class;
	}

	@Override
	public UserJobStatus getDefaultEnum() {
		return UserJobStatus.LEAVE;
	}

}
