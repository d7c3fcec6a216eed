/*
 * Builds a fixed, read-only catalogue that pairs each listed Education value with a Chinese
 * display label. The catalogue is looked up either by the enum or by its ordinal. The static block
 * runs initEducationData once, when the class loads. Each private constructor call puts the new
 * instance in the ordinal-keyed map, and initEducationData then puts it in the enum-keyed map.
 * Both maps therefore keep the listed order, and callers see them only through unmodifiable views.
 */
package com.i90s.app.frogs.prototype;

import com.i90.app.model.job.Education;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class EducationData {

    private static final Map<Education, EducationData> INNER_EDUCATION_MAP = new LinkedHashMap<>();
    private static final Map<Integer, EducationData> INNER_KEY_ID_EDUCATION_MAP = new LinkedHashMap<>();
    /**
     * These are views over the inner maps, so they show the entries the static block adds, and any
     * attempt to modify them through the view throws.
     */
    public static final Map<Education, EducationData> EDUCATION_MAP = Collections.unmodifiableMap(INNER_EDUCATION_MAP);
    public static final Map<Integer, EducationData> KEY_ID_EDUCATION_MAP = Collections.unmodifiableMap(INNER_KEY_ID_EDUCATION_MAP);

    static {
        // This static block must stay below the four map declarations, because static initializers
        // run in textual order and the maps would otherwise still be null here.
        initEducationData();
    }

    private static void initEducationData() {
        INNER_EDUCATION_MAP.put(Education.junior, new EducationData(Education.junior, "初中及以下"));
        INNER_EDUCATION_MAP.put(Education.senior, new EducationData(Education.senior, "高中"));
        INNER_EDUCATION_MAP.put(Education.technical, new EducationData(Education.technical, "中专/技校"));
        INNER_EDUCATION_MAP.put(Education.juniorCollege, new EducationData(Education.juniorCollege, "专科"));
        INNER_EDUCATION_MAP.put(Education.bachelor, new EducationData(Education.bachelor, "本科"));
        INNER_EDUCATION_MAP.put(Education.master, new EducationData(Education.master, "硕士"));
        INNER_EDUCATION_MAP.put(Education.doctor, new EducationData(Education.doctor, "博士"));
    }

    private EducationData(Education anEnum, String name) {
        mEnum = anEnum;
        mName = name;
        // The id is the enum ordinal, so reordering the Education constants changes every id, for
        // example bachelor's key in KEY_ID_EDUCATION_MAP.
        mId = mEnum.ordinal();
        INNER_KEY_ID_EDUCATION_MAP.put(mId, this);
    }

    private int mId;
    private Education mEnum;
    private String mName;

    public int getId() {
        return mId;
    }

    public Education getEnum() {
        return mEnum;
    }

    public String getName() {
        return mName;
    }
}
