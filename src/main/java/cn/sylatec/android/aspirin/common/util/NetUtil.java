/*
 * Answers network and login questions for the older screens. Network state goes to
 * AppUtils.isNetworkAvailable, and login state and user name go to SSOUtil. isLogin and isLoggedIn
 * are the same call.
 */
package cn.sylatec.android.aspirin.common.util;

import android.content.Context;

import cn.sylatec.android.aspirin.common.utils.SSOUtil;
import cn.sylatec.android.aspirin.util.AppUtils;

/**
 * Network and login state for the older screens.
 */
public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

    public static boolean isLogin(Context context) {
        return SSOUtil.isLogin(context);
    }

    public static boolean isLoggedIn(Context context) {
        return SSOUtil.isLogin(context);
    }

    public static String getUserName(Context context) {
        return SSOUtil.getUserName(context);
    }
}
