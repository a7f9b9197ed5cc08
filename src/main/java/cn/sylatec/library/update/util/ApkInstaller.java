/*
 * Launches the system installer for a downloaded APK. Before launching, it records the running
 * version name through UpdatePrefs, so later checks can report prev_version and choose
 * update_type. The file is passed as a content Uri from FileProvider on API 24 and above, and as a
 * file Uri otherwise.
 */
package cn.sylatec.library.update.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class ApkInstaller {

    public static void install(Context context, File file) {
        // 更新升级信息
        UpdatePrefs.saveOldVersion(context);
        context.startActivity(createInstallIntent(context, file));
    }

    public static Intent createInstallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //通过 FileProvider 创建一个 content类型的 Uri
        Uri uri;
        // On API 24 and above, the authority is package name plus ".update.provider". It must
        // match a provider declared with that authority. Read permission is granted to the
        // installer through the intent flag.
        if (Build.VERSION.SDK_INT > 23) {
            uri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".update.provider",
                file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            uri = prepareFileUri(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * 准备一下 uri
     *
     * @param apkFile
     * @return
     */
    private static Uri prepareFileUri(File apkFile) {
        UpdateLog.logInfo(apkFile.toString());

        try {
            // 分析：这是一个Linux命令，执行了一个chmod命令，给文件提升权限为777，即可读可写可执行
            String[] command = {"chmod", "777", apkFile.toString()};
            // chmod 777 lets the installer read the file through the file Uri. The process is
            // started without waiting, and an IOException still leads to the Uri being built.
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
        } catch (IOException e) {
        }

        Uri uri = Uri.fromFile(apkFile);
        UpdateLog.logInfo(uri.toString());

        return uri;
    }
}
