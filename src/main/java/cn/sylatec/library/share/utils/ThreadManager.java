package cn.sylatec.library.share.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler the QQ share calls are posted to.
 */
public class ThreadManager {

    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
