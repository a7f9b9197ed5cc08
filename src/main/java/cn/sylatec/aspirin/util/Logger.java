/*
 * Writes tagged debug messages to logcat at error level and can echo them as toasts through a
 * stored context. Each logging method first calls shouldLog(). That opens logging in debug mode,
 * outside the "product" environment, or when NoopUtil reports enabled. Toasts also depend on
 * setContext having been called.
 */
package cn.sylatec.aspirin.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.sylatec.aspirin.AppEnvironment;
import cn.sylatec.aspirin.feature.common.glide.MainHandler;
import cn.sylatec.aspirin.feature.common.glide.NoopUtil;

public class Logger {
    private static Context appContext = null;
    /**
     * Read only by logStatAndToast; the other logging methods ignore it.
     */
    private static boolean logEnabled = true;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static void logError(String tag, Object... msgs) {
        if (!shouldLog()) return;
        StringBuilder sb = new StringBuilder("『T』");
        for (Object msg : msgs) {
            // Concatenating with "" turns null arguments into "null" instead of throwing.
            sb.append("" + msg);
        }
        Log.e(tag, sb.toString());
    }

    /**
     * Uses the context stored by setContext, so nothing is logged or shown until it is set.
     */
    public static void logTestMessage(String... msgs) {
        logTestInContext(appContext, msgs);
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean logEnabled) {
        Logger.logEnabled = logEnabled;
    }

    public static void logStatAndToast(Object... msgs) {
        // Returns while logEnabled is false, so stat messages are suppressed after
        // setLogEnabled(false).
        if (!logEnabled) return;
        if (!shouldLog()) return;
        StringBuilder sb = new StringBuilder("『T』打点提示：");
        for (Object msg : msgs) {
            sb.append("" + msg);
        }
        Log.e("stat", sb.toString());
        // Without a context the message is still logged, but no toast is shown.
        if (appContext != null) {
            Toast.makeText(appContext, sb.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void logTestAndToast(Object... msgs) {
        if (!shouldLog()) return;
        StringBuilder sb = new StringBuilder("『T』");
        for (Object msg : msgs) {
            sb.append("" + msg);
        }
        Log.e("test", sb.toString());
        if (appContext != null) {
            MainHandler.post(appContext, () -> Toast.makeText(appContext, sb.toString(), Toast.LENGTH_SHORT).show());
        }
    }

    public static boolean shouldLog() {
        return NoopUtil.isEnabled() ||
                AppEnvironment.debugMode ||
                !"product".equals(AppEnvironment.environment);
    }

    public static void logTestInContext(Context context, String... msgs) {
        if (!shouldLog()) return;
        StringBuilder sb = new StringBuilder("『T』");
        for (String msg : msgs) {
            sb.append(msg);
        }
        // Unlike logTestAndToast, both the log line and the toast are skipped when context is
        // null.
        if (context != null) {
            Log.e("test", sb.toString());
            MainHandler.post(context, () -> Toast.makeText(context, sb.toString(), Toast.LENGTH_SHORT).show());
        }
    }
}
