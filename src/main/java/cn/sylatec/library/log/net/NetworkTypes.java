/*
 * Classifies the device's connection as WIFI, CELL or UNKNOWN. getNetworkType first checks whether
 * any network reports CONNECTED, and only then asks whether the active network is Wi-Fi, so
 * anything connected but not Wi-Fi counts as CELL.
 */
package cn.sylatec.library.log.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypes {

    public static String getNetworkType(Context context) {
        String networkType = "UNKNOWN";
        // A null context, a missing service or no connected network all leave the result as
        // UNKNOWN.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            if (isConnected(connectivityManager)) {
                networkType = isWifi(connectivityManager) ? "WIFI" : "CELL";
            }
        }
        return networkType;
    }

    private static boolean isConnected(ConnectivityManager connectivityManager) {
        boolean isConnected = false;
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        return isConnected;
    }

    private static boolean isWifi(ConnectivityManager connectivityManager) {
        boolean isWifi = false;
        // With no active network, such as a network that is connected but not the active one, this
        // returns false, so the caller reports CELL.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) isWifi = true;
        }
        return isWifi;
    }
}
