/*
 * Writes push messages to Android logcat under one shared tag, only while the push helper's debug
 * flag is on; empty or null messages are dropped.
 */
package cn.sylatec.library.getui.push;

import android.text.TextUtils;
import android.util.Log;

import cn.sylatec.library.getui.PushHelper;

public class PushLog {

    private static final String TAG = "AppPushSDK";

    public static void logError(String message) {
        if (PushHelper.debugMode && !TextUtils.isEmpty(message)) {
            Log.e(TAG, message);
        }
    }

    public static void logDebug(String message) {
        if (PushHelper.debugMode && !TextUtils.isEmpty(message)) {
            Log.d(TAG, message);
        }
    }
}
