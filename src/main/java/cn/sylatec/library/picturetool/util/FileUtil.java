/*
 * Manages the crop cache folder on external storage: it hands out file Uris for new pictures
 * there, creating the folder when needed, and deletes either all of the folder's entries or one
 * cached file, logging each deletion.
 */
package cn.sylatec.library.picturetool.util;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * 清空缓存文件夹
     *
     * @return 是否文件夹被清空
     */
    public static boolean clearCacheDir() {
        return clearCacheDir(Environment.getExternalStorageDirectory() + File.separator + UriUtil.BASE_CACHE_FOLDER);
    }

    /**
     * 清空某一特定缓存文件夹
     *
     * @param cacheDir 指定缓存文件夹
     * @return 是否文件夹被清空
     */
    public static boolean clearCacheDir(String cacheDir) {

        boolean cleared = false;
        File cacheFolder = new File(cacheDir);
        // listFiles returns null when the path is not a directory, which reports false; an
        // existing empty folder reports true.
        if (cacheFolder.exists() && cacheFolder.listFiles() != null) {
            cleared = true;
            for (File file : cacheFolder.listFiles()) {
                boolean deleted = file.delete();
                Log.d(TAG, "Delete " + file.getAbsolutePath() + (deleted ? " succeeded" : " failed"));
                // One failed deletion makes the result false while the loop still tries the rest;
                // File.delete cannot remove a non-empty subfolder, so that counts as a failure.
                cleared &= deleted;
            }
        }

        return cleared;
    }

    /**
     * 删除已经裁剪过的文件
     *
     * @param uri 需删除文件的uri
     * @return 是否文件删除成功
     */
    public static boolean clearCachedCropFile(Uri uri) {
        // A null Uri or a missing file returns false without touching the disk.
        boolean deleted = false;
        if (uri != null) {
            File file = new File(uri.getPath());
            if (file.exists()) {
                deleted = file.delete();
                Log.d(TAG, "Delete " + file.getAbsolutePath() + (deleted ? " succeeded" : " failed"));
            }
        }

        return deleted;
    }

    /**
     * A file Uri for a new picture in the crop cache folder (the folder clearCacheDir empties),
     * the folder created when missing.
     */
    public static Uri getImageUri(String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + UriUtil.BASE_CACHE_FOLDER);
        // The Uri is built whether or not mkdirs succeeds.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return Uri.fromFile(new File(folder, fileName));
    }
}
