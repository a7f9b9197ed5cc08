package cn.sylatec.android.aspirin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.common.constants.EnvConstants;
import cn.sylatec.sso.v2.util.SsoHelper;

/**
 * Login state for the older screens. Session values come from the SSO SDK (SsoHelper); names and
 * the avatar changed inside the app and the pushed device name are kept in a small local file.
 */
public class SSOUtil {

    private static final String PREF_FILE = "aspirin_sso_util";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_AVATAR_URL = "avatar_url";
    private static final String KEY_DEVICE_NAME = "device_name";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Sets the SSO SDK up again for the environment in EnvConstants.ENV.
     */
    public static void initDxySSOInfo(Context context) {
        SsoHelper.login(context.getApplicationContext(), EnvConstants.isEnvDevelop(),
                "preview".equals(EnvConstants.ENV),
                "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
    }

    public static boolean isLogin(Context context) {
        return SsoHelper.isLoggedIn(context);
    }

    /**
     * A name saved with setUserName wins over the one of the SSO session, until logout.
     */
    public static String getUserName(Context context) {
        if (!isLogin(context)) {
            return "";
        }
        String local = prefs(context).getString(KEY_USER_NAME, null);
        return !TextUtils.isEmpty(local) ? local : SsoHelper.getUsername(context);
    }

    public static void setUserName(Context context, String userName) {
        prefs(context).edit().putString(KEY_USER_NAME, userName).apply();
    }

    public static String getNickName(Context context) {
        String local = prefs(context).getString(KEY_USER_NAME, null);
        return !TextUtils.isEmpty(local) ? local : SsoHelper.getNickname(context);
    }

    public static String getAvatorUrl(Context context) {
        return prefs(context).getString(KEY_AVATAR_URL, "");
    }

    public static void setAvatorUrl(Context context, String avatorUrl) {
        prefs(context).edit().putString(KEY_AVATAR_URL, avatorUrl).apply();
    }

    public static String getDeviceName(Context context) {
        return prefs(context).getString(KEY_DEVICE_NAME, "");
    }

    public static void setDeviceName(Context context, String deviceName) {
        prefs(context).edit().putString(KEY_DEVICE_NAME, deviceName).apply();
    }

    /**
     * The signing pair, read the same way as cn.sylatec.library.update.util.UpdateRequests does.
     */
    public static String getAppUid(Context context) {
        return SsoHelper.getPhone(context);
    }

    public static String getSignKey(Context context) {
        return SsoHelper.getEmail(context);
    }
}
