/*
 * Shows toasts through SsoToast using an application context stored by setContext; until it is
 * set, every call does nothing. The text is built from one or more string resources or strings. On
 * the main thread the toast is shown inline; from other threads it is handed to MainHandler.post.
 */
package cn.sylatec.aspirin.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import cn.sylatec.aspirin.feature.common.glide.MainHandler;
import cn.sylatec.sso.v2.util.SsoToast;

public class ToastUtils {
    private static Context appContext = null;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static void showStringRes(int... rs) {
        if (appContext == null || rs == null || rs.length == 0) return;
        String text;
        // Several ids are concatenated with no separator.
        if (rs.length == 1) {
            text = appContext.getString(rs[0]);
        } else {
            StringBuilder sb = new StringBuilder();
            for (int r : rs) {
                sb.append(appContext.getString(r));
            }
            text = sb.toString();
        }
        if (isMainThread()) {
            SsoToast.show(appContext, text);
        } else {
            MainHandler.post(appContext, () -> SsoToast.show(appContext, text));
        }
    }

    public static void showToast(String... rs) {
        if (appContext == null || rs == null || rs.length == 0) return;
        String text;
        if (rs.length == 1) {
            // A single null string shows nothing. With several strings, nulls are skipped, and an
            // empty result also shows nothing.
            if (rs[0] == null) return;
            text = rs[0];
        } else {
            StringBuilder sb = new StringBuilder();
            for (String r : rs) {
                if (r != null) sb.append(r);
            }
            text = sb.toString();
        }
        if (TextUtils.isEmpty(text)) return;
        if (isMainThread()) {
            SsoToast.show(appContext, text);
        } else {
            MainHandler.post(appContext, () -> SsoToast.show(appContext, text));
        }
    }

    /**
     * A thread with no Looper gets null from myLooper, so it counts as off the main thread.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /** The name the screens call; same as showToast. */
    public static void show(String... rs) {
        showToast(rs);
    }

    /** The name the screens call; same as showStringRes. */
    public static void show(int... rs) {
        showStringRes(rs);
    }
}
