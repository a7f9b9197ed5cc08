/*
 * Writes debug and info entries to Android's log.
 */
package cn.sylatec.android.aspirin.util;

import android.util.Log;

/**
 * Debug logging of the older screens.
 */
public class Logger {

    public static void debug(String tag, String message) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
