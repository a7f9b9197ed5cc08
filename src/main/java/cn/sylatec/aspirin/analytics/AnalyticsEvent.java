/*
 * Collects optional event fields through a builder into a short-key parameter map and sends it,
 * with the user's SSO ticket, to LogAgent. The Builder holds the raw values. build() copies only
 * non-empty strings and a non-empty extras map into a new HashMap under keys such as "eid", "pg"
 * and "ext", then wraps that map with the context. onEvent() is the only send path and must be
 * called after build(). An event with no fields set produces an empty map and is dropped.
 */
package cn.sylatec.aspirin.analytics;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.library.log.LogAgent;

import cn.sylatec.sso.v2.util.SsoHelper;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvent {

  private Context context;

  /**
   * Owned by this event; onEvent() adds the "un" entry to it in place, so a second call overwrites
   * that key instead of adding another.
   */
  private final Map<String, Object> params;

  private AnalyticsEvent(Context context, Map<String, Object> params) {
    this.context = context;
    this.params = params;
  }

  public void onEvent() {
    // The "un" entry is added only after this check, so it can never make an otherwise empty event
    // get sent.
    if (context == null || params == null || params.isEmpty()) {
      return;
    }
    params.put("un", SsoHelper.getTicket(context));
    LogAgent.onEvent(context, params);
  }

  public static class Builder {

    private Context context;
    private String eventId;
    private String refModule;
    private String pageName;
    private String objectId;
    private String objectName;
    private String refPage;
    private String objectType;

    /**
     * build() stores this map by reference under "ext", so changes the caller makes to it before
     * sending show up in the event.
     */
    private Map<String, ?> extras;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder eventId(String eventId) {
      this.eventId = eventId;
      return this;
    }

    public Builder refModule(String refModule) {
      this.refModule = refModule;
      return this;
    }

    public Builder pageName(String pageName) {
      this.pageName = pageName;
      return this;
    }

    public Builder objectId(String objectId) {
      this.objectId = objectId;
      return this;
    }

    public Builder objectName(String objectName) {
      this.objectName = objectName;
      return this;
    }

    public Builder objectType(String objectType) {
      this.objectType = objectType;
      return this;
    }

    public Builder withExtras(Map<String, ?> map) {
      this.extras = map;
      return this;
    }

    public AnalyticsEvent build() {
      final Map<String, Object> params = new HashMap<>();
      // A field goes in only when it is non-null and non-empty; for example, eventId("") leaves no
      // "eid" key at all.
      if (!TextUtils.isEmpty(eventId)) {
        params.put("eid", eventId);
      }
      if (!TextUtils.isEmpty(refModule)) {
        params.put("rm", refModule);
      }
      if (!TextUtils.isEmpty(pageName)) {
        params.put("pg", pageName);
      }
      if (!TextUtils.isEmpty(objectId)) {
        params.put("oid", objectId);
      }
      if (!TextUtils.isEmpty(objectName)) {
        params.put("on", objectName);
      }
      if (!TextUtils.isEmpty(refPage)) {
        params.put("rpg", refPage);
      }
      if (!TextUtils.isEmpty(objectType)) {
        params.put("ot", objectType);
      }
      if (extras != null && !extras.isEmpty()) {
        params.put("ext", extras);
      }
      return new AnalyticsEvent(context, params);
    }
  }
}
