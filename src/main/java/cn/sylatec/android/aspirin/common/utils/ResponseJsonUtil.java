package cn.sylatec.android.aspirin.common.utils;

import org.json.JSONObject;

/**
 * Reads the parts of a server answer {"data":{"items":[...], ...}}.
 */
public class ResponseJsonUtil {

    /**
     * The "data" object, or null when there is none.
     */
    public static JSONObject getDataJsonObject(JSONObject response) {
        return response == null ? null : response.optJSONObject("data");
    }

    /**
     * The value of "items" inside "data" (usually a JSONArray), or null when there is none.
     */
    public static Object getItemJsonObject(JSONObject response) {
        JSONObject data = getDataJsonObject(response);
        return data == null ? null : data.opt("items");
    }
}
