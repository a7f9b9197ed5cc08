/*
 * Starts WearService when a broadcast reports that a device connected, and stops it on either of
 * two disconnect actions. Any other action does nothing.
 */
package cn.sylatec.android.aspirin.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WearStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.e("test", "receiver");
        // An intent with no action makes equals throw here. The empty catch absorbs that, along
        // with any exception from starting or stopping the service.
        try {
            if (action.equals("Action.Tws.device_connected")) {
                Log.e("test", "start service");
                Intent startServiceIntent = new Intent(context, WearService.class);
                context.startService(startServiceIntent);
            } else if (action.equals("Action.Tws.device_active_disconnected")
                    || action.equals("Action.Tws.device_passive_disconnected")) {
                Log.e("test", "stop service");
                Intent stopServiceIntent = new Intent(context, WearService.class);
                context.stopService(stopServiceIntent);
            }
        } catch (Exception e) {
        }
    }

}
