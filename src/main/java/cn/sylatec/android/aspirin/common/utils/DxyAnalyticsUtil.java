/*
 * Wraps DXYLogSDK event and page tracking. Every method except the map overload first checks that
 * both phone-state and external-storage permissions are granted, and does nothing otherwise. The
 * event and page-start methods build a fresh map with the user name when logged in, the page name,
 * the event fields and the app-wide STATISTICS_RPG value before passing it to the SDK.
 */
package cn.sylatec.android.aspirin.common.utils;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.ui.AspirinApplication;
import cn.sylatec.library.log.DXYLogSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 三方数据统计
 */
public class DxyAnalyticsUtil {
    /**
     * 统计事件
     */
    public static void EventAnalytics(Context context, String pageName, String eid) {
        if (PermissionUtil.hasPermissions(context, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Map<String, Object> params = new HashMap<>();
            putUserParams(context, params);
            // pg carries the page name, eid the event id, and rpg the shared value from
            // AspirinApplication.
            params.put("pg", pageName);
            params.put("eid", eid);
            params.put("rpg", AspirinApplication.STATISTICS_RPG);
            DXYLogSDK.onEvent(context, params);
        }
    }

    /**
     * 统计事件
     */
    public static void EventAnalytics(Context context, String pageName, String eid, String oid, String ot,
            String on, Object ext) {
        if (PermissionUtil.hasPermissions(context, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Map<String, Object> params = new HashMap<>();
            putUserParams(context, params);
            params.put("pg", pageName);
            params.put("eid", eid);
            // oid and ot are added only when non-empty, while on and ext are put even when they
            // are null.
            if (!TextUtils.isEmpty(oid)) {
                params.put("oid", oid);
            }
            if (!TextUtils.isEmpty(ot)) {
                params.put("ot", ot);
            }
            params.put("on", on);
            params.put("ext", ext);
            params.put("rpg", AspirinApplication.STATISTICS_RPG);
            DXYLogSDK.onEvent(context, params);
        }
    }

    /**
     * Forwards the caller's map unchanged, without the permission check and without adding un, pg
     * or rpg.
     */
    public static void EventAnalytics(Context context, Map<String, Object> data){
        DXYLogSDK.onEvent(context, data);
    }

    public static void PageAnalyticsStart(Context context, String pageName) {
        if (PermissionUtil.hasPermissions(context, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Map<String, Object> params = new HashMap<>();
            putUserParams(context, params);
            params.put("pg", pageName);
            params.put("rpg", AspirinApplication.STATISTICS_RPG);
            // The page name is passed both as a separate argument and inside the map under pg.
            DXYLogSDK.onPageStart(context, pageName, params);
        }

    }

    /**
     * Only the permission check applies here; no parameter map is built for the page end.
     */
    public static void PageAnalyticsEnd(Context context, String pageName) {
        if (PermissionUtil.hasPermissions(context, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DXYLogSDK.onPageEnd(context, pageName);
        }
    }

    /**
     * Adds un only for a logged-in user. The same map instance is filled in place and returned,
     * and callers ignore the return value.
     */
    private static Map<String, Object> putUserParams(Context context, Map<String, Object> params) {
        if (SSOUtil.isLogin(context)) {
            params.put("un", SSOUtil.getUserName(context));
        }
        return params;
    }
}
