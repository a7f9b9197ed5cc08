package cn.sylatec.android.aspirin.common.utils;

import android.content.Context;

/**
 * Network state and dp conversion for the older screens.
 */
public class AppInfoHelper {

    public static boolean isNetworkConnected(Context context) {
        return cn.sylatec.aspirin.util.AppUtils.isNetworkConnected(context);
    }

    public static int dip2px(Context context, float dp) {
        return DisplayUtil.dip2px(context, dp);
    }
}
