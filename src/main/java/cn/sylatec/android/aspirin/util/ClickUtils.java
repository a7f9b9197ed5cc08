package cn.sylatec.android.aspirin.util;

import android.os.SystemClock;

/**
 * Guards against double taps.
 */
public class ClickUtils {

    private static final long MIN_INTERVAL = 500L;
    private static long lastClickTime;

    /**
     * True when this tap follows the previous one within half a second.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
