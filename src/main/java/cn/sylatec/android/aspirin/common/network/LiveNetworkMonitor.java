/*
 * Reports whether the system currently has an active network that is connected or still
 * connecting.
 */
package cn.sylatec.android.aspirin.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the system whether a network connection is up right now.
 */
public class LiveNetworkMonitor {

    private final Context applicationContext;

    public LiveNetworkMonitor(Context context) {
        // Keeps the application context, so holding this monitor does not keep a passed activity
        // alive.
        this.applicationContext = context.getApplicationContext();
    }

    public boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing active network gives false, while a network still connecting already counts as
        // true, so traffic may not flow yet.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
