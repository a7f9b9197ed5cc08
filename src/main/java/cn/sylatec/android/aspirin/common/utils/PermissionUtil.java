/*
 * Checks runtime permissions with ContextCompat, checks the results returned by a permission
 * request, and shows a dialog when a permission was refused. The dialog cannot be closed by back
 * or a touch outside. Its positive button opens the system's details page for this app, its
 * negative button can finish the activity, and an optional listener hears both buttons. Nothing is
 * kept between calls.
 */
package cn.sylatec.android.aspirin.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import cn.sylatec.android.aspirin.R;

/**
 * Runtime permission checks and the dialog that explains a refused permission and offers the
 * app's system settings.
 */
public class PermissionUtil {

    /**
     * Told which button of the permission dialog was pressed.
     */
    public interface DialogOnClickListener {
        /**
         * Called right after the settings page has been started.
         */
        void positiveClick();

        /**
         * Called before the activity is finished when finishOnCancel is set.
         */
        void cancelClick();
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when every permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // With an empty permission list no check fails, so the answer is true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when there are results and all of them are granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // Empty results count as a refusal: Android hands back empty arrays when the request was
        // interrupted.
        if (grantResults == null || grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void showPermissionDialog(Activity activity, @StringRes int message, boolean finishOnCancel) {
        // No listener: both buttons still act, but no one is told.
        showPermissionDialog(activity, message, finishOnCancel, null);
    }

    /**
     * The positive button opens the app's settings page; cancelling finishes the activity when
     * finishOnCancel is set.
     */
    public static void showPermissionDialog(final Activity activity, @StringRes int message,
            final boolean finishOnCancel, final DialogOnClickListener listener) {
        // A missing or finishing activity gets no dialog, since a dialog cannot be shown on a
        // window that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_btn_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A "package" URI with this app's name makes the settings screen open on
                        // this app's own page.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                        if (listener != null) {
                            listener.positiveClick();
                        }
                    }
                })
                .setNegativeButton(R.string.permission_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.cancelClick();
                        }
                        if (finishOnCancel) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
