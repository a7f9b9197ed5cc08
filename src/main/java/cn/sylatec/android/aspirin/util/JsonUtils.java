/*
 * Static accessors that wrap org.json's opt methods with a null check on the holder.
 */
package cn.sylatec.android.aspirin.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads from org.json values: a null holder or a missing key gives 0, "" or null.
 */
public class JsonUtils {

    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key, 0L);
    }

    public static String getString(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSON null, which optString would otherwise
        // turn into the text "null"; both cases give "".
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static JSONObject getJsonObject(JSONArray array, int index) {
        // An index out of range or an element that is not an object also gives null.
        return array == null ? null : array.optJSONObject(index);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return getJsonArray(json, key);
    }
}
