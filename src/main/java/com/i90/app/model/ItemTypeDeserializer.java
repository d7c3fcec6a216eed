/*
 * Binds ItemType to the shared enum reader, with NONE as the fallback for unmatched names.
 */
package com.i90.app.model;

public class ItemTypeDeserializer extends EnumJsonDeserializer<ItemType> {

	@Override
	public Class<? extends Enum> getEnumType() {
		return ItemType.class;
	}

	@Override
	public ItemType getDefaultEnum() {
		return ItemType.NONE;
	}
	
}
