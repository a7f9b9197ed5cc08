/*
 * Thin delegates: each method forwards to AppUtils, so any change in behaviour belongs there.
 */
package cn.sylatec.android.aspirin.util;

import android.content.Context;

import java.util.Map;

/**
 * Url, size and network helpers of the older screens (see AppUtils).
 */
public class CommonUtil {

    public static String buildUrl(String url, Map<String, String> params) {
        return AppUtils.buildUrl(url, params);
    }

    /**
     * dipToPx and dpToPx give identical results through AppUtils.dp2px.
     */
    public static int dipToPx(Context context, float dp) {
        return AppUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return AppUtils.dp2px(context, dp);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }
}
