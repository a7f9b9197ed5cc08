/*
 * Debounces user actions by remembering, in one shared LruCache, when each key was last accepted.
 * A call within the threshold of that time is reported as throttled; otherwise the time is
 * recorded and the call passes. Keys are either caller objects, through isThrottled, or the fixed
 * click and scroll keys used by the type-based methods.
 */
package cn.sylatec.aspirin.feature.common.glide;

import android.util.LruCache;

public class ClickThrottle {

    public static String lastClickKey = "KEY_LAST_CLICK_TIME";
    public static String lastScrollKey = "KEY_LAST_SCROLL_TIME";

    /**
     * maxMemory is capped at Integer.MAX_VALUE before the int cast. LruCache counts one unit per
     * entry by default, so e.g. 256 MB gives room for 2097152 timestamps.
     */
    private static int memoryLimit = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
    private static int cacheSize = memoryLimit / 128;
    private static LruCache<Object, Long> timestamps = new LruCache<>(cacheSize);


    static public boolean isThrottled(Object itemView, int thresholdMillis) {
        Long tag = timestamps.get(itemView);
        // A missing entry becomes -1, so the elapsed time exceeds any threshold and the first call
        // always passes. Throttled calls do not refresh the time: with 1100 ms, calls at 0, 500
        // and 1200 ms give pass, throttled, pass.
        long t = tag == null ? -1 : tag;
        long elapsedTime = System.currentTimeMillis() - t;
        if (elapsedTime < thresholdMillis) {
            return true;
        } else {
            timestamps.put(itemView, System.currentTimeMillis());
            return false;
        }
    }

    /**
     * 默认点击间隔时间
     *
     * @return
     */
    public static boolean isClickThrottled() {
        return isThrottledByType(1);
    }

    /**
     * Types 1 and 2 share the click timestamp, and types 3 and 4 share the scroll timestamp; each
     * pair differs only in window length. Any other type is never throttled.
     */
    public static boolean isThrottledByType(int type) {
        switch (type) {
            case 1:
                return isClickThrottledFor(1100);
            case 2:
                return isClickThrottledFor(600);
            case 3:
                return isScrollThrottledFor(1100);
            case 4:
                return isScrollThrottledFor(600);
            default:
                return false;
        }
    }


    private static boolean isClickThrottledFor(int thresholdMillis) {
        Long dblClickTag = timestamps.get(lastClickKey);
        long t = dblClickTag == null ? -1 : dblClickTag;

        long elapsedTime = System.currentTimeMillis() - t;
        if (elapsedTime < thresholdMillis) {
            return true;
        } else {
            timestamps.put(lastClickKey, System.currentTimeMillis());
            return false;
        }
    }


    private static boolean isScrollThrottledFor(int thresholdMillis) {
        Long dblClickTag = timestamps.get(lastScrollKey);
        long t = dblClickTag == null ? -1 : dblClickTag;

        long elapsedTime = System.currentTimeMillis() - t;
        if (elapsedTime < thresholdMillis) {
            return true;
        } else {
            timestamps.put(lastScrollKey, System.currentTimeMillis());
            return false;
        }
    }



}
