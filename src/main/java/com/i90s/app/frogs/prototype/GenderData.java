/*
 * Creates one GenderData per gender in a static block. Each constructor call registers the new
 * object in GENDER_MAP and, when choosable, in KEY_ID_GENDER_MAP under its ordinal.
 */
package com.i90s.app.frogs.prototype;

import com.i90.app.model.Gender;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Names of the genders, built like EducationData. GENDER_MAP names every gender but unknow;
 * KEY_ID_GENDER_MAP holds the two a user can choose for themselves, keyed by enum ordinal.
 */
public class GenderData {

    /**
     * Declared before the static block, so the maps exist when the constructors run. LinkedHashMap
     * keeps male, female and unlimited in creation order.
     */
    private static final Map<Gender, GenderData> INNER_GENDER_MAP = new LinkedHashMap<>();
    private static final Map<Integer, GenderData> INNER_KEY_ID_GENDER_MAP = new LinkedHashMap<>();
    public static final Map<Gender, GenderData> GENDER_MAP = Collections.unmodifiableMap(INNER_GENDER_MAP);
    public static final Map<Integer, GenderData> KEY_ID_GENDER_MAP = Collections.unmodifiableMap(INNER_KEY_ID_GENDER_MAP);

    static {
        new GenderData(Gender.male, "男", true);
        new GenderData(Gender.female, "女", true);
        new GenderData(Gender.unlimited, "不限", false);
    }

    private GenderData(Gender anEnum, String name, boolean choosable) {
        mEnum = anEnum;
        mName = name;
        // The id is the enum ordinal, so reordering the Gender constants changes every id.
        mId = anEnum.ordinal();
        INNER_GENDER_MAP.put(anEnum, this);
        if (choosable) {
            INNER_KEY_ID_GENDER_MAP.put(mId, this);
        }
    }

    private int mId;
    private Gender mEnum;
    private String mName;

    public int getId() {
        return mId;
    }

    public Gender getEnum() {
        return mEnum;
    }

    public String getName() {
        return mName;
    }
}
