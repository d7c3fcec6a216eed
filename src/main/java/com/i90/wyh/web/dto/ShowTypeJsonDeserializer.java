/*
 * Supplies the ShowType enum class, and ShowType.unknow as the default value, to the generic enum
 * deserializer that ShowType's JSON annotation points to.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.EnumJsonDeserializer;

public class ShowTypeJsonDeserializer extends EnumJsonDeserializer<ShowType> {

	@Override
	public Class<? extends ShowType> getEnumType() {
		return ShowType.class;
	}

	@Override
	public ShowType getDefaultEnum() {
		return ShowType.unknow;
	}

}
