/*
 * Reads string fields from org.json objects. Values are coerced to text and trimmed, a literal
 * "null" becomes empty, and a null object, an absent key or any exception yields the default.
 */
package cn.sylatec.aspirin.util;

import org.json.JSONObject;

public class JsonUtil {

  /**
   * 获取指定字段的字符串值，没有时返回空字符串
   */
  public static String getJsonString(JSONObject jsonObject, String key) {
    return getJsonStringOrDefault(jsonObject, key, "");
  }

  /**
   * 获取指定字段，没有时返回指定字符串；值为 "null" 时返回空字符串
   */
  public static String getJsonStringOrDefault(JSONObject jsonObject,
      String key,
      String defaultString) {
    String result = defaultString;
    try {
      if (jsonObject != null && jsonObject.has(key)) {
        String temp = jsonObject.getString(key).trim();
        result = temp.equals("null") ? "" : temp;
      }
    } catch (Exception ignored) {
    }
    return result;
  }
}
