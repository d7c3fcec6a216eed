/*
 * Plugs CloseableAppFunction into the shared enum reader, so an unrecognised name such as "chat"
 * becomes unknow rather than an error.
 */
package com.i90.app.model;

public class CloseableAppFunctionDeserializer extends EnumJsonDeserializer<CloseableAppFunction>{
	
	@Override
	public Class<? extends Enum> getEnumType(){
		return CloseableAppFunction.class;
	}

	@Override
	public CloseableAppFunction getDefaultEnum() {
		return CloseableAppFunction.unknow;
	}
}
