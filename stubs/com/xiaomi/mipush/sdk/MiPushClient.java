// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), not served by any registry: no push server.
// registerPush makes a local registration id that getRegId returns until unregisterPush.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

public class MiPushClient {

    private static String regId;

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public static synchronized void unregisterPush(Context context) {
        regId = null;
    }

    public static synchronized String getRegId(Context context) {
        return regId;
    }

    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour,
            int endMin, String category) {
    }
}
