/*
 * Stateless helpers of the older screens. Device id, version name and code and network state are
 * passed on to cn.sylatec.aspirin.util classes, and the font size comes from AppConfig. The rest
 * work on Android system services directly: clipboard, input method, package manager, activity
 * manager and display metrics. The clipboard, keyboard and task calls skip their action or return
 * false when the system service is null.
 */
package cn.sylatec.android.aspirin.common.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.sylatec.android.aspirin.common.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Device, version, keyboard and clipboard helpers of the older screens. The version comes from
 * cn.sylatec.aspirin.util.AppUtils, the device UUID from DeviceIdentity.
 */
public class AppUtils {

    public static String getUUID(Context context) {
        return cn.sylatec.aspirin.util.DeviceIdentity.Companion.obtainDeviceId(context);
    }

    public static String getAppVersionName(Context context) {
        return cn.sylatec.aspirin.util.AppUtils.getVersionName(context);
    }

    public static int getAppVersion(Context context) {
        return cn.sylatec.aspirin.util.AppUtils.getVersionCode(context);
    }

    public static boolean isOnline(Context context) {
        return cn.sylatec.aspirin.util.AppUtils.isNetworkConnected(context);
    }

    /**
     * The article font size the user chose (0 when none was saved).
     */
    public static int getFontSize(Context context) {
        return AppConfig.getArticleFontSize(context);
    }

    /**
     * A null list gives a new empty list. An ArrayList comes back as the same object, not a copy,
     * so changing the result changes the caller's list. Any other List is copied.
     */
    public static <T> ArrayList<T> convertArrayList(List<T> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        if (list instanceof ArrayList) {
            return (ArrayList<T>) list;
        }
        return new ArrayList<>(list);
    }

    public static void copyContent(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Replaces the clipboard's content with the text as plain text with no label.
            cm.setPrimaryClip(ClipData.newPlainText(null, content));
        }
    }

    public static int dipToPX(Context context, float dip) {
        // dip × density is cut down, not rounded: 1 dp at density 2.625 gives 2 here but 3 from
        // DisplayUtil.dip2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    public static int getDpValue(Context context, float dp) {
        return dipToPX(context, dp);
    }

    public static int getDisplayWidth(WindowManager windowManager) {
        // Fills a fresh metrics object from the default display and returns its width in pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static void hideImm(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showImm(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The view takes focus first, because the input method opens only for the focused
            // view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // Throws NameNotFoundException when no package of that name is installed, which
            // becomes false; flag 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when a task of this app is running (the app was not killed).
     */
    public static boolean isTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Looks at up to 100 tasks; recent Android versions return only the caller's own tasks
        // here.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // A task counts when its base activity belongs to this app's package.
            if (task.baseActivity != null
                    && context.getPackageName().equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
