package cn.sylatec.android.aspirin.common.util;

import org.json.JSONObject;

/**
 * Null-safe reads of JSON values for the web article screen: a missing object or key gives null
 * (objects, strings) or the default (numbers).
 */
public class JsonUtils {

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static int optInt(JSONObject json, String key, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static int getInt(JSONObject json, String key) {
        return optInt(json, key, 0);
    }

    public static String getString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? null : json.optString(key, null);
    }
}
