package com.i90s.app.frogs;

import com.i90.app.model.Gender;
import com.i90s.app.frogs.prototype.GenderData;

public class FrogsUtils {

    /**
     * The display name of a gender ("男", "女"), or null for an unset or unknown one.
     */
    public static String getGender(Gender gender) {
        if (gender == null || Gender.unknow.equals(gender)) {
            return null;
        }
        GenderData data = GenderData.GENDER_MAP.get(gender);
        return data != null ? data.getName() : null;
    }
}
