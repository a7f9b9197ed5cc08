// Stand-in for ShareSDK (cn.sharesdk), not served by any registry: no platform is reachable.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static boolean initialized;

    public static void initSDK(Context context) {
        initialized = true;
    }

    public static void stopSDK(Context context) {
        initialized = false;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
