package cn.sylatec.sso.v2.util;

import android.content.Context;

import cn.sylatec.sso.v2.SSOManager;
import cn.sylatec.sso.v2.SsoCallback;

/**
 * Session values read by the SSO requests.
 */
public class SSOUtils {

    /** Debug mode (set through SsoHelper.login) switches the SSO clients to the staging hosts. */
    public static boolean isDebugMode(Context context) {
        return SsoCallback.getInstance(context).isDebuggable();
    }

    public static String getUsername(Context context) {
        return SSOManager.getInstance(context).getUsername();
    }

    public static String getToken(Context context) {
        return SSOManager.getInstance(context).getToken();
    }
}
