/*
 * Static helpers for runtime permissions. One checks a single permission through ContextCompat,
 * one checks that every result of a permission request was granted, and one shows a long toast
 * explaining a request.
 */
package cn.sylatec.sso.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Runtime permission checks of the login host.
 */
public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAllGranted(int[] grantResults) {
        // An empty or null result array counts as not granted; Android gives an empty array when
        // the permission request is cancelled.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Tells the user why the permission is needed. */
    public static void showPermissionRationale(Activity activity, int messageResId) {
        Toast.makeText(activity, messageResId, Toast.LENGTH_LONG).show();
    }
}
