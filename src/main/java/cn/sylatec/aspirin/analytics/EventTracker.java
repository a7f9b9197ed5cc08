/*
 * Static helpers that build short-key parameter maps for LogAgent, either directly or through
 * AnalyticsEvent.Builder. logEvent and logPageView both start with addUserInfo, which adds the
 * "un" ticket only for a signed-in user. They then add page and event keys, and add the optional
 * keys only when those are non-empty. sendEvent is the single exit to LogAgent.
 */
package cn.sylatec.aspirin.analytics;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.library.log.LogAgent;

import cn.sylatec.sso.v2.util.SsoHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventTracker {

  public static void logEventWithObject(Context context, String pageName, String eid, String oid,
      Map<String, List<String>> extras) {
    // The value passed as oid reaches logEvent's ref parameter, which logEvent stores under "on".
    logEvent(context, pageName, eid, null, null, oid, extras);
  }

  public static void logSimpleEvent(Context context, String pageName, String eid) {
    logEvent(context, pageName, eid, null, null, null, null);
  }

  public static void logEvent(Context context, String pageName, String eid, String oid, String ot,
      String ref, Map<String, List<String>> extras) {
    Map<String, Object> params = new HashMap<>();
    Map<String, Object> map = addUserInfo(context, params);
    // "pg" and "eid" are put even when null, unlike the optional keys that follow.
    map.put("pg", pageName);
    map.put("eid", eid);
    if (!TextUtils.isEmpty(oid)) {
      map.put("oid", oid);
    }
    if (!TextUtils.isEmpty(ot)) {
      map.put("ot", ot);
    }
    if (!TextUtils.isEmpty(ref)) {
      map.put("on", ref);
    }
    if (extras != null && !extras.isEmpty()) {
      map.put("ext", extras);
    }
    sendEvent(context, map);
  }

  public static void logPageView(final Context context, final String pgName, final String rm,
      String oid, String ot, Map<String, Object> map) {
    // Unlike logEvent, this returns early on a null context, before addUserInfo would query
    // SsoHelper with it.
    if (context == null) {
      return;
    }

    Map<String, Object> params = new HashMap<>();
    params = addUserInfo(context, params);
    params.put("tp", "pv");
    params.put("pg", pgName);
    params.put("rm", rm);
    if (!TextUtils.isEmpty(oid)) {
      params.put("oid", oid);
    }
    // "ot" is always put, even when null or empty, whereas "oid" is put only when non-empty.
    params.put("ot", ot);
    if (map != null && !map.isEmpty()) {
      params.put("ext", map);
    }
    sendEvent(context, params);
  }

  private static Map<String, Object> addUserInfo(Context context, Map<String, Object> params) {
    if (SsoHelper.isLoggedIn(context)) {
      params.put("un", SsoHelper.getTicket(context));
    }
    return params;
  }

  public static void sendEvent(Context context, Map<String, Object> params) {
    LogAgent.onEvent(context, params);
  }


  /**
   * Sends through AnalyticsEvent, so the ticket is added there without the signed-in check. The
   * numbers become strings; for example, userId 42 becomes objectType "42".
   */
  public static void logProfileAskDoctorClick(Context context, int userId, int contactType,
      boolean expedited, boolean sameDepartment) {
    final Map<String, Object> extras = new HashMap<>();
    extras.put("same_city", sameDepartment);
    new AnalyticsEvent.Builder(context)
        .pageName("app_p_profile_details")
        .eventId("app_e_profile_askdoctor_click")
        .objectType(String.valueOf(userId))
        .objectId(String.valueOf(contactType))
        .refModule(expedited ? "expedited" : "normal")
        .withExtras(extras)
        .build()
        .onEvent();
  }
}
