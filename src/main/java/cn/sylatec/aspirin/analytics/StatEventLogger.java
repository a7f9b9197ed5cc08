/*
 * Funnels every overload into onEvent(Context, String, Map). That method adds user id, category,
 * the current entry name and the ad platform to the property map. It then reports the event twice:
 * to Tencent StatService as a custom key-value event, and to LogAgent as a local "eid"/"ext"
 * record. The user id is read from the "share_data" preferences and cached in a static field.
 */
package cn.sylatec.aspirin.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.aspirin.util.Logger;

import cn.sylatec.library.log.LogAgent;

import com.tencent.stat.StatService;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 这个类封装StatService相关的接口
 */
public class StatEventLogger {

  public static void onEvent(Context context, String id) {
    if (context != null) {
      // A null context skips building the map; the full overload would still pass it to Logger
      // before its own null check.
      onEvent(context, id, new HashMap<String, String>());
    }
  }

  public static void onEvent(Context context, String id, String label) {
    onEvent(context, id, "name", label);
  }

  public static void onEvent(Context context, String id, String key, String value) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put(key, value);

    onEvent(context, id, map);
  }

  public static void onEvent(Context context, String id, String key1, String value1, String key2,
      String value2) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put(key1, value1);
    map.put(key2, value2);
    onEvent(context, id, map);
  }

  public static void onEvent(Context context, String id, String key1, String value1,
      String key2, String value2, String... otherParams) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put(key1, value1);
    map.put(key2, value2);

    if (otherParams != null && otherParams.length > 0) {
      // otherParams must hold key then value pairs; for example, ("a","1","b","2") adds a=1 and
      // b=2.
      for (int i = 0; i < otherParams.length; ) {
        String key = otherParams[i++];
        String value = otherParams[i++];
        map.put(key, value);
      }
    }

    onEvent(context, id, map);
  }

  public static void onEvent(Context context, String id, Map<String, String> props) {
    // Runs before the null check, so even an event with no context reaches Logger.
    Logger.logStatAndToast(id, "   ", props, "   ", context);
    if (context != null) {
      // Writes into the caller's map, so a caller passing its own map sees these added keys
      // afterwards.
      props.put("userId", getUserId(context));
      props.put("cn", AppGlobals.category);

      String name = EventNameHolder.getEventName();
      if (!TextUtils.isEmpty(name)) {
        props.put("dxa_entry", name);
      }

      String dxaAdPlatform = EventNameHolder.getAdPlatform(context);
      if (!TextUtils.isEmpty(dxaAdPlatform)) {
        props.put("dxa_adplatform", dxaAdPlatform);
      }

      Properties properties = new Properties();
      // Properties is a Hashtable and rejects null keys or values, so only fully non-null entries
      // are copied; props itself still goes to logLocalEvent unchanged.
      for (Map.Entry<String, String> entry : props.entrySet()) {
        String key = entry.getKey();
        String value = entry.getValue();
        if (key != null && value != null) {
          properties.put(key, value);
        }
      }
      StatService.trackCustomKVEvent(context, id, properties);
      logLocalEvent(context, id, props);
    }
  }

  private static void logLocalEvent(Context context, String eventId, Map<String, String> props) {
    Map<String, Object> params = new HashMap<>();
    params.put("eid", eventId);
    params.put("un", getUserId(context));
    // "cn" is added only together with a non-empty "ext"; props coming from onEvent always holds
    // "userId", so that path always takes this branch.
    if (props != null && !props.isEmpty()) {
      params.put("ext", props);
      params.put("cn", AppGlobals.category);
    }
    LogAgent.onEvent(context, params);
  }

  private static String cachedUserId;

  private static String getUserId(Context context) {
    // An empty cache is re-read on every call, so a user id saved later is picked up. Once the
    // cache is non-empty it is not refreshed.
    if (TextUtils.isEmpty(cachedUserId)) {
      SharedPreferences sp = context.getSharedPreferences("share_data",
          Context.MODE_PRIVATE);
      cachedUserId = sp.getString("user_id", "");
    }
    return cachedUserId;
  }
}
