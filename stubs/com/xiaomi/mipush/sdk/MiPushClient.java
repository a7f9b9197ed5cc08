// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), not served by any registry: no push server.
// registerPush makes a local registration id that getRegId returns until unregisterPush, and hands
// the register result to the app's PushMessageReceiver, as the SDK does once its server answers.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    private static String regId;

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        final Context app = context.getApplicationContext();
        final MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER, 0, regId);
        // The result arrives later, on the main thread, at each receiver of the app's manifest that
        // extends PushMessageReceiver.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    ActivityInfo[] receivers = app.getPackageManager()
                            .getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
                    for (ActivityInfo receiver : receivers == null ? new ActivityInfo[0] : receivers) {
                        Class<?> type = Class.forName(receiver.name, true, app.getClassLoader());
                        if (PushMessageReceiver.class.isAssignableFrom(type)) {
                            ((PushMessageReceiver) type.newInstance()).onReceiveRegisterResult(app, result);
                        }
                    }
                } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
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
