/*
 * Runs one update download at a time on the IntentService worker thread, using UpdateConfig's
 * in-progress flag to drop overlapping intents. It tries the channel URL first and falls back to
 * the default URL. The file is streamed to disk while UpdateNotification shows its progress, and
 * then the notification switches to finished or failed. On success the installer is opened.
 */
package cn.sylatec.library.update;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import cn.sylatec.library.update.util.ApkInstaller;
import cn.sylatec.library.update.util.UpdateLog;
import cn.sylatec.library.update.util.UpdateNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK (channel_url, then default_url if that fails) into the external cache
 * folder "update", showing progress in a notification, then opens the installer.
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DXYUpdateDownload");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A second intent that arrives while a download is running is dropped, not queued.
        if (intent == null || UpdateConfig.getInProgress()) {
            return;
        }
        boolean isAspirin = intent.getBooleanExtra("is_aspirin", false);
        String channelUrl = intent.getStringExtra("channel_url");
        String defaultUrl = intent.getStringExtra("default_url");
        UpdateNotification notification = new UpdateNotification(this);
        // External cache can be unavailable, for example when storage is unmounted; the internal
        // cache is used instead.
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "update");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is fixed for each flavor, so every download overwrites the previous APK.
        File apk = new File(dir, (isAspirin ? "aspirin" : "app") + "_update.apk");
        // The flag is set before any network work and cleared in finally, so a failed or throwing
        // download still releases it.
        UpdateConfig.setInProgress(true);
        try {
            // An empty channel URL skips straight to the default URL; if both are empty or both
            // fail, the failure notification is shown.
            boolean ok = !TextUtils.isEmpty(channelUrl) && download(channelUrl, apk, notification);
            if (!ok && !TextUtils.isEmpty(defaultUrl)) {
                ok = download(defaultUrl, apk, notification);
            }
            if (ok) {
                notification.showDownloaded(apk);
                ApkInstaller.install(this, apk);
            } else {
                notification.showFailed();
            }
        } finally {
            UpdateConfig.setInProgress(false);
        }
    }

    private boolean download(String url, File target, UpdateNotification notification) {
        // A new client is made for each attempt, so the fallback URL gets a fresh connection.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                UpdateLog.logDebug("download failed: " + response.code());
                return false;
            }
            // contentLength is -1 when the server sends no length; progress is then never shown,
            // but the download still completes.
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        // Example: 5,000,000 of 20,000,000 bytes gives 25. The product done*100 is
                        // a long, so large files do not overflow.
                        int percent = (int) (done * 100 / total);
                        // The notification is updated only when the whole percent changes, at most
                        // 101 times per download.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            notification.showProgress(percent);
                        }
                    }
                }
            }
            return true;
        } catch (IOException e) {
            UpdateLog.logDebug("download failed: " + e.getMessage());
            return false;
        }
    }
}
