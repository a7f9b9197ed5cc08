/*
 * Sends Tinker's log calls to android.util.Log at the matching level, and formats each message
 * with String.format only when parameters are given.
 */
package cn.sylatec.library.hotfix.log;

import android.util.Log;

import cn.sylatec.library.hotfix.util.HotfixInit;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Tinker's log output to logcat; verbose and debug lines only in debug mode.
 */
public class TinkerLogger implements TinkerLog.TinkerLogImp {

    @Override
    public void v(String tag, String format, Object... params) {
        if (HotfixInit.isDebugMode()) {
            Log.v(tag, format(format, params));
        }
    }

    @Override
    public void i(String tag, String format, Object... params) {
        Log.i(tag, format(format, params));
    }

    @Override
    public void w(String tag, String format, Object... params) {
        Log.w(tag, format(format, params));
    }

    @Override
    public void d(String tag, String format, Object... params) {
        if (HotfixInit.isDebugMode()) {
            Log.d(tag, format(format, params));
        }
    }

    @Override
    public void e(String tag, String format, Object... params) {
        Log.e(tag, format(format, params));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... params) {
        // The throwable is passed to Log.e so its stack trace is printed after the message.
        Log.e(tag, format(format, params), tr);
    }

    private static String format(String format, Object... params) {
        // Skipping String.format when there are no parameters keeps a literal percent sign in a
        // plain message from being read as a format code; "100%" would otherwise throw.
        return params == null || params.length == 0 ? format : String.format(format, params);
    }
}
