/*
 * Static entry points that start the push SDK, register DXYGPushUniformService as its callback
 * service, read the client id and set quiet hours. setup combines these: it initializes before
 * registering, stores the debug flag in the shared debugMode field, and applies silent time only
 * when both hours are positive.
 */
package cn.sylatec.library.getui;

import android.content.Context;

import com.igexin.sdk.PushManager;

public class PushHelper {

  /**
   * Public mutable static written by setup and readable from any class.
   */
  public static boolean debugMode = false;

  public static void setup(Context context, Boolean debug, int beginHour, int endHour) {
    initialize(context);

    PushManager.getInstance().registerPushIntentService(context, DXYGPushUniformService.class);

    debugMode = debug;

    // A zero or negative hour skips the call, so setup(ctx, false, 0, 0) leaves silent time as it
    // was, while (22, 7) passes both hours to the SDK.
    if (beginHour <= 0 || endHour <= 0) {
      // 不传 beginHour 和 endHour 的时候，则不设置
    } else {
      setSilentTime(context, beginHour, endHour);
    }
  }

  public static void initialize(Context context) {
    PushManager.getInstance().initialize(context, DXYGPushService.class);
  }

  public static String getClientId(Context context) {
    return PushManager.getInstance().getClientid(context);
  }

  public static void setSilentTime(Context context, int beginHour, int endHour) {
    PushManager.getInstance().setSilentTime(context, beginHour, endHour);
  }
}
