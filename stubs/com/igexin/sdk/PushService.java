// Stand-in for the GeTui push SDK (com.igexin.sdk), not served by any registry: no push server;
// the app's PushService subclass only has to exist.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
