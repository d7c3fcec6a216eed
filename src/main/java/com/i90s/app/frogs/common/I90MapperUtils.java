package com.i90s.app.frogs.common;

import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLUtils;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Fingerprints of edited forms: a screen keeps the JSON (or its MD5) of the data it opened with and
 * compares it with the data on leaving to tell whether anything changed.
 */
public class I90MapperUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * The object as JSON, or null when it cannot be written.
     */
    public static String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (IOException e) {
            VLDebug.logE("序列化为JSON异常", e);
            return null;
        }
    }

    /**
     * The MD5 of a string, or of an object's JSON.
     */
    public static String stringMd5(Object object) {
        String text = object instanceof String ? (String) object : toJson(object);
        return text != null ? VLUtils.stringMd5(text) : null;
    }

    public static boolean isChanged(String start, String end) {
        return start == null ? end != null : !start.equals(end);
    }
}
