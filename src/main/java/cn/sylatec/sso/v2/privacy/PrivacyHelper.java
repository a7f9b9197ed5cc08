package cn.sylatec.sso.v2.privacy;

import android.content.Context;

/**
 * Whether the user has agreed to the service terms and privacy policy (kept in preferences).
 */
public class PrivacyHelper {

    private static final String PREFS = "dxy_sso_privacy";
    private static final String KEY_AGREED = "privacy_agreed";

    public static void agreePrivacyProtocol(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_AGREED, true).apply();
    }

    public static boolean isPrivacyProtocolAgreed(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }
}
