/*
 * Listens for one broadcast action and forwards the "dxy_statics_event_id" string extra to
 * StatEvents.onEvent. Broadcasts with any other action are ignored.
 */
package cn.sylatec.android.aspirin.stat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DXYSSOStatReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("cn.sylatec.intent.action.DXY_STATICS_ACTION".equals(action)) {
            String eventId = intent.getStringExtra("dxy_statics_event_id");
            StatEvents.onEvent(context, eventId);
        }
    }
}
