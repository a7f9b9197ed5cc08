/*
 * Process-wide update settings, kept as static fields, plus a small boolean store in
 * SharedPreferences. The store is used to remember versions the user chose to ignore.
 */
package cn.sylatec.library.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class UpdateConfig {

    public static boolean autoCheckEnabled = true;
    public static boolean debugEnabled = false;
    private static boolean inProgress = false;
    private static String prefsName = "dxy_update_shared_preferences";
    private static String channel;

    public static void setChannel(String c) {
        channel = c;
    }

    public static String getChannel(Context context) {
        // The channel read from meta-data is cached only when non-empty. An empty result is read
        // again on the next call, and "General" is returned meanwhile.
        if (TextUtils.isEmpty(channel)) {
            channel = readMetaData(context, "dxy_app_channel");
        }
        return TextUtils.isEmpty(channel) ? "General" : channel;
    }


    /**
     * Returns "" when the context is null, the package is not found or there is no meta-data at
     * all. A missing key can yield null, which getChannel treats as empty.
     */
    private static String readMetaData(Context context, String key) {
        if (context != null) {
            try {
                ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                return ai.metaData == null ? "" : ai.metaData.getString(key);
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
        return "";
    }

    public static boolean getInProgress() {
        return inProgress;
    }

    /** Set by DownloadService while an APK download runs. */
    public static void setInProgress(boolean progress) {
        inProgress = progress;
    }

    /**
     * Stores true under the given key. UpdateDialog uses the version string as the key, so each
     * ignored version gets its own entry.
     */
    public static void putFlag(Context context, String key) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
            .putBoolean(key, true)
            .apply();
    }

    public static boolean getFlag(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }
}
