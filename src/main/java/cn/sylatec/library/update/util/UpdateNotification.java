/*
 * Manages a single update notification through its stages: the download offer, progress, finished
 * and failed. Each stage rebuilds the notification from a shared low-importance channel and posts
 * it under one fixed id, so each post replaces the one before. Tapping the offer starts
 * DownloadService with the URLs; tapping the finished notification opens the installer intent for
 * the APK.
 */
package cn.sylatec.library.update.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.sylatec.library.update.DownloadService;

import java.io.File;

/**
 * The update notification: "new version, tap to download" after "Later", the download progress,
 * and "tap to install" when the file is ready.
 */
public class UpdateNotification {

    private static final String CHANNEL_ID = "dxy_app_update";
    /**
     * Every method posts under this one id, so only one update notification is ever visible.
     */
    private static final int NOTIFICATION_ID = 0x7f0d0001;

    private final Context context;
    private final NotificationManager manager;

    public UpdateNotification(Context context) {
        // Only the application context is kept, so an instance does not tie itself to the
        // component that made it.
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating a channel that already exists
        // does not create a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** Shows "new version available"; tapping it starts the download of the given urls. */
    public void show(boolean isAspirin, String channelUrl, String defaultUrl) {
        // These extra names are the ones DownloadService.onHandleIntent reads back.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("is_aspirin", isAspirin);
        intent.putExtra("channel_url", channelUrl);
        intent.putExtra("default_url", defaultUrl);
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent with the same
        // request code 0, so a later offer carries its own URLs.
        PendingIntent pending = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notify(builder().setContentTitle("发现新版本").setContentText("点击下载新版本")
                .setAutoCancel(true).setContentIntent(pending));
    }

    public void showProgress(int percent) {
        // Ongoing keeps the user from swiping away the progress; the bar runs over a fixed maximum
        // of 100.
        notify(builder().setContentTitle("正在下载新版本").setContentText(percent + "%")
                .setOngoing(true).setProgress(100, percent, false));
    }

    /** Shows "download finished, tap to install". */
    public void showDownloaded(File apk) {
        // The tap goes to the activity that ApkInstaller builds for this APK.
        PendingIntent pending = PendingIntent.getActivity(context, 0,
                ApkInstaller.createInstallIntent(context, apk), PendingIntent.FLAG_UPDATE_CURRENT);
        notify(builder().setContentTitle("新版本下载完成").setContentText("点击安装")
                .setAutoCancel(true).setContentIntent(pending));
    }

    public void showFailed() {
        notify(builder().setContentTitle("新版本下载失败").setAutoCancel(true));
    }

    /**
     * Removes whichever stage is currently showing, since all stages share the one id.
     */
    public void cancel() {
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private NotificationCompat.Builder builder() {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download);
    }

    private void notify(NotificationCompat.Builder builder) {
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
