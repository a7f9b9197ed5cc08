/*
 * Manages log files on external storage. It picks a root directory, creates per-package log and
 * zip folders under LogConfig.basePath, and writes or reads one UTF-8 file per payload.
 * writeJsonFile names each file with generateFileName and puts it in the log folder, and readFile
 * returns a file's whole content.
 */
package cn.sylatec.library.log.util;

import android.content.Context;
import android.os.Environment;

import cn.sylatec.library.log.LogConfig;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Map;

public class LogFileHelper {

    private static String randomDigits(int length) {
        final String digits = "0123456789";
        char buf[] = new char[length];
        for (int i = 0; i < length; ++i) {
            // Math.random() is in [0, 1), so the index runs from 0 to 9.
            int index = (int) (Math.random() * 10);
            buf[i] = digits.charAt(index);
        }
        return String.valueOf(buf);
    }

    public static String generateFileName() {
        // Appends five random digits to the millisecond time, e.g. 1234567890123 plus 04271 gives
        // 123456789012304271, so two names made in the same millisecond are unlikely to match.
        return System.currentTimeMillis() + randomDigits(5);
    }

    public static File getLogDir(Context context) {
        return getDir(context, "log");
    }

    public static File getZipDir(Context context) {
        return getDir(context, "zip");
    }

    public static File getDir(Context context, String dirName) {
        String packageName = context.getPackageName();
        // The path is root/basePath+package/dirName, and no separator is added between basePath
        // and the package name here.
        File dir = new File(getStorageRoot(), LogConfig.basePath + packageName + File.separator + dirName);

        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static String getStorageRoot() {
        Map<String, String> map = System.getenv();
        String[] maps = new String[map.values().size()];
        map.values().toArray(maps);
        // Takes the last value in the environment map's iteration order.
        String local = maps[maps.length - 1];
        // global is null when storage isn't mounted: then a /mnt/ local value is used, or else the
        // root is null and new File resolves the child path alone.
        String global = getExternalStoragePath();

        // Prefer the last environment value when it is a /mnt/ path other than the external storage directory
        return (local.startsWith("/mnt/") && !local.equals(global)) ? local : global;
    }

    public static String getExternalStoragePath() {
        return isExternalStorageMounted() ? Environment.getExternalStorageDirectory().toString() : null;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File writeJsonFile(Context context, String encryptJson) {
        File file = null;
        if (encryptJson == null) {
            DebugLog.logInfo("encryptJson is null");
        } else {
            String fileName = generateFileName();
            File logDir = getLogDir(context);
            file = new File(logDir, fileName);
            DebugLog.logInfo(file.getAbsolutePath());

            BufferedSink bufferedSink = null;
            try {
                bufferedSink = Okio.buffer(Okio.sink(file));
                bufferedSink.writeUtf8(encryptJson);
                bufferedSink.close();
            } catch (IOException e) {
                DebugLog.logInfo("writeStatisticsLog:" + e.getMessage());
                // A failed write returns null, so callers don't treat a partial file as written.
                file = null;
            } finally {
                closeQuietly(bufferedSink);
            }
        }
        return file;
    }

    public static String readFile(Context context, File file) {
        String json = null;
        BufferedSource bufferedSource = null;
        try {
            bufferedSource = Okio.buffer(Okio.source(file));
            json = bufferedSource.readUtf8();
            bufferedSource.close();
        } catch (IOException e) {
            // Read errors are printed, and the method returns null.
            e.printStackTrace();
        } finally {
            closeQuietly(bufferedSource);
        }
        return json;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
