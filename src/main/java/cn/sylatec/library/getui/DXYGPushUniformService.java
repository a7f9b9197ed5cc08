/*
 * Receives callbacks from the push SDK and turns the useful ones into broadcasts limited to this
 * app's package. A new client id is uploaded to the server, then broadcast with action
 * RECEIVE_REG_ID under the extra "cid". A pass-through payload is parsed as a flat JSON object of
 * strings. Its arrival is reported when it carries a traceId, and its entries are broadcast as
 * extras with action RECEIVE_MESSAGE. PushReceiver subclasses consume both broadcasts, and the
 * remaining callbacks only log.
 */
package cn.sylatec.library.getui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.sylatec.library.getui.api.PushUploadClient;
import cn.sylatec.library.getui.push.PushLog;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.lang.reflect.Type;
import java.util.Map;

public class DXYGPushUniformService extends GTIntentService {


  @Override public final void onReceiveServicePid(Context context, int pid) {

  }

  /**
   * Runs for each client id the SDK delivers; a null id skips both the upload and the broadcast.
   */
  @Override public final void onReceiveClientId(Context context, String clientId) {
    PushLog.logDebug("onReceiveClientId -> " + clientId);

    if (clientId != null) {
      // 上传 regId
      PushUploadClient.updatePushRegId(context, clientId);

      Intent intent = new Intent("cn.sylatec.getui.push.RECEIVE_REG_ID");
      intent.putExtra("cid", clientId);
      // Setting the package limits delivery to receivers inside this app.
      intent.setPackage(context.getPackageName());
      context.sendBroadcast(intent);
    }
  }

  @Override public final void onReceiveMessageData(Context context, GTTransmitMessage message) {
    if (message != null) {
      byte[] payload = message.getPayload();
      String clientId = message.getClientId();

      if (payload != null) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type so Gson builds a Map<String,
        // String>; for example {"traceId":"t1","title":"Hi"} yields two entries.
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        Map<String, String> map;
        try {
          // The bytes are decoded with the platform default charset; a payload that is the JSON
          // literal null makes fromJson return null, which is handled the same way as a parse
          // error below.
          map = gson.fromJson(new String(payload), type);
        } catch (JsonParseException e) {
          PushLog.logDebug("onReceiveMessageData -> invalid payload");
          map = null;
        }
        if (map == null) {
          return;
        }

        // 统计到达率
        String traceId = map.get("traceId");
        // Arrival is reported with arrived=true only when both the payload traceId and the message
        // client id are present; the broadcast below goes out either way.
        if (traceId != null && clientId != null) {
          PushUploadClient.reportPushClick(context, traceId, true, clientId);
        }

        Bundle bundle = new Bundle();
        // Each entry becomes a string extra, so the receiver sees the same keys as the JSON
        // object.
        for (Map.Entry<String, String> entry : map.entrySet()) {
          bundle.putString(entry.getKey(), entry.getValue());
        }

        Intent intent = new Intent("cn.sylatec.getui.push.RECEIVE_MESSAGE");
        intent.putExtras(bundle);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
      }
    }
  }

  @Override public final void onReceiveOnlineState(Context context, boolean online) {
    PushLog.logDebug("onReceiveOnlineState -> " + (online ? "online" : "offline"));
  }

  @Override public final void onReceiveCommandResult(Context context, GTCmdMessage message) {
    PushLog.logDebug("onReceiveCommandResult -> " + message);
  }

  @Override public final void onNotificationMessageArrived(Context context,
    GTNotificationMessage message) {
    PushLog.logDebug(
      "onNotificationMessageArrived -> appid = " + message.getAppid() + "\ntaskid = " + message
        .getTaskId() + "\n" + "messageid = " + message.getMessageId() + "\npkg = " + message
        .getPkgName() + "\ncid = " + message.getClientId() + "\ntitle = " + message.getTitle()
        + "\ncontent = "
        + message.getContent());
  }

  @Override public final void onNotificationMessageClicked(Context context,
    GTNotificationMessage message) {
    PushLog.logDebug(
      "onNotificationMessageClicked -> appid = " + message.getAppid() + "\ntaskid = " + message
        .getTaskId() + "\n" + "messageid = " + message.getMessageId() + "\npkg = " + message
        .getPkgName() + "\ncid = " + message.getClientId() + "\ntitle = " + message.getTitle()
        + "\ncontent = "
        + message.getContent());
  }
}
