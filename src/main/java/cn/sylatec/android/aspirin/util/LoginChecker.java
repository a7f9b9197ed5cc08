package cn.sylatec.android.aspirin.util;

import android.content.Context;

import cn.sylatec.aspirin.AppGlobals;
import cn.sylatec.sso.v2.util.SsoHelper;

/**
 * Runs work only for a signed-in user. The login state is read from the SSO account of the
 * application context that AppGlobals holds.
 */
public class LoginChecker {

    public interface LoginNotifier {
        /** The user is not signed in and has to log in first. */
        void onNotifyLogin();

        /** The user is signed in; the guarded work may go on. */
        void onNotifyFinished();
    }

    private LoginChecker() {
    }

    public static boolean isLoggedIn() {
        Context context = AppGlobals.getAppContext();
        return context != null && SsoHelper.isLoggedIn(context);
    }

    public static void check(LoginNotifier notifier) {
        if (isLoggedIn()) {
            notifier.onNotifyFinished();
        } else {
            notifier.onNotifyLogin();
        }
    }

    /** The task runs on the calling thread, and not at all when nobody is signed in. */
    public static void execute(Runnable task) {
        if (isLoggedIn()) {
            task.run();
        }
    }
}
