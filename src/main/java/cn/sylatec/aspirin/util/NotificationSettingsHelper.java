/*
 * Sends the user to a screen where this app's notifications can be turned on, and reports
 * notification state as a status code. jumpToPermissionSettings picks a route by manufacturer. One
 * route reads a ROM version through getprop to choose where openMiuiPermissionEditor goes. The
 * other launches a package if it is installed, then opens the notification settings screen. An
 * ActivityNotFoundException on either route falls back to openAppDetailSettings, and if that also
 * fails, the device details are sent to ErrorReporter.
 */
package cn.sylatec.aspirin.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import cn.sylatec.aspirin.feature.common.glide.ErrorReporter;

public class NotificationSettingsHelper {

  /**
   * 禁用状态下跳转 APP 通知设置页面
   */
  public static void jumpToPermissionSettings(Context context) {
    if (context == null) {
      return;
    }
    try {
      if ("Xiaomi".equals(Build.MANUFACTURER)) {
        openMiuiPermissionEditor(context);
      } else {
        // Both calls run in turn, so when that package has a launch intent its screen starts first
        // and the settings screen opens after it.
        openOppoSafe(context);
        openNotificationSettings(context);
      }
    } catch (ActivityNotFoundException e) {
      openAppDetailSettings(context);
    }
  }

  private static void openOppoSafe(Context context) {
    PackageManager packageManager = context.getPackageManager();
    Intent intent = packageManager.getLaunchIntentForPackage("com.oppo.safe");
    if (intent != null) {
      context.startActivity(intent);
    }
  }

  private static void openNotificationSettings(Context context) {
    Intent intent = new Intent();
    // Below API 21 the app details screen is used. API 21 to 25 pass the package and uid under
    // "app_package" and "app_uid", and API 26 and later use the provider extra keys.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", context.getPackageName(), null));
    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
      // 8.0 以下
      intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      intent.putExtra("app_package", context.getPackageName());
      intent.putExtra("app_uid", context.getApplicationInfo().uid);
    } else {
      // 8.0 及以上
      intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
      intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
    }
    context.startActivity(intent);
  }

  private static String getMiuiVersion() {
    String line;
    BufferedReader input = null;
    Process p = null;
    try {
      // Reads the first output line of getprop for the version property. An IOException gives
      // null, and the reader and process are released in finally either way.
      p = Runtime.getRuntime().exec("getprop " + "ro.miui.ui.version.name");
      input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
      line = input.readLine();
      input.close();
    } catch (IOException ex) {
      ex.printStackTrace();
      return null;
    } finally {
      try {
        if (input != null) {
          input.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      if (p != null) {
        p.destroy();
      }
    }
    return line;
  }

  private static void openMiuiPermissionEditor(Context context) {
    final String rom = getMiuiVersion();
    Log.e("NotificationPageHelper", "goMiaoMiMainager --- rom : " + rom);
    Intent intent = new Intent();
    // Only "V6" and "V7" open the permission editor, and null or any other value goes to the app
    // details screen.
    if ("V6".equals(rom) || "V7".equals(rom)) {
      intent.setAction("miui.intent.action.APP_PERM_EDITOR");
      intent.setClassName("com.miui.securitycenter",
          "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
      intent.putExtra("extra_pkgname", context.getPackageName());
      context.startActivity(intent);
    } else {
      openAppDetailSettings(context);
    }
  }

  private static void openAppDetailSettings(Context context) {
    try {
      // If no activity handles this intent, nothing opens, and the manufacturer, model and release
      // are reported instead.
      Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", context.getPackageName(), null));
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      //某些系统可能没有该设置界面，如果不能唤起，则需要反馈问题型号
      ErrorReporter.reportError(new String[]{
          "NotificationPageHelper",
          "该型号" + Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE + "跳转设置异常",
          "" + e
      });
    }
  }

  /**
   * 判断当前通知开关情况
   */
  public static String getNotificationStatus(Context context) {
    String notificationStatus;
    // From API 20 the status is "1" when notifications are enabled and "0" when disabled, with
    // "-1" when the query throws, which is also reported. Below API 20 it is "-2".
    if (Build.VERSION.SDK_INT >= 20) {
      android.support.v4.app.NotificationManagerCompat notificationManagerCompat =
          android.support.v4.app.NotificationManagerCompat.from(context);
      try {
        boolean isNotificationEnable = notificationManagerCompat.areNotificationsEnabled();
        notificationStatus = isNotificationEnable ? "1" : "0";
      } catch (Exception e) {
        notificationStatus = "-1";
        //如果出现异常，需要反馈型号
        ErrorReporter.reportError(new String[]{
            "NotificationPageHelper",
            "该型号" + Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE + "获取通知异常",
            "" + e
        });
      }
    } else {
      notificationStatus = "-2";
    }
    return notificationStatus;
  }
}
