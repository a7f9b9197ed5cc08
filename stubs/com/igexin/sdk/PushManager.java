// Stand-in for the GeTui push SDK (com.igexin.sdk), not served by any registry: no push server;
// the client id is a random id made once per process and handed to the registered intent service.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private Class<?> intentServiceClass;
    private int silentBeginHour;
    private int silentDuration;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> pushServiceClass) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<?> serviceClass) {
        intentServiceClass = serviceClass;
        if (context != null && serviceClass != null && clientId != null) {
            Intent intent = new Intent(context, serviceClass);
            intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
            context.startService(intent);
        }
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }

    public boolean setSilentTime(Context context, int beginHour, int duration) {
        silentBeginHour = beginHour;
        silentDuration = duration;
        return true;
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }
}
