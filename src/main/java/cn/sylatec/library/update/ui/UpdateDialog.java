/*
 * Shows the update prompt for a found version and starts the APK download. Download starts
 * DownloadService directly, and Later posts an UpdateNotification carrying the same two URLs. The
 * dialog can't be cancelled, so the user must pick one of its three buttons.
 */
package cn.sylatec.library.update.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.sylatec.library.update.DownloadService;
import cn.sylatec.library.update.R;
import cn.sylatec.library.update.UpdateConfig;
import cn.sylatec.library.update.util.UpdateLog;
import cn.sylatec.library.update.util.UpdateNotification;
import cn.sylatec.library.update.model.DXYUpdateBean;

public class UpdateDialog {

    public static void showUpdateDialog(final Context context, final boolean isAspirin, boolean manual,
                                        DXYUpdateBean data) {
        // An AlertDialog needs a live Activity. An application context or a finishing activity
        // makes this return silently.
        if (!isActivityAlive(context)) {
            return;
        }
        // 获取新版本信息
        final String note = data.message;
        final String version = data.version;
        final String channelUrl = data.channel_url;
        final String defaultUrl = data.default_url;

        // An ignored version is skipped only on silent checks. A manual check shows the dialog
        // even for a version flagged through Ignore.
        if (!manual && UpdateConfig.getFlag(context, version)) {
            UpdateLog.logInfo("ignore this version : " + version);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context,
                R.style.DXYUpdateDialogTheme);
            builder.setTitle(context.getString(R.string.dxy_app_update_dialog_title, version))
                .setMessage(note)
                .setPositiveButton(R.string.dxy_app_update_btn_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload(context, isAspirin, channelUrl, defaultUrl);
                    }
                })
                .setNeutralButton(R.string.dxy_app_update_btn_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Later moves the prompt into a notification with the same URLs. It also
                        // turns off silent checks for this process, though not across restarts.
                        UpdateNotification notification = new UpdateNotification(context);
                        notification.show(true, channelUrl, defaultUrl);
                        UpdateConfig.autoCheckEnabled = false;
                    }
                })
                .setNegativeButton(R.string.dxy_app_update_btn_ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ignore persists the version as a flag key. Future silent checks then
                        // skip exactly this version string.
                        UpdateConfig.putFlag(context, version);
                    }
                })
                .setCancelable(false)
                .show();
        }
    }

    /**
     * Check if the context is valid
     */
    private static boolean isActivityAlive(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    public static void startDownload(Context context, boolean isAspirin, String channelUrl,
                                     String defaultUrl) {
        // Both URLs must be non-empty. If either is missing, nothing is downloaded, even when the
        // other would work.
        if (TextUtils.isEmpty(channelUrl) || TextUtils.isEmpty(defaultUrl)) {
            UpdateLog.logDebug("channel url or default url is null");
            return;
        }
        // The intent is built from the application context, so the service start is not tied to
        // the dialog's activity.
        Intent intent = new Intent(context.getApplicationContext(),
            DownloadService.class);
        intent.putExtra("is_aspirin", isAspirin);
        intent.putExtra("channel_url", channelUrl);
        intent.putExtra("default_url", defaultUrl);
        context.startService(intent);
    }
}
