/*
 * Wraps one shared Gson built with default settings, and both methods delegate to it to convert
 * objects to and from JSON.
 */
package cn.sylatec.aspirin.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtil {
  private static Gson gson = new GsonBuilder().create();

  public static String toJson(Object src) {
    return gson.toJson(src);
  }

  public static <T> T fromJson(String json,Class<T> clazz) {
    return gson.fromJson(json, clazz);
  }
}
