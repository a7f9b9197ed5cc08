package cn.sylatec.android.aspirin.common.utils;

import android.util.Log;

/**
 * Debug logging of the older screens.
 */
public class LogUtils {

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
