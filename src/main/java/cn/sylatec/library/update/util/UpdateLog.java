package cn.sylatec.library.update.util;

import android.util.Log;

import cn.sylatec.library.update.UpdateConfig;

/**
 * Both methods log at debug level under tag "UpdateChecker", only while UpdateConfig.debugEnabled
 * is true.
 */
public class UpdateLog {

    public static void logInfo(String msg) {
        if (UpdateConfig.debugEnabled) {
            Log.d("UpdateChecker", msg);
        }
    }

    public static void logDebug(String msg) {
        if (UpdateConfig.debugEnabled) {
            Log.d("UpdateChecker", msg);
        }
    }
}
