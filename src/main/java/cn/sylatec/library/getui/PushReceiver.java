/*
 * Base receiver for the three package-scoped broadcasts the library sends: RECEIVE_REG_ID,
 * RECEIVE_MESSAGE and CLICK_MESSAGE. onReceive is final and dispatches on the action. It does the
 * library's own work first, showing a notification or reporting a click, and then calls the
 * subclass hook. Only the click hook must be implemented; the other two default to doing nothing.
 */
package cn.sylatec.library.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylatec.library.getui.api.PushUploadClient;
import cn.sylatec.library.getui.push.PushNotifier;

public abstract class PushReceiver extends BroadcastReceiver {

  public void onRegIdReceived(Context context, String regId) {

  }

  public void onMessageReceived(Context context, Bundle extras) {

  }

  public abstract void onClickReceived(Context context, Bundle extras);

  /**
   * An intent with any other action matches no branch and is ignored.
   */
  @Override public final void onReceive(Context context, Intent intent) {
    if ("cn.sylatec.getui.push.RECEIVE_REG_ID".equals(intent.getAction())) {
      String regId = intent.getStringExtra("cid");
      onRegIdReceived(context, regId);
    } else if ("cn.sylatec.getui.push.RECEIVE_MESSAGE".equals(intent.getAction())) {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        // The notification is shown before the subclass hook runs, and only when the broadcast
        // carries extras.
        PushNotifier notifier = new PushNotifier(context);
        notifier.showNotification(extras);

        onMessageReceived(context, extras);
      }
    } else if ("cn.sylatec.getui.push.CLICK_MESSAGE".equals(intent.getAction())) {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        String traceId = extras.getString("traceId");
        // The click report uses the SDK's current client id rather than one from the intent; when
        // that id is null the report is skipped, but onClickReceived still runs.
        String clientId = PushHelper.getClientId(context);

        // 统计点击
        if (clientId != null) {
          PushUploadClient.reportPushClick(context, traceId, false, clientId);
        }

        onClickReceived(context, extras);
      }
    }
  }
}
