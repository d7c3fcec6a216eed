/*
 * Gives the generic EnumJsonDeserializer the WorkmateSource class and unknow as its default, for
 * the enum that names it in @JsonDeserialize.
 */
package com.i90.app.model.account.agent;

import com.i90.app.model.EnumJsonDeserializer;

public class WorkmateSourceJsonDeserializer extends EnumJsonDeserializer<WorkmateSource> {

    @Override
    public Class<? extends WorkmateSource> getEnumType() {
        return WorkmateSource.class;
    }

    @Override
    public WorkmateSource getDefaultEnum() {
        return WorkmateSource.unknow;
    }
}
