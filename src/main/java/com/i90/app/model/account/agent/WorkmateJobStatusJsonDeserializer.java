/*
 * Supplies WorkmateJobStatus's class and its unknow constant to the generic EnumJsonDeserializer,
 * which that enum's @JsonDeserialize annotation names.
 */
package com.i90.app.model.account.agent;

import com.i90.app.model.EnumJsonDeserializer;

public class WorkmateJobStatusJsonDeserializer extends EnumJsonDeserializer<WorkmateJobStatus> {

    @Override
    public Class<? extends WorkmateJobStatus> getEnumType() {
        return WorkmateJobStatus.class;
    }

    @Override
    public WorkmateJobStatus getDefaultEnum() {
        return WorkmateJobStatus.unknow;
    }
}
