/*
 * Forwards the older screens' calls for device id, version name, common request parameters, URL
 * building, login state, network state, dp conversion, keyboard hiding and analytics events to
 * other helpers, without logic of its own. Most calls go to the imported
 * cn.sylatec.android.aspirin.util.AppUtils. hideKeyboard goes to cn.sylatec.aspirin.util.AppUtils
 * and onEvent to UmengAnalyticsUtil. No state is kept, so calls may come in any order.
 */
package cn.sylatec.android.aspirin.common.util;

import android.content.Context;
import android.view.View;

import cn.sylatec.android.aspirin.common.utils.UmengAnalyticsUtil;
import cn.sylatec.android.aspirin.util.AppUtils;

import java.util.Map;

/**
 * App, device and login facts for the older screens; most calls go to util.AppUtils.
 */
public class AppInfoHelper {

    public static String getDeviceId(Context context) {
        return AppUtils.getDeviceId(context);
    }

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    public static Map<String, String> getCommonParams(Context context) {
        return AppUtils.getCommonParams(context);
    }

    public static String buildUrl(String url, Map<String, String> params) {
        return AppUtils.buildUrl(url, params);
    }

    public static boolean isLogin(Context context) {
        return AppUtils.isLogin(context);
    }

    /**
     * Same call as isLogin, so both names always give the same answer.
     */
    public static boolean isLoggedIn(Context context) {
        return AppUtils.isLogin(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    public static int dip2px(Context context, float dp) {
        return AppUtils.dp2px(context, dp);
    }

    public static void hideKeyboard(Context context, View view) {
        // Written with the full name because the imported AppUtils is a different class.
        cn.sylatec.aspirin.util.AppUtils.hideKeyboard(context, view);
    }

    public static void onEvent(Context context, String eventId) {
        UmengAnalyticsUtil.EventAnalytics(context, eventId);
    }
}
