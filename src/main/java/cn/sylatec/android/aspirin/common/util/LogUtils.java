/*
 * Writes debug-level log lines; d and debug are the same call, and String.valueOf turns a null
 * message into the text "null".
 */
package cn.sylatec.android.aspirin.common.util;

import android.util.Log;

/**
 * Debug logging of the older screens.
 */
public class LogUtils {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
