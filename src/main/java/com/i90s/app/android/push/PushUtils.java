/*
 * Turns the extra text of a push into a PushContentData: the top-level JSON fields become a map of
 * strings in their original order, and the pushType field picks the PushType. Blank text, text
 * that fails to parse and JSON that is not an object all give null rather than an exception, so
 * callers test for null only.
 */
package com.i90s.app.android.push;

import com.i90.app.model.manager.PushType;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Reads the parameters a push notification carries: a JSON object of values, e.g.
 * {"pushType": "video", "id": "12"}.
 */
public class PushUtils {

    /**
     * One shared mapper for all calls; it is only read from, never reconfigured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final String KEY_PUSH_TYPE = "pushType";

    /**
     * The parameters as text, and the push type they name (unknow when missing or not a type);
     * null when the text is no JSON object.
     */
    public static PushContentData toContentData(String extra) {
        // Blank text is rejected before parsing, so "  " returns null the same as null does.
        if (extra == null || extra.trim().length() == 0) {
            return null;
        }
        JsonNode root;
        try {
            // Any parse failure, checked or not, ends in null below.
            root = MAPPER.readTree(extra);
        } catch (Exception e) {
            return null;
        }
        // A top-level array or scalar, such as "[1]" or "5", is not an object and yields null.
        if (root == null || !root.isObject()) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        Iterator<Map.Entry<String, JsonNode>> fields = root.getFields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            // A JSON null is stored as a Java null instead of the text "null" that asText would
            // give; numbers become their text, e.g. 12 gives "12".
            params.put(field.getKey(), field.getValue().isNull() ? null : field.getValue().asText());
        }
        PushType pushType = PushType.unknow;
        String typeName = params.get(KEY_PUSH_TYPE);
        if (typeName != null) {
            try {
                // The text must equal a constant's name exactly, case included; anything else
                // throws and falls back to unknow.
                pushType = PushType.valueOf(typeName);
            } catch (IllegalArgumentException e) {
                pushType = PushType.unknow;
            }
        }
        return new PushContentData(pushType, params);
    }

    public static class PushContentData {

        private final PushType mPushType;
        private final Map<String, String> mParamData;

        /**
         * Package-private, so only toContentData builds these; the map is stored as passed, not
         * copied.
         */
        PushContentData(PushType pushType, Map<String, String> paramData) {
            mPushType = pushType;
            mParamData = paramData;
        }

        public PushType getPushType() {
            return mPushType;
        }

        public Map<String, String> getParamData() {
            return mParamData;
        }
    }
}
